/*
 * Holds one cruise ship's record, filled from JSON through the Gson @SerializedName keys, through
 * the Builder, or from an Android Parcel. The Builder copies each of its fields into the private
 * constructor, so any value left unset stays at the Java default of 0, false or null.
 * writeToParcel, the Parcel constructor and readFromParcel share one field order, and CREATOR
 * hands incoming Parcels to that constructor. Apart from readFromParcel, which overwrites every
 * field in place, the class offers only getters plus the derived isRetired check.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Implements Parcelable so instances can travel in Android Intents or Bundles; the nested
 * CruiseLineEntity and DateObject are written with writeParcelable, so both of those types must be
 * Parcelable too.
 */
public class CruiseShipEntity implements Parcelable {

    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("slug")
    private String slug;
    @SerializedName("primary_pic_url_75")
    private String smallImageURL;
    @SerializedName("primary_pic_url_150")
    private String mediumImageURL;
    @SerializedName("primary_pic_url_320")
    private String largeImageURL;
    /**
     * Nested object parsed from the "cruiseline" key and parcelled as its own Parcelable.
     */
    @SerializedName("cruiseline")
    private CruiseLineEntity cruiseLineEntity;
    private float rating;
    @SerializedName("reviews")
    private int reviewCount;
    @SerializedName("photos")
    private int photoCount;
    @SerializedName("cams")
    private int camsCount;
    @SerializedName("numcabins")
    private int cabinCount;
    /**
     * Parsed from the "grosstonnage" key and kept as a double, written and read with writeDouble
     * and readDouble.
     */
    @SerializedName("grosstonnage")
    private double weight;
    @SerializedName("builddate")
    private DateObject dateBuilt;
    private int capacity;
    @SerializedName("numcrew")
    private int crewCount;
    /**
     * Beam, length, averageSpeed and size are kept as strings, so any units or formatting in the
     * JSON text pass through unparsed.
     */
    private String beam;
    private String length;
    @SerializedName("avgspeed")
    private String averageSpeed;
    @SerializedName("numbars")
    private int barCount;
    @SerializedName("numdining")
    private int diningCount;
    @SerializedName("numentertainment")
    private int entertainmentCount;
    @SerializedName("size")
    private String size;
    /**
     * Boolean from the "requested" key; a Builder that never sets it leaves false.
     */
    @SerializedName("requested")
    private boolean requested;
    /**
     * Raw status code; isRetired is the only code here that interprets it.
     */
    private String status;

    /**
     * Called only by Builder.build; it copies every builder field, so a new field needs an
     * assignment here as well as a Builder field and setter.
     */
    private CruiseShipEntity(Builder builder) {
        id = builder.id;
        name = builder.name;
        slug = builder.slug;
        smallImageURL = builder.smallImageURL;
        mediumImageURL = builder.mediumImageURL;
        largeImageURL = builder.largeImageURL;
        cruiseLineEntity = builder.cruiseLineEntity;
        rating = builder.rating;
        reviewCount = builder.reviewCount;
        photoCount = builder.photoCount;
        camsCount = builder.camsCount;
        cabinCount = builder.cabinCount;
        weight = builder.weight;
        dateBuilt = builder.dateBuilt;
        capacity = builder.capacity;
        crewCount = builder.crewCount;
        beam = builder.beam;
        size = builder.size;
        length = builder.length;
        averageSpeed = builder.averageSpeed;
        barCount = builder.barCount;
        diningCount = builder.diningCount;
        entertainmentCount = builder.entertainmentCount;
        requested = builder.requested;
        status = builder.status;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names,
     * so reading, say, size before entertainmentCount would put one field's data into another and
     * shift every later field.
     */
    protected CruiseShipEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        slug = in.readString();
        smallImageURL = in.readString();
        mediumImageURL = in.readString();
        largeImageURL = in.readString();
        // The class loader lets readParcelable find and create the nested CruiseLineEntity;
        // DateObject is read the same way below.
        cruiseLineEntity = in.readParcelable(CruiseLineEntity.class.getClassLoader());
        rating = in.readFloat();
        reviewCount = in.readInt();
        photoCount = in.readInt();
        camsCount = in.readInt();
        cabinCount = in.readInt();
        weight = in.readDouble();
        dateBuilt = in.readParcelable(DateObject.class.getClassLoader());
        capacity = in.readInt();
        crewCount = in.readInt();
        beam = in.readString();
        length = in.readString();
        averageSpeed = in.readString();
        barCount = in.readInt();
        diningCount = in.readInt();
        entertainmentCount = in.readInt();
        size = in.readString();
        // requested was written as a byte of 1 or 0; any nonzero byte reads back as true.
        requested = in.readByte() != 0;
        status = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getSmallImageURL() {
        return smallImageURL;
    }

    public String getMediumImageURL() {
        return mediumImageURL;
    }

    public String getLargeImageURL() {
        return largeImageURL;
    }

    public CruiseLineEntity getCruiseLineEntity() {
        return cruiseLineEntity;
    }

    public DateObject getDateBuilt() {
        return dateBuilt;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getCrewCount() {
        return crewCount;
    }

    public String getBeam() {
        return beam;
    }

    public String getSize() {
        return size;
    }

    public String getLength() {
        return length;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public double getWeight() {
        return weight;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getBarCount() {
        return barCount;
    }

    public int getDiningCount() {
        return diningCount;
    }

    public int getCamsCount() {
        return camsCount;
    }

    public int getCabinCount() {
        return cabinCount;
    }

    public int getEntertainmentCount() {
        return entertainmentCount;
    }

    public boolean isRequested() {
        return requested;
    }

    /**
     * True when status is null or empty, or exactly "C": null gives true, "C" gives true, "c" or
     * "A" gives false because equals is case-sensitive. The isEmpty check runs first, so equals is
     * never called on null.
     */
    public boolean isRetired() {
        return TextUtils.isEmpty(status) || status.equals("C");
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the Parcel format; keep it in step with the Parcel constructor and
     * readFromParcel. flags is passed on to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(smallImageURL);
        dest.writeString(mediumImageURL);
        dest.writeString(largeImageURL);
        dest.writeParcelable(cruiseLineEntity, flags);
        dest.writeFloat(rating);
        dest.writeInt(reviewCount);
        dest.writeInt(photoCount);
        dest.writeInt(camsCount);
        dest.writeInt(cabinCount);
        dest.writeDouble(weight);
        dest.writeParcelable(dateBuilt, flags);
        dest.writeInt(capacity);
        dest.writeInt(crewCount);
        dest.writeString(beam);
        dest.writeString(length);
        dest.writeString(averageSpeed);
        dest.writeInt(barCount);
        dest.writeInt(diningCount);
        dest.writeInt(entertainmentCount);
        dest.writeString(size);
        // requested is packed as a byte, 1 for true and 0 for false, and the readers decode it
        // with a nonzero test.
        dest.writeByte((byte) (requested ? 1 : 0));
        dest.writeString(status);
    }

    /**
     * Refills this existing instance from a Parcel in writeToParcel's order, replacing every field
     * including the nested objects; it repeats the Parcel constructor's sequence, so both must
     * change together.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        slug = in.readString();
        smallImageURL = in.readString();
        mediumImageURL = in.readString();
        largeImageURL = in.readString();
        cruiseLineEntity = in.readParcelable(CruiseLineEntity.class.getClassLoader());
        rating = in.readFloat();
        reviewCount = in.readInt();
        photoCount = in.readInt();
        camsCount = in.readInt();
        cabinCount = in.readInt();
        weight = in.readDouble();
        dateBuilt = in.readParcelable(DateObject.class.getClassLoader());
        capacity = in.readInt();
        crewCount = in.readInt();
        beam = in.readString();
        length = in.readString();
        averageSpeed = in.readString();
        barCount = in.readInt();
        diningCount = in.readInt();
        entertainmentCount = in.readInt();
        size = in.readString();
        requested = in.readByte() != 0;
        status = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<CruiseShipEntity> CREATOR = new Creator<CruiseShipEntity>() {
        @Override
        public CruiseShipEntity createFromParcel(Parcel in) {
            return new CruiseShipEntity(in);
        }

        @Override
        public CruiseShipEntity[] newArray(int size) {
            return new CruiseShipEntity[size];
        }
    };

    /**
     * Fluent builder: each setter stores its value and returns this so calls chain, and unset
     * fields keep 0, false or null. build can be called repeatedly, each call producing a new
     * entity from the current values.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String slug;
        private String smallImageURL;
        private String mediumImageURL;
        private String largeImageURL;
        private CruiseLineEntity cruiseLineEntity;
        private float rating;
        private int reviewCount;
        private int photoCount;
        private int camsCount;
        private int cabinCount;
        private double weight;
        private DateObject dateBuilt;
        private int capacity;
        private int crewCount;
        private String beam;
        private String size;
        private String length;
        private String averageSpeed;
        private int barCount;
        private int diningCount;
        private int entertainmentCount;
        private boolean requested;
        private String status;

        public Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder slug(String slug) {
            this.slug = slug;
            return this;
        }

        public Builder smallImageURL(String smallImageURL) {
            this.smallImageURL = smallImageURL;
            return this;
        }

        public Builder mediumImageURL(String mediumImageURL) {
            this.mediumImageURL = mediumImageURL;
            return this;
        }

        public Builder largeImageURL(String largeImageURL) {
            this.largeImageURL = largeImageURL;
            return this;
        }

        public Builder cruiseLineEntity(CruiseLineEntity cruiseLineEntity) {
            this.cruiseLineEntity = cruiseLineEntity;
            return this;
        }

        public Builder rating(float rating) {
            this.rating = rating;
            return this;
        }

        public Builder reviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
            return this;
        }

        public Builder photoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder camsCount(int camsCount) {
            this.camsCount = camsCount;
            return this;
        }

        public Builder cabinCount(int cabinCount) {
            this.cabinCount = cabinCount;
            return this;
        }

        public Builder weight(double weight) {
            this.weight = weight;
            return this;
        }

        public Builder dateBuilt(DateObject dateBuilt) {
            this.dateBuilt = dateBuilt;
            return this;
        }

        public Builder capacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder crewCount(int crewCount) {
            this.crewCount = crewCount;
            return this;
        }

        public Builder beam(String beam) {
            this.beam = beam;
            return this;
        }

        public Builder size(String size) {
            this.size = size;
            return this;
        }

        public Builder length(String length) {
            this.length = length;
            return this;
        }

        public Builder averageSpeed(String averageSpeed) {
            this.averageSpeed = averageSpeed;
            return this;
        }

        public Builder barCount(int barCount) {
            this.barCount = barCount;
            return this;
        }

        public Builder diningCount(int diningCount) {
            this.diningCount = diningCount;
            return this;
        }

        public Builder entertainmentCount(int entertainmentCount) {
            this.entertainmentCount = entertainmentCount;
            return this;
        }

        public Builder requested(boolean requested) {
            this.requested = requested;
            return this;
        }

        /**
         * The value is stored unchecked; it drives isRetired on the built entity.
         */
        public Builder status(String status) {
            this.status = status;
            return this;
        }

        /**
         * Passes this builder to the private constructor, which copies the values out, so later
         * setter calls do not change an entity already built.
         */
        public CruiseShipEntity build() {
            return new CruiseShipEntity(this);
        }
    }
}
