/*
 * Holds one review of a ship venue as parsed by Gson, with the reviewer as a nested UserEntity and
 * the venue as a nested ShipFeature; it is the element type of ReviewVenue's list. Every field is
 * boxed or a reference, so a key missing from the JSON reads back as null, and unboxing such a
 * getter's result throws NullPointerException. Four setters let callers change the rating,
 * comment, venue id and venue name after parsing.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class VenueReview {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("venue_name")
    @Expose
    private String venueName;
    /**
     * shipFeatureId and the nested shipFeature come from separate keys, so this id is not read
     * from the nested object.
     */
    @SerializedName("ship_feature_id")
    @Expose
    private Integer shipFeatureId;
    /**
     * ship, shipId and shipName are three independent keys; none is derived from another here.
     */
    @SerializedName("ship")
    @Expose
    private String ship;
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("venue_id")
    @Expose
    private Integer venueId;
    @SerializedName("login_id")
    @Expose
    private Integer loginId;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    @SerializedName("comment_plain")
    @Expose
    private String commentPlain;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("comments")
    @Expose
    private Integer comments;
    /**
     * Public as well as reachable through getShipFeature, so callers can reassign it directly.
     */
    @SerializedName("ship_feature")
    @Expose
    public ShipFeature shipFeature;

    public ShipFeature getShipFeature() {
        return shipFeature;
    }

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Double, unlike the Integer rating, so it keeps any fraction from the JSON.
     */
    @SerializedName("score")
    @Expose
    private Double score;
    /**
     * Filled from the JSON key login as a nested UserEntity.
     */
    @SerializedName("login")
    @Expose
    private UserEntity user;

    @SerializedName("review_ship_id")
    @Expose
    private Integer reviewShipId;
    @SerializedName("ship_name")
    @Expose
    private String shipName;
    @SerializedName("ship_id")
    @Expose
    private Integer shipId;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("cruiseline_name")
    @Expose
    private String cruiselineName;
    @SerializedName("cruiseline_id")
    @Expose
    private Integer cruiselineId;
    @SerializedName("cruiseline")
    @Expose
    private String cruiseline;

    public String getCreated() {
        return created;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLoginId() {
        return loginId;
    }

    public Integer getRating() {
        return rating;
    }

    /**
     * Accepts null, after which getRating returns null.
     */
    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getUpdated() {
        return updated;
    }

    public Integer getComments() {
        return comments;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Replaces only comment; commentPlain keeps its parsed text, so after this call the two may
     * differ.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentPlain() {
        return commentPlain;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getShipFeatureId() {
        return shipFeatureId;
    }

    public Integer getVenueId() {
        return venueId;
    }

    /**
     * Changes only venueId; venue and venueName are separate fields left as parsed.
     */
    public void setVenueId(Integer venueId) {
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVenue() {
        return venue;
    }

    public String getShip() {
        return ship;
    }

    public Integer getShipId() {
        return shipId;
    }

    public String getShipName() {
        return shipName;
    }

    public String getCruiseline() {
        return cruiseline;
    }

    public Integer getCruiselineId() {
        return cruiselineId;
    }

    public String getCruiselineName() {
        return cruiselineName;
    }

    public Integer getReviewShipId() {
        return reviewShipId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Double getScore() {
        return score;
    }

    public UserEntity getUser() {
        return user;
    }
}
