/*
 * Holds one rating and comment for a single ship attribute, built either by Gson from JSON or by
 * one of two constructors; id, rating and comment are final and set once.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeEntity;

public class ShipAttributeReview {

    @Expose
    @SerializedName("id")
    public final int id;

    @Expose
    @SerializedName("rating")
    public final int rating;

    @Expose
    @SerializedName("comment")
    public final String comment;

    @Expose
    @SerializedName("review_ship_id")
    public long reviewShipId;

    @Expose
    @SerializedName("ship_attribute_id")
    public int shipAttributeId;

    @Expose
    @SerializedName("login_id")
    public int loginId;

    @Expose
    @SerializedName("shipAttribute")
    public ShipAttributeEntity shipAttribute;

    /**
     * Unboxes its Integer arguments, so null for id or rating throws NullPointerException;
     * reviewShipId, shipAttributeId and loginId stay 0 and shipAttribute stays null.
     */
    public ShipAttributeReview(Integer id, Integer rating, String comment) {
        this.id = id;
        this.rating = rating;
        this.comment = comment;
    }

    /**
     * The same unboxing applies to shipAttributeId and loginId, so null for either throws
     * NullPointerException.
     */
    public ShipAttributeReview(Integer id, Integer rating, String comment, long reviewShipId, Integer shipAttributeId, Integer loginId, ShipAttributeEntity shipAttribute) {
        this.id = id;
        this.rating = rating;
        this.comment = comment;
        this.reviewShipId = reviewShipId;
        this.shipAttributeId = shipAttributeId;
        this.loginId = loginId;
        this.shipAttribute = shipAttribute;
    }

    /**
     * Boxes the stored int, so these Integer getters never return null; a missing value reads as
     * 0.
     */
    public Integer getId() {
        return id;
    }

    public Integer getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public long getReviewShipId() {
        return reviewShipId;
    }

    public Integer getShipAttributeId() {
        return shipAttributeId;
    }

    public Integer getLoginId() {
        return loginId;
    }

    public ShipAttributeEntity getShipAttribute() {
        return shipAttribute;
    }

}
