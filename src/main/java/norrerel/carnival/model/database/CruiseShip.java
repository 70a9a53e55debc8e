/*
 * Holds one cruise ship as a row of the "cruise_ships" table. The annotations name each column and
 * mark id as the key. Instances are built from a CruiseShipEntity through the Builder, either one
 * at a time with newInstance or in bulk with newCruiseShipsList, which drops repeated slugs and
 * requested entities. Parcelable carries the same fields between Android components, so the write
 * order and the read order must match field for field. The two shouldCacheInfo overloads run
 * blocking count queries on the shared StorIO instance from DatabaseModule.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * The table name here must match the literal "cruise_ships" used by the resolvers and by the
 * second shouldCacheInfo query.
 */
@StorIOSQLiteType(table = "cruise_ships", generateTableClass = false)
public class CruiseShip implements Parcelable {

    /**
     * This is the key column. The delete resolver matches rows with "id = ?" on this value and
     * reads the field directly from the same package, which is why the fields are not private.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "name")
    String name;
    @StorIOSQLiteColumn(name = "slug")
    String slug;
    @StorIOSQLiteColumn(name = "small_img_url")
    String smallImageURL;
    @StorIOSQLiteColumn(name = "medium_img_url")
    String mediumImageURL;
    @StorIOSQLiteColumn(name = "large_img_url")
    String largeImageURL;
    @StorIOSQLiteColumn(name = "cruise_line_slug")
    String cruiseLineSlug;
    @StorIOSQLiteColumn(name = "cruise_line_name")
    String cruiseLineName;
    @StorIOSQLiteColumn(name = "rating")
    float rating;
    @StorIOSQLiteColumn(name = "review_count")
    int reviewCount;
    @StorIOSQLiteColumn(name = "photo_count")
    int photoCount;
    @StorIOSQLiteColumn(name = "cam_count")
    int camCount;
    @StorIOSQLiteColumn(name = "cabin_count")
    int cabinCount;
    /**
     * cost and draught are never set by newInstance. For entity-built ships they stay 0 unless set
     * through the Builder.
     */
    @StorIOSQLiteColumn(name = "cost")
    int cost;
    @StorIOSQLiteColumn(name = "draught")
    int draught;
    /**
     * newInstance stores the rounded entity weight, so a value such as 133500.6 arrives here as
     * 133501.0.
     */
    @StorIOSQLiteColumn(name = "weight")
    double weight;
    /**
     * Holds the text from ZonedDateTime.toString(), or null when the entity date could not be
     * converted. getDateBuilt parses it back.
     */
    @StorIOSQLiteColumn(name = "date_built")
    String dateBuilt;
    @StorIOSQLiteColumn(name = "capacity")
    int capacity;
    @StorIOSQLiteColumn(name = "crew_count")
    int crewCount;
    @StorIOSQLiteColumn(name = "beam")
    String beam;
    @StorIOSQLiteColumn(name = "size")
    String size;
    @StorIOSQLiteColumn(name = "length")
    String length;
    @StorIOSQLiteColumn(name = "average_speed")
    String averageSpeed;
    @StorIOSQLiteColumn(name = "dining_bars_count")
    int barCount;
    @StorIOSQLiteColumn(name = "dining_venues_count")
    int diningCount;
    @StorIOSQLiteColumn(name = "dining_entertainment_count")
    int entertainmentCount;
    @StorIOSQLiteColumn(name = "is_retired")
    boolean isRetired;

    /**
     * Leaves every field at its Java default (0, false or null). Code in this package must fill
     * the fields itself.
     */
    CruiseShip() {

    }

    /**
     * Copies all builder values without validation. Any builder field that was never set becomes
     * 0, false or null here.
     */
    private CruiseShip(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.slug = builder.slug;
        this.smallImageURL = builder.smallImageURL;
        this.mediumImageURL = builder.mediumImageURL;
        this.largeImageURL = builder.largeImageURL;
        this.cruiseLineSlug = builder.cruiseLineSlug;
        this.cruiseLineName = builder.cruiseLineName;
        this.rating = builder.rating;
        this.reviewCount = builder.reviewCount;
        this.photoCount = builder.photoCount;
        this.camCount = builder.camCount;
        this.cabinCount = builder.cabinCount;
        this.cost = builder.cost;
        this.draught = builder.draught;
        this.weight = builder.weight;
        this.dateBuilt = builder.dateBuilt;
        this.capacity = builder.capacity;
        this.crewCount = builder.crewCount;
        this.beam = builder.beam;
        this.size = builder.size;
        this.length = builder.length;
        this.averageSpeed = builder.averageSpeed;
        this.barCount = builder.barCount;
        this.diningCount = builder.diningCount;
        this.entertainmentCount = builder.entertainmentCount;
        this.isRetired = builder.isRetired;
    }

    /**
     * Copies the entity's values into a Builder. The cruise line fields are added only when a
     * cruise line entity is present, and the build date only when ThreeTenUtils can convert it;
     * otherwise those fields stay null.
     */
    public static CruiseShip newInstance(CruiseShipEntity cruiseShipEntity) {

        Builder builder = new Builder()
                .id(cruiseShipEntity.getId())
                .name(cruiseShipEntity.getName())
                .slug(cruiseShipEntity.getSlug())
                .smallImageURL(cruiseShipEntity.getSmallImageURL())
                .mediumImageURL(cruiseShipEntity.getMediumImageURL())
                .largeImageURL(cruiseShipEntity.getLargeImageURL())
                .rating(cruiseShipEntity.getRating())
                .reviewCount(cruiseShipEntity.getReviewCount())
                .photoCount(cruiseShipEntity.getPhotoCount())
                .camCount(cruiseShipEntity.getCamsCount())
                .cabinCount(cruiseShipEntity.getCabinCount())
                .capacity(cruiseShipEntity.getCapacity())
                .crewCount(cruiseShipEntity.getCrewCount())
                .beam(cruiseShipEntity.getBeam())
                .size(cruiseShipEntity.getSize())
                .length(cruiseShipEntity.getLength())
                .averageSpeed(cruiseShipEntity.getAverageSpeed())
                .weight(Math.round(cruiseShipEntity.getWeight()))
                .barCount(cruiseShipEntity.getBarCount())
                .diningCount(cruiseShipEntity.getDiningCount())
                .entertainmentCount(cruiseShipEntity.getEntertainmentCount())
                .isRetired(cruiseShipEntity.isRetired());

        // Without this check, an entity with no cruise line would throw a NullPointerException. In
        // that case cruiseLineSlug and cruiseLineName stay null.
        if (cruiseShipEntity.getCruiseLineEntity() != null) {
            builder.cruiseLineSlug(cruiseShipEntity.getCruiseLineEntity().getSlug());
            builder.cruiseLineName(cruiseShipEntity.getCruiseLineEntity().getName());
        }

        // A null result leaves dateBuilt unset, so getDateBuilt later returns null instead of
        // failing to parse.
        ZonedDateTime updatedDateTime = ThreeTenUtils.getZonedDateTime(cruiseShipEntity.getDateBuilt());

        if (updatedDateTime != null) {
            // ZonedDateTime.toString() writes the ISO form that ZonedDateTime.parse in
            // getDateBuilt reads back.
            builder.dateBuilt(updatedDateTime.toString());
        }

        return builder.build();

    }

    /**
     * Converts entities to ships in input order. It first removes repeated slugs from the caller's
     * own list, so that list must be mutable and is changed in place. Then it skips requested
     * entities. Because de-duplication runs first, entities [a (requested), a, b] become [a
     * (requested), b], and the result holds only b.
     */
    public static ArrayList<CruiseShip> newCruiseShipsList(List<CruiseShipEntity> cruiseShipEntities) {

        // Drop entities whose slug was already seen
        HashSet<String> seen = new HashSet<>();
        // HashSet.add returns false for a slug already seen, so only the first entity with each
        // slug is kept. That includes a single entity with a null slug.
        cruiseShipEntities.removeIf(e -> !seen.add(e.getSlug()));

        // The de-duplicated size is an upper bound, because requested entities are skipped below.
        ArrayList<CruiseShip> cruiseShips = new ArrayList<>(cruiseShipEntities.size());

        for (int i = 0; i < cruiseShipEntities.size(); i++) {

            // Entities flagged as requested produce no CruiseShip.
            if (!cruiseShipEntities.get(i).isRequested()) {

                CruiseShipEntity cruiseShipEntity = cruiseShipEntities.get(i);
                CruiseShip cruiseShip = CruiseShip.newInstance(cruiseShipEntity);

                cruiseShips.add(cruiseShip);
            }
        }

        return cruiseShips;
    }

    /**
     * Returns true when at least one row in "cruises" has this ship slug with both added and
     * downloaded equal to 1. executeAsBlocking runs the count on the calling thread.
     */
    public static boolean shouldCacheInfo(String cruiseShipSlug) {

        return DatabaseModule.getStorIOSQLite().get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("cruises")
                        .where("ship_slug = ? AND added = ? AND downloaded = ?")
                        .whereArgs(cruiseShipSlug, 1, 1)
                        .build())
                .prepare()
                .executeAsBlocking() > 0;
    }

    /**
     * Checks "cruise_ships" rather than "cruises". A row matching either the slug or the name is
     * enough to return true, so a null or stale slug can still match by name. This query also
     * blocks the calling thread.
     */
    public static boolean shouldCacheInfo(String cruiseShipSlug, String cruiseShipName) {

        return DatabaseModule.getStorIOSQLite().get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("cruise_ships")
                        .where("slug = ? OR name = ?")
                        .whereArgs(cruiseShipSlug, cruiseShipName)
                        .build())
                .prepare()
                .executeAsBlocking() > 0;
    }

    public long getId() {
        return id;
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

    public int getCamCount() {
        return camCount;
    }

    public int getCabinCount() {
        return cabinCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    public String getCruiseLineSlug() {
        return cruiseLineSlug;
    }

    public String getCruiseLineName() {
        return cruiseLineName;
    }

    /**
     * Returns null for a null or empty stored string. Any other text is parsed, and
     * ZonedDateTime.parse throws DateTimeParseException if it is not in the ISO form written by
     * newInstance.
     */
    public ZonedDateTime getDateBuilt() {

        ZonedDateTime zonedDateTimeBuilt = null;

        if (!TextUtils.isEmpty(dateBuilt)) {
            zonedDateTimeBuilt = ZonedDateTime.parse(dateBuilt);
        }

        return zonedDateTimeBuilt;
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

    public int getCost() {
        return cost;
    }

    public int getDraught() {
        return draught;
    }

    public double getWeight() {
        return weight;
    }

    public int getBarCount() {
        return barCount;
    }

    public int getDiningCount() {
        return diningCount;
    }

    public int getEntertainmentCount() {
        return entertainmentCount;
    }

    public boolean isRetired() {
        return isRetired;
    }

    /**
     * Compares all 27 fields. Float.compare and Double.compare treat NaN as equal to NaN and tell
     * +0.0 from -0.0. A new field must be added here, in hashCode, in both parcel methods and in
     * the Builder.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CruiseShip that = (CruiseShip) o;
        return id == that.id &&
                Float.compare(that.rating, rating) == 0 &&
                reviewCount == that.reviewCount &&
                photoCount == that.photoCount &&
                camCount == that.camCount &&
                cabinCount == that.cabinCount &&
                cost == that.cost &&
                draught == that.draught &&
                Double.compare(that.weight, weight) == 0 &&
                capacity == that.capacity &&
                crewCount == that.crewCount &&
                barCount == that.barCount &&
                diningCount == that.diningCount &&
                entertainmentCount == that.entertainmentCount &&
                isRetired == that.isRetired &&
                Objects.equals(name, that.name) &&
                Objects.equals(slug, that.slug) &&
                Objects.equals(smallImageURL, that.smallImageURL) &&
                Objects.equals(mediumImageURL, that.mediumImageURL) &&
                Objects.equals(largeImageURL, that.largeImageURL) &&
                Objects.equals(cruiseLineSlug, that.cruiseLineSlug) &&
                Objects.equals(cruiseLineName, that.cruiseLineName) &&
                Objects.equals(dateBuilt, that.dateBuilt) &&
                Objects.equals(beam, that.beam) &&
                Objects.equals(size, that.size) &&
                Objects.equals(length, that.length) &&
                Objects.equals(averageSpeed, that.averageSpeed);
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme. A long is folded by
     * XOR-ing its high half into its low half: an id of 4294967297 (2^32 + 1) gives 4294967296,
     * which casts to 0.
     */
    @Override
    public int hashCode() {

        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (smallImageURL != null ? smallImageURL.hashCode() : 0);
        result = 31 * result + (mediumImageURL != null ? mediumImageURL.hashCode() : 0);
        result = 31 * result + (largeImageURL != null ? largeImageURL.hashCode() : 0);
        result = 31 * result + (cruiseLineSlug != null ? cruiseLineSlug.hashCode() : 0);
        result = 31 * result + (cruiseLineName != null ? cruiseLineName.hashCode() : 0);
        // The != test treats -0.0f as equal to +0.0f, so both hash to 0. Equals still tells them
        // apart, which is allowed because unequal objects may share a hash.
        result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
        result = 31 * result + (reviewCount);
        result = 31 * result + (photoCount);
        result = 31 * result + (camCount);
        result = 31 * result + (cabinCount);
        result = 31 * result + (cost);
        result = 31 * result + (draught);
        // Weight is folded the same way as id, using its IEEE bit pattern, so equal doubles give
        // equal hashes.
        long temp = Double.doubleToLongBits(weight);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (dateBuilt != null ? dateBuilt.hashCode() : 0);
        result = 31 * result + (capacity);
        result = 31 * result + (crewCount);
        result = 31 * result + (beam != null ? beam.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (length != null ? length.hashCode() : 0);
        result = 31 * result + (averageSpeed != null ? averageSpeed.hashCode() : 0);
        result = 31 * result + (barCount);
        result = 31 * result + (diningCount);
        result = 31 * result + (entertainmentCount);
        result = 31 * result + (isRetired ? 1 : 0);
        return result;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Reordering either side without the other silently shifts values into the wrong fields or
     * corrupts the reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.smallImageURL);
        dest.writeString(this.mediumImageURL);
        dest.writeString(this.largeImageURL);
        dest.writeString(this.cruiseLineSlug);
        dest.writeString(this.cruiseLineName);
        dest.writeFloat(this.rating);
        dest.writeInt(this.reviewCount);
        dest.writeInt(this.photoCount);
        dest.writeInt(this.camCount);
        dest.writeInt(this.cabinCount);
        dest.writeInt(this.cost);
        dest.writeInt(this.draught);
        dest.writeDouble(this.weight);
        dest.writeString(this.dateBuilt);
        dest.writeInt(this.capacity);
        dest.writeInt(this.crewCount);
        dest.writeString(this.beam);
        dest.writeString(this.size);
        dest.writeString(this.length);
        dest.writeString(this.averageSpeed);
        dest.writeInt(this.barCount);
        dest.writeInt(this.diningCount);
        dest.writeInt(this.entertainmentCount);
        // The boolean travels as a single byte, 1 or 0, and is read back as "not zero".
        dest.writeByte(this.isRetired ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected CruiseShip(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.slug = in.readString();
        this.smallImageURL = in.readString();
        this.mediumImageURL = in.readString();
        this.largeImageURL = in.readString();
        this.cruiseLineSlug = in.readString();
        this.cruiseLineName = in.readString();
        this.rating = in.readFloat();
        this.reviewCount = in.readInt();
        this.photoCount = in.readInt();
        this.camCount = in.readInt();
        this.cabinCount = in.readInt();
        this.cost = in.readInt();
        this.draught = in.readInt();
        this.weight = in.readDouble();
        this.dateBuilt = in.readString();
        this.capacity = in.readInt();
        this.crewCount = in.readInt();
        this.beam = in.readString();
        this.size = in.readString();
        this.length = in.readString();
        this.averageSpeed = in.readString();
        this.barCount = in.readInt();
        this.diningCount = in.readInt();
        this.entertainmentCount = in.readInt();
        this.isRetired = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild CruiseShip objects and
     * arrays from a parcel.
     */
    public static final Creator<CruiseShip> CREATOR = new Creator<CruiseShip>() {
        @Override
        public CruiseShip createFromParcel(Parcel source) {
            return new CruiseShip(source);
        }

        @Override
        public CruiseShip[] newArray(int size) {
            return new CruiseShip[size];
        }
    };

    /**
     * A fluent builder: each setter stores one value and returns the same builder. Fields that are
     * never set keep their Java defaults in the built ship.
     */
    public static final class Builder {

        private long id;
        private String name;
        private String slug;
        private String smallImageURL;
        private String mediumImageURL;
        private String largeImageURL;
        private String cruiseLineSlug;
        private String cruiseLineName;
        private float rating;
        private int reviewCount;
        private int photoCount;
        private int camCount;
        private int cabinCount;
        private int cost;
        private int draught;
        private double weight;
        private String dateBuilt;
        private int capacity;
        private int crewCount;
        private String beam;
        private String size;
        private String length;
        private String averageSpeed;
        private int barCount;
        private int diningCount;
        private int entertainmentCount;
        private boolean isRetired;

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

        public Builder cruiseLineSlug(String cruiseLineSlug) {
            this.cruiseLineSlug = cruiseLineSlug;
            return this;
        }

        public Builder cruiseLineName(String cruiseLineName) {
            this.cruiseLineName = cruiseLineName;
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

        public Builder camCount(int camCount) {
            this.camCount = camCount;
            return this;
        }

        public Builder cabinCount(int cabinCount) {
            this.cabinCount = cabinCount;
            return this;
        }

        public Builder cost(int cost) {
            this.cost = cost;
            return this;
        }

        public Builder draught(int draught) {
            this.draught = draught;
            return this;
        }

        public Builder weight(double weight) {
            this.weight = weight;
            return this;
        }

        public Builder dateBuilt(String dateBuilt) {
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

        public Builder isRetired(boolean isRetired) {
            this.isRetired = isRetired;
            return this;
        }

        /**
         * Each call creates a new CruiseShip from the builder's current values, so one builder can
         * produce several ships.
         */
        public CruiseShip build() {
            return new CruiseShip(this);
        }
    }
}
