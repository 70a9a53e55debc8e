/*
 * Holds one cruise port both as a StorIO-mapped row of the "ports" table and as a Parcelable
 * passed between Android components. Ports are built from API PortEntity objects through the
 * Builder, either one at a time with newInstance or in bulk with newPortList. The static helpers
 * query the shared StorIO database from DatabaseModule with executeAsBlocking, so they block the
 * calling thread until each query finishes. shouldCacheInfo links three tables: it resolves a port
 * by slug, finds the cruises whose itinerary items use that port, then checks whether any of those
 * cruises is flagged downloaded and added. The attached Destination lives only in memory and in
 * parcels, never in a column.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.pushtorefresh.storio2.Queries;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.PortEntity;
import norrerel.carnival.database.DatabaseModule;

/**
 * generateTableClass = false means no table-constant class is generated, so the table and column
 * names appear as string literals in the queries below.
 */
@StorIOSQLiteType(
        table = "ports",
        generateTableClass = false
)
public class Port implements Parcelable {

    /**
     * key = true makes id the column StorIO matches on when putting or deleting a Port; it is
     * boxed, so a port built without an id keeps null.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    Long id;
    @StorIOSQLiteColumn(name = "name")
    String name;
    @StorIOSQLiteColumn(name = "slug")
    String slug;
    @StorIOSQLiteColumn(name = "destination_name")
    String destinationName;
    @StorIOSQLiteColumn(name = "image_url")
    String imageURL;
    @StorIOSQLiteColumn(name = "rating")
    double rating;
    @StorIOSQLiteColumn(name = "review_count")
    int reviewCount;
    @StorIOSQLiteColumn(name = "rating_count")
    int ratingCount;
    @StorIOSQLiteColumn(name = "photo_count")
    int photoCount;
    @StorIOSQLiteColumn(name = "excursion_count")
    int excursionCount;
    @StorIOSQLiteColumn(name = "shop_count")
    int shopCount;
    /**
     * lat and lng are boxed so that a missing location is stored and parceled as null rather than
     * 0; newInstance sets them only when the entity reports a valid location.
     */
    @StorIOSQLiteColumn(name = "lat")
    Double lat;
    @StorIOSQLiteColumn(name = "lng")
    Double lng;

    /**
     * Has no column annotation, so StorIO neither reads nor writes it; callers attach it with
     * setDestination, and it survives only through parceling.
     */
    private Destination destination;

    /**
     * Package-private no-arg constructor for StorIO's generated get resolver, which fills the
     * package-private annotated fields directly.
     */
    Port() {
    }

    private Port(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.slug = builder.slug;
        this.destinationName = builder.destinationName;
        this.imageURL = builder.imageURL;
        this.rating = builder.rating;
        this.reviewCount = builder.reviewCount;
        this.ratingCount = builder.ratingCount;
        this.photoCount = builder.photoCount;
        this.excursionCount = builder.excursionCount;
        this.shopCount = builder.shopCount;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.setDestination(builder.destination);
    }

    /**
     * Copies each field of the API entity into a Builder. Any exception thrown while reading the
     * entity, including one caused by a null portEntity, makes the method return null instead of
     * throwing, so callers must handle a null Port.
     */
    public static Port newInstance(PortEntity portEntity) {

        try {

            Builder builder = new Port.Builder()
                    .id(portEntity.getId())
                    .name(portEntity.getName())
                    .slug(portEntity.getSlug())
                    .destinationName(portEntity.getDestinationName())
                    .imageURL(portEntity.getImageUrl())
                    .rating(portEntity.getRating())
                    .ratingCount(portEntity.getRatingCount())
                    .reviewCount(portEntity.getReviewCount())
                    .photoCount(portEntity.getPhotoCount())
                    .excursionCount(portEntity.getExcursionCount())
                    .shopCount(portEntity.getShopCount());

            // Coordinates are copied only when a location entity exists and reports itself valid;
            // otherwise lat and lng stay null and getLocation returns null.
            if(portEntity.getLocationEntity() != null && portEntity.getLocationEntity().hasValidLocation()){
                builder.lat(portEntity.getLocationEntity().getLatitude())
                        .lng(portEntity.getLocationEntity().getLongitude());
            }

            return builder.build();

        } catch (Exception e){
            return null;
        }


    }

    /**
     * Converts entities in order, one Port per entity, so the result has the same size as the
     * input; an entity that fails conversion leaves a null element at its position. A null list
     * throws NullPointerException at size().
     */
    public static ArrayList<Port> newPortList(List<PortEntity> portEntities) {

        ArrayList<Port> ports = new ArrayList<>(portEntities.size());

        for (PortEntity entity :
                portEntities) {
            ports.add(Port.newInstance(entity));
        }

        return ports;

    }

    public static boolean shouldCacheInfo(String portSlug) {

        // Step one resolves the slug to a stored port; if no row matches, there is no port id to
        // look up itinerary items with, and the answer is false.
        Port port = DatabaseModule
                .getStorIOSQLite()
                .get()
                .object(Port.class)
                .withQuery(Query.builder()
                        .table("ports")
                        .where("slug = ?")
                        .whereArgs(portSlug)
                        .build())
                .prepare()
                .executeAsBlocking();

        if (port == null) {
            return false;
        }

        // Grouping by cruise_id yields one itinerary row per cruise that calls at this port, so a
        // cruise that visits the port twice adds its id only once.
        List<ItineraryItem> itineraryItemsWithPort = DatabaseModule
                .getStorIOSQLite()
                .get()
                .listOfObjects(ItineraryItem.class)
                .withQuery(Query.builder()
                        .table("itinerary_items")
                        .groupBy("cruise_id")
                        .where("port_id = ?")
                        .whereArgs(port.getId())
                        .build()
                )
                .prepare()
                .executeAsBlocking();

        // With no cruises there is nothing to count, so the third query is skipped and the answer
        // is false.
        if (itineraryItemsWithPort.isEmpty()) {
            return false;
        }

        ArrayList<Long> cruiseIds = new ArrayList<>(itineraryItemsWithPort.size());
        for (ItineraryItem item :
                itineraryItemsWithPort) {
            cruiseIds.add(item.getCruiseId());
        }

        // Counts the collected cruises whose downloaded and added flags are both 1. For example,
        // ids 7 and 9 give an IN clause with two placeholders bound to 7 and 9, and the method
        // returns true if either cruise has both flags set.
        return DatabaseModule
                        .getStorIOSQLite()
                        .get()
                        .numberOfResults()
                        .withQuery(Query.builder()
                                .table("cruises")
                                .where("downloaded = 1 AND added = 1 AND id IN (" + Queries.placeholders(cruiseIds.size()) + ")")
                                .whereArgs(cruiseIds.toArray())
                                .build())
                        .prepare()
                        .executeAsBlocking() > 0;

    }

    /**
     * True when at least one row in ports has this slug; the rows are counted, not loaded.
     */
    public static boolean shouldCachePort(String slug) {
        return DatabaseModule
                .getStorIOSQLite()
                .get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("ports")
                        .where("slug = ?")
                        .whereArgs(slug)
                        .build())
                .prepare()
                .executeAsBlocking() > 0;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageURL() {
        return imageURL;
    }

    public double getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getExcursionCount() {
        return excursionCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public String getDestinationName() {
        return destinationName;
    }

    /**
     * Returns null unless both coordinates are set, so a port without a location never yields a
     * point.
     */
    public LatLng getLocation() {
        if (lat != null && lng != null) {
            return new LatLng(lat, lng);
        }
        return null;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    /**
     * Unlike getLocation, this never returns null. Unboxing a null lat or lng throws
     * NullPointerException, which is caught and turned into LatLng(0, 0).
     */
    public LatLng getLatLng() {
        try {
            return new LatLng(this.lat, this.lng);
        } catch (Exception e) {
            return new LatLng(0, 0);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one method without
     * the other shifts every later value. readValue restores the null that writeValue stored for a
     * missing id, lat or lng.
     */
    protected Port(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        slug = in.readString();
        destinationName = in.readString();
        imageURL = in.readString();
        rating = in.readDouble();
        reviewCount = in.readInt();
        ratingCount = in.readInt();
        photoCount = in.readInt();
        excursionCount = in.readInt();
        shopCount = in.readInt();
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        destination = in.readParcelable(Destination.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(destinationName);
        dest.writeString(imageURL);
        dest.writeDouble(rating);
        dest.writeInt(reviewCount);
        dest.writeInt(ratingCount);
        dest.writeInt(photoCount);
        dest.writeInt(excursionCount);
        dest.writeInt(shopCount);
        dest.writeValue(lat);
        dest.writeValue(lng);
        // Destination is written as a nested Parcelable with the same flags and read back with its
        // own class loader.
        dest.writeParcelable(destination, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Port> CREATOR = new Parcelable.Creator<Port>() {
        @Override
        public Port createFromParcel(Parcel in) {
            return new Port(in);
        }

        @Override
        public Port[] newArray(int size) {
            return new Port[size];
        }
    };

    /**
     * Compares every field, including the attached destination, so two ports with the same id but
     * different counts or destinations are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Port port = (Port) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the bit-based hashing of rating in hashCode.
        if (Double.compare(port.rating, rating) != 0) return false;
        if (reviewCount != port.reviewCount) return false;
        if (ratingCount != port.ratingCount) return false;
        if (photoCount != port.photoCount) return false;
        if (excursionCount != port.excursionCount) return false;
        if (shopCount != port.shopCount) return false;
        if (!Objects.equals(id, port.id)) return false;
        if (!Objects.equals(name, port.name)) return false;
        if (!Objects.equals(slug, port.slug)) return false;
        if (!Objects.equals(destinationName, port.destinationName))
            return false;
        if (!Objects.equals(imageURL, port.imageURL)) return false;
        if (!Objects.equals(lat, port.lat)) return false;
        if (!Objects.equals(lng, port.lng)) return false;
        return Objects.equals(destination, port.destination);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Mixes in, with multiplier 31, the same set of fields that equals compares, so equal
        // ports always get equal hashes.
        result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (destinationName != null ? destinationName.hashCode() : 0);
        result = 31 * result + (imageURL != null ? imageURL.hashCode() : 0);
        // The rating's 64-bit pattern is folded into an int by XOR-ing its upper and lower halves,
        // the same step Double.hashCode uses.
        temp = Double.doubleToLongBits(rating);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + reviewCount;
        result = 31 * result + ratingCount;
        result = 31 * result + photoCount;
        result = 31 * result + excursionCount;
        result = 31 * result + shopCount;
        result = 31 * result + (lat != null ? lat.hashCode() : 0);
        result = 31 * result + (lng != null ? lng.hashCode() : 0);
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        return result;
    }

    /**
     * Chainable staging object for Port: each setter overwrites its field and returns the same
     * Builder, and unset fields keep Java defaults (null or 0).
     */
    public static final class Builder {
        private Long id;
        private String name;
        private String slug;
        private String imageURL;
        private double rating;
        private int reviewCount;
        private int ratingCount;
        private int photoCount;
        private int excursionCount;
        private int shopCount;
        private Double lat;
        private Double lng;
        private String destinationName;
        private Destination destination;

        public Builder() {
        }

        public Builder id(Long val) {
            this.id = val;
            return this;
        }

        public Builder name(String val) {
            this.name = val;
            return this;
        }

        public Builder slug(String val) {
            this.slug = val;
            return this;
        }

        public Builder imageURL(String val) {
            this.imageURL = val;
            return this;
        }

        public Builder rating(double val) {
            this.rating = val;
            return this;
        }

        /**
         * The float and int overloads widen to double; a float such as 4.7f is stored as its
         * nearest double, about 4.699999809.
         */
        public Builder rating(float val) {
            this.rating = val;
            return this;
        }

        public Builder rating(int val) {
            this.rating = val;
            return this;
        }

        public Builder reviewCount(int val) {
            this.reviewCount = val;
            return this;
        }

        public Builder ratingCount(int val) {
            this.ratingCount = val;
            return this;
        }

        public Builder photoCount(int val) {
            this.photoCount = val;
            return this;
        }

        public Builder excursionCount(int val) {
            this.excursionCount = val;
            return this;
        }

        public Builder shopCount(int val) {
            this.shopCount = val;
            return this;
        }

        public Builder lat(Double val) {
            this.lat = val;
            return this;
        }

        public Builder lng(Double val) {
            this.lng = val;
            return this;
        }

        public Builder destination(Destination val) {
            this.destination = val;
            return this;
        }

        public Builder destinationName(String val) {
            this.destinationName = val;
            return this;
        }

        /**
         * Each call creates a new Port from the current values, so one Builder can produce several
         * ports.
         */
        public Port build() {
            return new Port(this);
        }
    }
}
