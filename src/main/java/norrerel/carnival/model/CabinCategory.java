/*
 * Immutable Android value object for a cruise cabin category, created from a CabinCategoryEntity
 * through newInstance, by hand through the nested Builder, or rebuilt from a Parcel through
 * CREATOR. newInstance picks one image source, the featured picture or the regular image, and
 * copies the other entity fields unchanged into the Builder. writeToParcel and the Parcel
 * constructor must handle the twelve fields in the same order, or unparceled objects get shifted
 * values. equals and hashCode cover all twelve fields, so instances can serve as keys or set
 * members.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.CabinCategoryEntity;

public class CabinCategory implements Parcelable {

    private final long id;
    private final String name;
    private final String categoryCode;
    private final String imageUrl;
    private final String imageUrlThumb;
    private final float rating;
    private final int reviewCount;
    private final String description;
    private final long shipId;
    private final String shipSlug;
    private final String shipName;
    private final String stateroomName;

    /**
     * Only Builder.build reaches this constructor, so any field the caller never set arrives as
     * the Java default: 0 for numbers, null for strings.
     */
    private CabinCategory(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.categoryCode = builder.categoryCode;
        this.stateroomName = builder.stateroomName;
        this.imageUrl = builder.imageUrl;
        this.imageUrlThumb = builder.imageUrlThumb;
        this.rating = builder.rating;
        this.reviewCount = builder.reviewCount;
        this.description = builder.description;
        this.shipId = builder.shipId;
        this.shipSlug = builder.shipSlug;
        this.shipName = builder.shipName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; stateroomName is read fourth
     * even though it is declared last, so reordering either side alone corrupts every later field.
     */
    protected CabinCategory(Parcel in) {
        id = in.readLong();
        name = in.readString();
        categoryCode = in.readString();
        stateroomName = in.readString();
        imageUrl = in.readString();
        imageUrlThumb = in.readString();
        rating = in.readFloat();
        reviewCount = in.readInt();
        description = in.readString();
        shipId = in.readLong();
        shipSlug = in.readString();
        shipName = in.readString();
    }

    /**
     * The entity must be non-null because its getters are called directly. For example, a featured
     * URL "a" with thumb "b" and a regular URL "c" gives imageUrl "a" and imageUrlThumb "b".
     */
    public static CabinCategory newInstance(final CabinCategoryEntity entity) {
        String imageUrl = null;
        String imageUrlThumb = null;

        // Prefer the featured picture, fall back to the regular image
        if (!TextUtils.isEmpty(entity.getFeaturedPicUrl())) {
            // The thumbnail comes from the same source as the main image and is not checked on its
            // own, so an empty featured thumbnail is kept even when a regular thumbnail exists.
            imageUrl = entity.getFeaturedPicUrl();
            imageUrlThumb = entity.getFeaturedPicUrlThumb();
        } else if (!TextUtils.isEmpty(entity.getImageUrl())) {
            imageUrl = entity.getImageUrl();
            imageUrlThumb = entity.getImageUrlThumb();
        }

        // If both URLs are null or empty, neither branch runs and both image fields stay null.
        return new CabinCategory.Builder().id(entity.getId())
                                          .name(entity.getName())
                                          .categoryCode(entity.getCategoryCode())
                                          .stateroomName(entity.getStateroomName())
                                          .imageUrl(imageUrl)
                                          .imageUrlThumb(imageUrlThumb)
                                          .rating(entity.getRating())
                                          .reviewCount(entity.getReviewCount())
                                          .description(entity.getDescription())
                                          .shipId(entity.getShipId())
                                          .shipSlug(entity.getShipSlug())
                                          .shipName(entity.getShipName())
                                          .build();
    }

    /**
     * Converts entities in iteration order, one CabinCategory each; an empty list gives an empty
     * ArrayList, and a null list throws NullPointerException at size().
     */
    public static ArrayList<CabinCategory> newCabinCategoryList(final List<CabinCategoryEntity> entities) {
        // Sized up front to the entity count, so adding never grows the backing array.
        ArrayList<CabinCategory> cabinCategories = new ArrayList<>(entities.size());

        for (CabinCategoryEntity entity : entities) {
            cabinCategories.add(CabinCategory.newInstance(entity));
        }

        return cabinCategories;
    }

    public long getId() {
        return id;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlThumb() {
        return imageUrlThumb;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getDescription() {
        return description;
    }

    public long getShipId() {
        return shipId;
    }

    public String getShipSlug() {
        return shipSlug;
    }

    public String getShipName() {
        return shipName;
    }

    public String getStateroomName() {
        return stateroomName;
    }

    @Override
    public String toString() {
        // Only id, name, code, ship name and ship id are printed, so two unequal objects can print
        // the same text.
        return "cabin category: "
                + "id = " + id
                + " -- name = " + name
                + " -- code = " + categoryCode
                + " -- ship name = " + shipName
                + " -- ship id = " + shipId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract read back by the Parcel constructor; keep the two sequences
        // identical when adding or moving a field.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(categoryCode);
        dest.writeString(stateroomName);
        dest.writeString(imageUrl);
        dest.writeString(imageUrlThumb);
        dest.writeFloat(rating);
        dest.writeInt(reviewCount);
        dest.writeString(description);
        dest.writeLong(shipId);
        dest.writeString(shipSlug);
        dest.writeString(shipName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance never equals an
        // instance of a subclass.
        if (o == null || getClass() != o.getClass()) return false;

        CabinCategory that = (CabinCategory) o;

        if (id != that.id) return false;
        // Float.compare treats NaN as equal to NaN, and treats 0.0f and -0.0f as different, unlike
        // ==.
        if (Float.compare(that.rating, rating) != 0) return false;
        if (reviewCount != that.reviewCount) return false;
        if (shipId != that.shipId) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(categoryCode, that.categoryCode)) return false;
        if (!Objects.equals(stateroomName, that.stateroomName)) return false;
        if (!Objects.equals(imageUrl, that.imageUrl)) return false;
        if (!Objects.equals(imageUrlThumb, that.imageUrlThumb))
            return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(shipSlug, that.shipSlug)) return false;
        return Objects.equals(shipName, that.shipName);

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones: id 0x100000005 gives 0x100000004, and the int
        // cast keeps 4.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (categoryCode != null ? categoryCode.hashCode() : 0);
        result = 31 * result + (stateroomName != null ? stateroomName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (imageUrlThumb != null ? imageUrlThumb.hashCode() : 0);
        // -0.0f == +0.0f is true, so both zeros hash to 0. This stays consistent with equals,
        // which only separates them; NaN hashes to a single canonical bit pattern.
        result = 31 * result + (rating != +0.0f ? Float.floatToIntBits(rating) : 0);
        result = 31 * result + reviewCount;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (int) (shipId ^ (shipId >>> 32));
        result = 31 * result + (shipSlug != null ? shipSlug.hashCode() : 0);
        result = 31 * result + (shipName != null ? shipName.hashCode() : 0);
        return result;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public,
     * static and named this way.
     */
    public static final Parcelable.Creator<CabinCategory> CREATOR = new Creator<CabinCategory>() {
        @Override
        public CabinCategory createFromParcel(Parcel source) {
            return new CabinCategory(source);
        }

        @Override
        public CabinCategory[] newArray(int size) {
            return new CabinCategory[size];
        }
    };

    /**
     * Mutable staging area; setters return this for chaining, can be called in any order and more
     * than once, with the last value winning.
     */
    public static final class Builder{
        private long id;
        private String name;
        private String categoryCode;
        private String imageUrl;
        private String imageUrlThumb;
        private float rating;
        private int reviewCount;
        private String description;
        private long shipId;
        private String shipSlug;
        private String shipName;
        private String stateroomName;

        public Builder id(long id){
            this.id = id;
            return this;
        }

        public Builder name(String name){
            this.name = name;
            return this;
        }

        public Builder categoryCode(String categoryCode){
            this.categoryCode = categoryCode;
            return this;
        }

        public Builder imageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder imageUrlThumb(String imageUrlThumb){
            this.imageUrlThumb = imageUrlThumb;
            return this;
        }

        public Builder rating(float rating){
            this.rating = rating;
            return this;
        }

        public Builder reviewCount(int reviewCount){
            this.reviewCount = reviewCount;
            return this;
        }

        public Builder description(String description){
            this.description = description;
            return this;
        }

        public Builder shipId(long shipId){
            this.shipId = shipId;
            return this;
        }

        public Builder shipSlug(String shipSlug){
            this.shipSlug = shipSlug;
            return this;
        }

        public Builder shipName(String shipName){
            this.shipName = shipName;
            return this;
        }

        public Builder stateroomName(String stateroomName){
            this.stateroomName = stateroomName;
            return this;
        }

        /**
         * Performs no validation and leaves the builder reusable, so later calls can change it and
         * build again.
         */
        public CabinCategory build(){
            return new CabinCategory(this);
        }
    }
}
