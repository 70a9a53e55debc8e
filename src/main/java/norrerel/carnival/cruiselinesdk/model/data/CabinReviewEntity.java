/*
 * Holds one cabin review as Gson fills it from JSON. The reviewer is a nested UserEntity, while
 * the cabin, its category and its ship are named by strings. Its only derived value is
 * getContentUrl, which turns the stored url suffix into a full address using the ApiClient prefix.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.api.ApiClient;

public class CabinReviewEntity {
    private long id;
    @SerializedName("created")
    private String createdDate;
    @SerializedName("cabin_rating")
    private int rating;
    @SerializedName("cabin_comment")
    private String text;
    @SerializedName("login")
    private UserEntity userEntity;
    @SerializedName("likes")
    private int likeCount;
    @SerializedName("comments")
    private int replyCount;
    @SerializedName("url")
    private String urlSuffix;
    @SerializedName("cabin")
    private String cabinNumber;
    @SerializedName("cabin_category")
    private String cabinCategoryCode;
    @SerializedName("ship")
    private String shipSlug;
    @SerializedName("ship_name")
    private String shipName;
    @SerializedName("ship_id")
    private String shipId;

    //Implicit public constructor to allow implicit instantiation by Gson

    public long getId() {
        return id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Returns null for a null or empty suffix, so callers never get a bare prefix. For a suffix
     * "r/5" the result is ApiClient.getUrlPrefix() followed by "r/5".
     */
    public String getContentUrl() {
        return (urlSuffix != null && !urlSuffix.isEmpty()) ? ApiClient.getUrlPrefix() + urlSuffix : null;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    public String getCabinCategoryCode() {
        return cabinCategoryCode;
    }

    public String getShipSlug() {
        return shipSlug;
    }

    public String getShipName() {
        return shipName;
    }

    public String getShipId() {
        return shipId;
    }

}
