/*
 * Gson model for a full review reply, grouping the ship, the review, its comments and the tip,
 * cabin, port, ship-attribute and venue sections, the caller's like and subscription id lists, and
 * the review's pictures. Each field takes the JSON key named in its SerializedName. Expose marks
 * the field for a Gson built to exclude fields without that annotation. Most fields are public as
 * well as having getters; reviewShipAttribute is the only one with a setter.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.Cabin;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.Comments;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.FullReview;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.ReviewPort;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.ReviewShipAttribute;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.ReviewVenue;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.TipShip;

public class FullReviewResponse {

    @SerializedName("ship")
    @Expose
    public CruiseShipEntity ship;
    @SerializedName("review")
    @Expose
    public FullReview review;
    @SerializedName("comments")
    @Expose
    public Comments comments;
    @SerializedName("tip_ship")
    @Expose
    public TipShip tipShip;
    @SerializedName("cabin")
    @Expose
    public Cabin cabin;
    @SerializedName("review_port")
    @Expose
    public ReviewPort reviewPort;
    @SerializedName("review_ship_attribute")
    @Expose
    public ReviewShipAttribute reviewShipAttribute;
    @SerializedName("review_venue")
    @Expose
    public ReviewVenue reviewVenue;
    /**
     * This field is final with a null initializer, so the getter returns null whenever
     * deserialization does not write a "my_likes" value into it.
     */
    @SerializedName("my_likes")
    @Expose
    public final List<Long> myLikes = null;
    /**
     * Like myLikes, this holds the "my_subscriptions" ids, or null when nothing is written into
     * it.
     */
    @SerializedName("my_subscriptions")
    @Expose
    public final List<Long> mySubscriptions = null;

    /**
     * Unlike the other sections, pics is private and is reached only through getPics.
     */
    @SerializedName("pics")
    @Expose
    private ReviewPics pics;

    public CruiseShipEntity getShip() {
        return ship;
    }

    /**
     * The getter name differs from the field: it returns the object read from the "review" key.
     */
    public FullReview getFullReview() {
        return review;
    }

    public Comments getComments() {
        return comments;
    }

    public TipShip getTipShip() {
        return tipShip;
    }

    public Cabin getCabin() {
        return cabin;
    }

    public ReviewPort getReviewPort() {
        return reviewPort;
    }

    public ReviewShipAttribute getReviewShipAttribute() {
        return reviewShipAttribute;
    }

    /**
     * Lets a caller replace the ship-attribute section after parsing; no other section can be
     * reassigned through a method.
     */
    public void setReviewShipAttribute(ReviewShipAttribute reviewShipAttribute) {
        this.reviewShipAttribute = reviewShipAttribute;
    }

    public ReviewVenue getReviewVenue() {
        return reviewVenue;
    }

    public List<Long> getMyLikes() {
        return myLikes;
    }

    public List<Long> getMySubscriptions() {
        return mySubscriptions;
    }

    public ReviewPics getPics() {
        return pics;
    }



}
