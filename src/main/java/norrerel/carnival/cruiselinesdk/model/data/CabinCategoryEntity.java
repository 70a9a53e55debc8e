/*
 * Holds one cabin category of a ship as Gson fills it from JSON, with SerializedName mapping the
 * server keys to the field names. It has no setters or logic. The owning ship is carried as a
 * slug, a display name and a numeric id rather than as a nested object, and each picture comes as
 * a full-size URL plus a smaller thumbnail URL.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class CabinCategoryEntity {

    private long id;
    private String name;
    @SerializedName("code")
    private String categoryCode;
    @SerializedName("stateroom")
    private String stateroomName;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("featured_pic")
    private String featuredPicUrl;
    @SerializedName("image_small")
    private String imageUrlThumb;
    @SerializedName("featured_pic_small")
    private String featuredPicUrlThumb;
    /**
     * Stays 0 when the JSON has no rating, and reviewCount below does the same, so a zero cannot
     * be told apart from a missing value.
     */
    private float rating;
    @SerializedName("reviews")
    private int reviewCount;
    private String description;
    @SerializedName("ship")
    private String shipSlug;
    @SerializedName("ship_name")
    private String shipName;
    @SerializedName("ship_id")
    private long shipId;


    public CabinCategoryEntity() {

    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getStateroomName() {
        return stateroomName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFeaturedPicUrl() {
        return featuredPicUrl;
    }

    public String getImageUrlThumb() {
        return imageUrlThumb;
    }

    public String getFeaturedPicUrlThumb() {
        return featuredPicUrlThumb;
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

}
