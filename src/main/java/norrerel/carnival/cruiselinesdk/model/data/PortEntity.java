package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Port entity implementation
 */
public class PortEntity {

    private long id;
    /**
     * Final, so the name is fixed by whichever constructor runs.
     */
    private final String name;
    private String slug;
    @SerializedName("top_parent_name")
    private String destinationName;
    @SerializedName("image")
    private String imageUrl;
    private double rating;
    /**
     * Note the crossed names: JSON "reviews" fills ratingCount, while "tips" below fills
     * reviewCount.
     */
    @SerializedName("reviews")
    private int ratingCount;
    @SerializedName("tips")
    private int reviewCount;
    @SerializedName("photos")
    private int photoCount;
    @SerializedName("excursions")
    private int excursionCount;
    @SerializedName("shops")
    private int shopCount;
    @SerializedName("geography")
    private LocationEntity locationEntity;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public double getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public LocationEntity getLocationEntity() {
        return locationEntity;
    }

    public int getExcursionCount() {
        return excursionCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    /**
     * Sets only the name. The id, counts and rating stay 0 and the other references stay null.
     */
    public PortEntity(String name) {
        this.name = name;
    }

    /**
     * Copies the builder's values as they are at build time, so later builder changes do not
     * affect this instance. The locationEntity reference is shared, not copied.
     */
    private PortEntity(final Builder builder) {
        id = builder.id;
        name = builder.name;
        slug = builder.slug;
        destinationName = builder.destinationName;
        imageUrl = builder.imageUrl;
        rating = builder.rating;
        ratingCount = builder.ratingCount;
        reviewCount = builder.reviewCount;
        photoCount = builder.photoCount;
        excursionCount = builder.excursionCount;
        locationEntity = builder.locationEntity;
    }

    /**
     * {@code PortEntity} builder static inner class.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String slug;
        private String destinationName;
        private String imageUrl;
        private double rating;
        private int ratingCount;
        private int reviewCount;
        private int photoCount;
        private int excursionCount;
        private LocationEntity locationEntity;

        public Builder() {
        }

        /**
         * Sets the {@code id} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code id} to set
         * @return a reference to this Builder
         */
        public Builder id(long val) {
            id = val;
            return this;
        }

        /**
         * Sets the {@code name} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code name} to set
         * @return a reference to this Builder
         */
        public Builder name(String val) {
            name = val;
            return this;
        }

        /**
         * Sets the {@code slug} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code slug} to set
         * @return a reference to this Builder
         */
        public Builder slug(String val) {
            slug = val;
            return this;
        }

        /**
         * Sets the {@code destinationName} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code destinationName} to set
         * @return a reference to this Builder
         */
        public Builder destinationName(String val) {
            destinationName = val;
            return this;
        }

        /**
         * Sets the {@code imageUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code imageUrl} to set
         * @return a reference to this Builder
         */
        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        /**
         * Sets the {@code rating} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code rating} to set
         * @return a reference to this Builder
         */
        public Builder rating(double val) {
            rating = val;
            return this;
        }

        /**
         * Sets the {@code ratingCount} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code ratingCount} to set
         * @return a reference to this Builder
         */
        public Builder ratingCount(int val) {
            ratingCount = val;
            return this;
        }

        /**
         * Sets the {@code reviewCount} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code reviewCount} to set
         * @return a reference to this Builder
         */
        public Builder reviewCount(int val) {
            reviewCount = val;
            return this;
        }

        /**
         * Sets the {@code photoCount} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code photoCount} to set
         * @return a reference to this Builder
         */
        public Builder photoCount(int val) {
            photoCount = val;
            return this;
        }

        /**
         * Sets the {@code excursionCount} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code excursionCount} to set
         * @return a reference to this Builder
         */
        public Builder excursionCount(int val) {
            excursionCount = val;
            return this;
        }

        /**
         * Sets the {@code locationEntity} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code locationEntity} to set
         * @return a reference to this Builder
         */
        public Builder locationEntity(LocationEntity val) {
            locationEntity = val;
            return this;
        }

        /**
         * Returns a {@code PortEntity} built from the parameters previously set.
         *
         * @return a {@code PortEntity} built with parameters of this {@code PortEntity.Builder}
         */
        public PortEntity build() {
            return new PortEntity(this);
        }
    }

}
