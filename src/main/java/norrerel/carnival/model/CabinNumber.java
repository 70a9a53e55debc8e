/*
 * Immutable Android value object for a single cabin, linked to its category by cabinCategoryId and
 * carrying the ship's name, id and slug. newInstance flattens a CabinNumberEntity and its nested
 * cruise ship entity into the nested Builder, and newCabinNumbers applies this to a whole list.
 * writeToParcel and the Parcel constructor must handle the ten fields in the same order so that
 * CREATOR can rebuild an equal object. equals and hashCode compare every field.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.CabinNumberEntity;

public class CabinNumber implements Parcelable {

    private final long id;
    private final long cabinCategoryId;
    private final String number;
    private final float rating;
    private final int reviewCount;
    private final String shipName;
    private final long shipId;
    private final String shipSlug;
    private final String imageUrl;
    private final String imageUrlThumb;

    /**
     * Reached only through Builder.build; unset builder fields become 0 or null here.
     */
    private CabinNumber(Builder builder) {
        this.id = builder.id;
        this.cabinCategoryId = builder.cabinCategoryId;
        this.number = builder.number;
        this.rating = builder.rating;
        this.reviewCount = builder.reviewCount;
        this.shipName = builder.shipName;
        this.shipId = builder.shipId;
        this.shipSlug = builder.shipSlug;
        this.imageUrl = builder.imageUrl;
        this.imageUrlThumb = builder.imageUrlThumb;
    }

    /**
     * Reads back the exact sequence writeToParcel writes, with the longs, float, int and strings
     * interleaved; any mismatch shifts every later value.
     */
    protected CabinNumber(Parcel in) {
        id = in.readLong();
        cabinCategoryId = in.readLong();
        number = in.readString();
        rating = in.readFloat();
        reviewCount = in.readInt();
        shipName = in.readString();
        shipId = in.readLong();
        shipSlug = in.readString();
        imageUrl = in.readString();
        imageUrlThumb = in.readString();
    }

    /**
     * Calls getCruiseShipEntity three times and dereferences it each time, so a null ship entity
     * throws NullPointerException. Unlike CabinCategory, the image URLs are copied with no
     * fallback or emptiness check.
     */
    public static CabinNumber newInstance(final CabinNumberEntity entity) {
        return new Builder().id(entity.getId())
                            .cabinCategoryId(entity.getCabinCategoryId())
                            .number(entity.getNumber())
                            .rating(entity.getRating())
                            .reviewCount(entity.getReviewCount())
                            .shipName(entity.getCruiseShipEntity().getName())
                            .shipId(entity.getCruiseShipEntity().getId())
                            .shipSlug(entity.getCruiseShipEntity().getSlug())
                            .imageUrl(entity.getImageUrl())
                            .imageUrlThumb(entity.getImageThumbUrl())
                            .build();
    }

    /**
     * Takes an ArrayList rather than a List, so other list types must be copied first; it keeps
     * the input order and presizes the result to the input size.
     */
    public static ArrayList<CabinNumber> newCabinNumbers(final ArrayList<CabinNumberEntity> entities) {
        ArrayList<CabinNumber> cabinNumbers = new ArrayList<>(entities.size());

        for (CabinNumberEntity entity : entities) {
            cabinNumbers.add(CabinNumber.newInstance(entity));
        }

        return cabinNumbers;
    }

    public long getId() {
        return id;
    }

    public long getCabinCategoryId() {
        return cabinCategoryId;
    }

    public String getNumber() {
        return number;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getShipName() {
        return shipName;
    }

    public long getShipId() {
        return shipId;
    }

    public String getShipSlug() {
        return shipSlug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlThumb() {
        return imageUrlThumb;
    }

    @Override
    public String toString() {
        // Prints only id, number, ship name and ship id, so it cannot tell apart cabins that
        // differ only in rating or images.
        return "cabin number: "
                + "id = " + id
                + " -- number = " + number
                + " -- ship name = " + shipName
                + " -- ship id = " + shipId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor field for field; cabinCategoryId sits
        // second, between the two other longs.
        dest.writeLong(id);
        dest.writeLong(cabinCategoryId);
        dest.writeString(number);
        dest.writeFloat(rating);
        dest.writeInt(reviewCount);
        dest.writeString(shipName);
        dest.writeLong(shipId);
        dest.writeString(shipSlug);
        dest.writeString(imageUrl);
        dest.writeString(imageUrlThumb);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps equals symmetric, because subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        CabinNumber that = (CabinNumber) o;

        if (id != that.id) return false;
        if (cabinCategoryId != that.cabinCategoryId) return false;
        // Float.compare is used so NaN ratings compare equal to each other; 0.0f and -0.0f count
        // as different.
        if (Float.compare(that.rating, rating) != 0) return false;
        if (reviewCount != that.reviewCount) return false;
        if (shipId != that.shipId) return false;
        if (!Objects.equals(number, that.number)) return false;
        if (!Objects.equals(shipName, that.shipName)) return false;
        if (!Objects.equals(shipSlug, that.shipSlug)) return false;
        if (!Objects.equals(imageUrl, that.imageUrl)) return false;
        return Objects.equals(imageUrlThumb, that.imageUrlThumb);

    }

    @Override
    public int hashCode() {
        // Each long is folded as high XOR low 32 bits before the 31-multiplier chain; for example,
        // cabinCategoryId 0x200000003 contributes 1.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (cabinCategoryId ^ (cabinCategoryId >>> 32));
        result = 31 * result + (number != null ? number.hashCode() : 0);
        // Both float zeros hash to 0 because -0.0f == +0.0f; this never breaks equals, which only
        // keeps them apart.
        result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
        result = 31 * result + reviewCount;
        result = 31 * result + (shipName != null ? shipName.hashCode() : 0);
        result = 31 * result + (int) (shipId ^ (shipId >>> 32));
        result = 31 * result + (shipSlug != null ? shipSlug.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (imageUrlThumb != null ? imageUrlThumb.hashCode() : 0);
        return result;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<CabinNumber> CREATOR = new Creator<CabinNumber>() {
        @Override
        public CabinNumber createFromParcel(final Parcel source) {
            return new CabinNumber(source);
        }

        @Override
        public CabinNumber[] newArray(final int size) {
            return new CabinNumber[size];
        }
    };

    /**
     * Chained setters can be called in any order and repeated, with the last value winning; a
     * field that is never set keeps its default.
     */
    public static final class Builder {
        private long id;
        private long cabinCategoryId;
        private String number;
        private float rating;
        private int reviewCount;
        private String shipName;
        private long shipId;
        private String shipSlug;
        private String imageUrl;
        private String imageUrlThumb;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder imageUrlThumb(String imageUrlThumb) {
            this.imageUrlThumb = imageUrlThumb;
            return this;
        }

        public Builder cabinCategoryId(long cabinCategoryId) {
            this.cabinCategoryId = cabinCategoryId;
            return this;
        }

        public Builder number(String number) {
            this.number = number;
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

        public Builder shipName(String shipName) {
            this.shipName = shipName;
            return this;
        }

        public Builder shipId(long shipId) {
            this.shipId = shipId;
            return this;
        }

        public Builder shipSlug(String shipSlug) {
            this.shipSlug = shipSlug;
            return this;
        }

        /**
         * No validation is done, so a cabin with id 0 and a null number builds without error.
         */
        public CabinNumber build() {
            return new CabinNumber(this);
        }
    }
}
