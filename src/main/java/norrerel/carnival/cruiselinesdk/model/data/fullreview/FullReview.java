/*
 * Gson model for one full review, mapping snake_case JSON keys to fields through SerializedName
 * and exposing getters but no setters. Every scalar uses a wrapper type, so a key missing from the
 * JSON yields null from its getter rather than 0 or false, and unboxing such a value into a
 * primitive throws NullPointerException. Timestamps and the sail date stay as unparsed strings.
 * The reviewer arrives as a nested object under the "login" key and is held as a UserEntity.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class FullReview {

    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("verified")
    @Expose
    private Boolean verified;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("comment_plain")
    @Expose
    private String commentPlain;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("length")
    @Expose
    private Integer length;
    /**
     * Integer rating, read separately from "rating_real" below; neither is derived from the other
     * in this class.
     */
    @SerializedName("rating")
    @Expose
    private Integer rating;
    /**
     * A fractional JSON number under "rating" fails to parse into the Integer above, whereas this
     * Double accepts one, e.g. 4.5.
     */
    @SerializedName("rating_real")
    @Expose
    private Double ratingReal;
    @SerializedName("score")
    @Expose
    private Double score;
    /**
     * Holds a number; a JSON array or object under "comments" would fail to parse into this
     * Integer.
     */
    @SerializedName("comments")
    @Expose
    private Integer comments;
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("login_id")
    @Expose
    private Integer loginId;
    @SerializedName("login_name")
    @Expose
    private String loginName;
    @SerializedName("ship_name")
    @Expose
    private String shipName;
    @SerializedName("ship_id")
    @Expose
    private Integer shipId;
    @SerializedName("saildate")
    @Expose
    private String saildate;
    @SerializedName("stateroom")
    @Expose
    private String stateroom;
    /**
     * Read from "cabin" only; the "stateroom" key above fills a separate field.
     */
    @SerializedName("cabin")
    @Expose
    private String cabin;
    @SerializedName("cruise_name")
    @Expose
    private String cruiseName;
    @SerializedName("cruise_location")
    @Expose
    private String cruiseLocation;
    @SerializedName("cruise_location_name")
    @Expose
    private String cruiseLocationName;
    @SerializedName("cruiseline_name")
    @Expose
    private String cruiselineName;
    @SerializedName("cabin_rating")
    @Expose
    private Integer cabinRating;
    @SerializedName("ship_status")
    @Expose
    private Integer shipStatus;
    @SerializedName("helpful")
    @Expose
    private Integer helpful;
    @SerializedName("traveler_type")
    @Expose
    private String travelerType;
    /**
     * String under "ship", distinct from ship_name, ship_id and review_ship_id, which fill their
     * own fields.
     */
    @SerializedName("ship")
    @Expose
    private String ship;
    @SerializedName("cabin_comment")
    @Expose
    private String cabinComment;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Separate from "cruiseline_name"; getCruiseline and getCruiselineName return different
     * fields.
     */
    @SerializedName("cruiseline")
    @Expose
    private String cruiseline;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("verified_yes")
    @Expose
    private Integer verifiedYes;
    @SerializedName("cruise")
    @Expose
    private String cruise;
    @SerializedName("review_ship_id")
    @Expose
    private Integer reviewShipId;
    /**
     * Each of these lists stays null when its key is missing, so callers of getPort and
     * getLocation must check for null before iterating.
     */
    @SerializedName("port")
    @Expose
    private final List<String> port = null;
    @SerializedName("location")
    @Expose
    private final List<String> location = null;
    @SerializedName("port_name")
    @Expose
    private final List<String> portName = null;
    @SerializedName("location_name")
    @Expose
    private final List<String> locationName = null;
    @SerializedName("port_comment")
    @Expose
    private final List<String> portComment = null;
    @SerializedName("reviewer_experience")
    @Expose
    private String reviewerExperience;
    /**
     * The JSON key is "login" while the field and getter say user; renaming the field keeps the
     * mapping only while SerializedName still says "login".
     */
    @SerializedName("login")
    @Expose
    private UserEntity user;

    public String getCruiseLocationName() {
        return cruiseLocationName;
    }

    public String getCabin() {
        return cabin;
    }

    public String getShip() {
        return ship;
    }

    public String getShipName() {
        return shipName;
    }

    public String getSaildate() {
        return saildate;
    }

    public String getType() {
        return type;
    }

    /**
     * Long here, unlike the Integer loginId and shipId, so ids beyond the int range are read
     * without overflow.
     */
    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCruiselineName() {
        return cruiselineName;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public Integer getReviewShipId() {
        return reviewShipId;
    }

    public Integer getLoginId() {
        return loginId;
    }

    public String getCruiseline() {
        return cruiseline;
    }

    public Double getRatingReal() {
        return ratingReal;
    }

    public String getUrl() {
        return url;
    }

    public Integer getShipId() {
        return shipId;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentPlain() {
        return commentPlain;
    }

    public Integer getComments() {
        return comments;
    }

    public String getTravelerType() {
        return travelerType;
    }

    public Integer getLength() {
        return length;
    }

    public String getCruiseName() {
        return cruiseName;
    }

    public String getCruise() {
        return cruise;
    }

    /**
     * Null when the key is absent, so compare with Boolean.TRUE.equals rather than unboxing.
     */
    public Boolean getVerified() {
        return verified;
    }

    public List<String> getPort() {
        return port;
    }

    public List<String> getLocation() {
        return location;
    }

    public UserEntity getUser(){
        return user;
    }
}
