/*
 * Represents a row of the venues table, built either from a VenueEntity through newInstance and
 * the Builder, or from a Parcel when passed between Android components. Ten fields map to columns
 * through the StorIO annotations, while the decks list has no column and exists only in memory and
 * in parcels. The static shouldCacheInfo methods run blocking lookups that go from venue id to
 * venue to its cruise ship, then leave the decision to CruiseShip based on the ship's slug. equals
 * and hashCode cover all eleven fields, decks included.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.VenueEntity;
import norrerel.carnival.database.DatabaseModule;

@SuppressWarnings("WeakerAccess")
@StorIOSQLiteType(table = "venues", generateTableClass = false)
public class Venue implements Parcelable {

    /**
     * Rebuilds a Venue through the Parcel constructor, which must read the fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<Venue> CREATOR = new Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel in) {
            return new Venue(in);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };

    /**
     * id, shipId, photoCount and reviewCount are boxed so they can be null, unlike rating, a
     * primitive float that defaults to 0.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    Long id;
    @StorIOSQLiteColumn(name = "name")
    String name;
    @StorIOSQLiteColumn(name = "slug")
    String slug;
    @StorIOSQLiteColumn(name = "ship_id")
    Long shipId;
    @StorIOSQLiteColumn(name = "description")
    String description;
    @StorIOSQLiteColumn(name = "image_url")
    String imageURL;
    @StorIOSQLiteColumn(name = "type")
    String type;
    @StorIOSQLiteColumn(name = "photo_count")
    Integer photoCount;
    @StorIOSQLiteColumn(name = "rating")
    float rating;
    @StorIOSQLiteColumn(name = "review_count")
    Integer reviewCount;

    /**
     * Has no column annotation, so decks is never stored in venues; it is filled only by the
     * Builder, setDecks or a Parcel.
     */
    ArrayList<Deck> decks;

    /**
     * Copies every Builder field; decks goes through setDecks, which keeps the same list instance
     * rather than a copy.
     */
    private Venue(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.slug = builder.slug;
        this.shipId = builder.shipId;
        this.description = builder.description;
        this.imageURL = builder.imageURL;
        this.type = builder.type;
        this.photoCount = builder.photoCount;
        this.rating = builder.rating;
        this.reviewCount = builder.reviewCount;
        this.setDecks(builder.decks);
    }

    /**
     * Leaves every field at its default, with decks null.
     */
    Venue() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. readValue restores null
     * boxed values, and createTypedArrayList returns null when a null list was written.
     */
    protected Venue(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        slug = in.readString();
        shipId = (Long) in.readValue(Long.class.getClassLoader());
        description = in.readString();
        imageURL = in.readString();
        type = in.readString();
        photoCount = (Integer) in.readValue(Integer.class.getClassLoader());
        rating = in.readFloat();
        reviewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        decks = in.createTypedArrayList(Deck.CREATOR);
    }

    /**
     * Copies the entity's scalar fields into a Builder and converts each deck entry through
     * Deck.newInstance on its getDeckEntity(). A null deck list leaves decks null, while an empty
     * one gives an empty list, so the two cases stay distinguishable.
     */
    public static Venue newInstance(VenueEntity venueEntity) {

        Builder builder = new Builder()
                .id(venueEntity.getId())
                .name(venueEntity.getName())
                .slug(venueEntity.getSlug())
                .shipId(venueEntity.getShipId())
                .description(venueEntity.getDescription())
                .imageURL(venueEntity.getImageURL())
                .type(venueEntity.getType())
                .photoCount(venueEntity.getPhotoCount())
                .rating(venueEntity.getRating())
                .reviewCount(venueEntity.getReviewCount());

        if (venueEntity.getDeckEntities() != null) {
            ArrayList<Deck> deckList = new ArrayList<>(venueEntity.getDeckEntities().size());
            for (int i = 0; i < venueEntity.getDeckEntities().size(); i++) {
                deckList.add(Deck.newInstance(venueEntity.getDeckEntities().get(i).getDeckEntity()));
            }
            builder.decks(deckList);
        }

        return builder.build();
    }

    /**
     * Converts each entity in order with newInstance. An empty input gives an empty list, and a
     * null input throws at size().
     */
    public static ArrayList<Venue> newVenueList(List<VenueEntity> venueEntityList) {
        ArrayList<Venue> venueList = new ArrayList<>(venueEntityList.size());
        for (int i = 0; i < venueEntityList.size(); i++) {
            venueList.add(newInstance(venueEntityList.get(i)));
        }
        return venueList;
    }

    /**
     * Runs a blocking lookup of the venue's ship in cruise_ships by shipId, then takes the answer
     * from CruiseShip.shouldCacheInfo on that ship's slug. Returns false when no ship row matches.
     * executeAsBlocking runs the query on the calling thread.
     */
    public static boolean shouldCacheInfo(Venue venue) {
        CruiseShip cruiseShip = DatabaseModule.getStorIOSQLite().get()
                .object(CruiseShip.class)
                .withQuery(Query.builder()
                        .table("cruise_ships")
                        .where("id = ?")
                        .whereArgs(venue.getShipId())
                        .build())
                .prepare()
                .executeAsBlocking();
        if (cruiseShip != null) {
            return CruiseShip.shouldCacheInfo(cruiseShip.getSlug());
        }
        return false;
    }

    /**
     * Loads the venue by id with a blocking query, then applies the Venue overload, so up to two
     * queries run in sequence. A missing venue returns false without querying cruise_ships.
     */
    public static boolean shouldCacheInfo(long venueId) {
        Venue venue = DatabaseModule.getStorIOSQLite().get()
                .object(Venue.class)
                .withQuery(Query.builder()
                        .table("venues")
                        .where("id = ?")
                        .whereArgs(venueId)
                        .build())
                .prepare()
                .executeAsBlocking();
        if (venue != null) {
            return shouldCacheInfo(venue);
        }
        return false;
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

    public Long getShipId() {
        return shipId;
    }

    public String getDescription() {
        return description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getType() {
        return type;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public float getRating() {
        return rating;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this venue and its equals and
     * hashCode.
     */
    public ArrayList<Deck> getDecks() {
        return decks;
    }

    public void setDecks(ArrayList<Deck> decks) {
        this.decks = decks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null for the boxed fields, while rating is written as a raw float; this
        // order is the contract the Parcel constructor reads back.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeValue(shipId);
        dest.writeString(description);
        dest.writeString(imageURL);
        dest.writeString(type);
        dest.writeValue(photoCount);
        dest.writeFloat(rating);
        dest.writeValue(reviewCount);
        // Writes each Deck through its own writeToParcel and marks a null list so that it reads
        // back as null.
        dest.writeTypedList(decks);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Venue venue = (Venue) o;
        // Float.compare is used instead of == so that two NaN ratings count as equal while 0.0f
        // and -0.0f do not.
        if (Float.compare(venue.rating, rating) != 0) return false;
        if (!Objects.equals(id, venue.id)) return false;
        if (!Objects.equals(name, venue.name)) return false;
        if (!Objects.equals(slug, venue.slug)) return false;
        if (!Objects.equals(shipId, venue.shipId)) return false;
        if (!Objects.equals(description, venue.description)) return false;
        if (!Objects.equals(imageURL, venue.imageURL)) return false;
        if (!Objects.equals(type, venue.type)) return false;
        if (!Objects.equals(photoCount, venue.photoCount)) return false;
        if (!Objects.equals(reviewCount, venue.reviewCount)) return false;
        // Uses ArrayList equality, so both lists must hold equal Deck objects in the same order.
        return Objects.equals(decks, venue.decks);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (shipId != null ? shipId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (imageURL != null ? imageURL.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (photoCount != null ? photoCount.hashCode() : 0);
        // -0.0f compares equal to +0.0f here, so both hash to 0, and other ratings hash by their
        // bit pattern; for example, 4.5f contributes 0x40900000. Venues with 0.0f and -0.0f are
        // therefore unequal but share a hash, which the hashCode contract permits.
        result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
        result = 31 * result + (reviewCount != null ? reviewCount.hashCode() : 0);
        result = 31 * result + (decks != null ? decks.hashCode() : 0);
        return result;
    }

    /**
     * Each setter stores one value and returns the same Builder, and build() passes it to the
     * private constructor. Fields left unset stay null, or 0 for rating.
     */
    public static final class Builder {
        private Long id;
        private String name;
        private String slug;
        private Long shipId;
        private String description;
        private String imageURL;
        private String type;
        private Integer photoCount;
        private float rating;
        private Integer reviewCount;
        private ArrayList<Deck> decks;

        public Builder id(Long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder slug(String val) {
            slug = val;
            return this;
        }

        public Builder shipId(Long val) {
            shipId = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder imageURL(String val) {
            imageURL = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder photoCount(Integer val) {
            photoCount = val;
            return this;
        }

        public Builder rating(float val) {
            rating = val;
            return this;
        }

        public Builder reviewCount(Integer val) {
            reviewCount = val;
            return this;
        }

        public Builder decks(ArrayList<Deck> val) {
            decks = val;
            return this;
        }

        /**
         * Each call creates a new Venue, but repeated builds share the same decks list instance.
         */
        public Venue build() {
            return new Venue(this);
        }
    }
}
