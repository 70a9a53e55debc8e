/*
 * Wraps a reviews array of ShipAttributeReview objects, filled either by Gson from JSON or through
 * the constructor.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of Ship Attribute Reviews
 */

public class ReviewShipAttribute {

    @Expose
    @SerializedName("reviews")
    public List<ShipAttributeReview> reviews;

    /**
     * Stores the given list itself rather than a copy, so later changes to it show through
     * getReviews.
     */
    public ReviewShipAttribute(List<ShipAttributeReview> shipAttributeReviews) {
        this.reviews = shipAttributeReviews;
    }

    public List<ShipAttributeReview> getReviews() {
        return reviews;
    }
}
