package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A venue on a ship (a "ship feature"), with the keys the server uses for ship features. The
 * counts are boxed so that a missing key stays null, as in Venue.
 */
public class VenueEntity {
    private long id;
    private String name;
    private String slug;
    @SerializedName("ship_id")
    private Long shipId;
    private String description;
    @SerializedName("pic")
    private String imageURL;
    @SerializedName("norrerel_category_name")
    private String type;
    @SerializedName("photos")
    private Integer photoCount;
    private float rating;
    @SerializedName("reviews")
    private Integer reviewCount;
    @SerializedName("decks")
    private List<VenueDeckEntity> deckEntities;

    public VenueEntity() {
    }

    private VenueEntity(Builder builder) {
        id = builder.id;
        name = builder.name;
        slug = builder.slug;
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

    public List<VenueDeckEntity> getDeckEntities() {
        return deckEntities;
    }

    /**
     * One entry of a venue's deck list: the deck nested under "ship_deck", as in CabinEntity.
     */
    public static class VenueDeckEntity {
        @SerializedName("ship_deck")
        private DeckEntity deckEntity;

        public DeckEntity getDeckEntity() {
            return deckEntity;
        }
    }

    /**
     * Builds the short venue that a newsfeed venue review carries.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String slug;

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

        public VenueEntity build() {
            return new VenueEntity(this);
        }
    }
}
