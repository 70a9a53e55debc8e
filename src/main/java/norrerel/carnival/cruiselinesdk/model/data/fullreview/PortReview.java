/*
 * Holds one port review as parsed from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName and a nested UserEntity for the reviewer. Gson fills the fields reflectively and
 * callers then read them through getters; no method here changes state after parsing. The class is
 * the element type of the list that ReviewPort wraps, so a port-review response arrives as a
 * ReviewPort and callers iterate its PortReview items.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class PortReview {

    @SerializedName("port")
    @Expose
    private String port;
    @SerializedName("ship")
    @Expose
    private String ship;
    @SerializedName("ship_name")
    @Expose
    private String shipName;
    @SerializedName("saildate")
    @Expose
    private String saildate;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Primitive int fields such as this one cannot hold null: when the key is missing or JSON
     * null, Gson leaves the default 0, so an id, rating or like count of 0 may mean the value was
     * absent.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("cruiseline")
    @Expose
    private String cruiseline;
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("traveler_type")
    @Expose
    private String travelerType;

    @SerializedName("port_name")
    @Expose
    private String portName;
    @SerializedName("likes")
    @Expose
    private int likes;
    @SerializedName("port_id")
    @Expose
    private int portId;
    @SerializedName("login_name")
    @Expose
    private String loginName;
    @SerializedName("rating")
    @Expose
    private int rating;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * The two forms of the review text are parsed from their own keys; neither is derived from the
     * other in this class.
     */
    @SerializedName("comment_plain")
    @Expose
    private String commentPlain;
    @SerializedName("comments")
    @Expose
    private int comments;
    /**
     * Boxed, unlike the int fields, so a missing key leaves null here rather than a default value.
     */
    @SerializedName("verified")
    @Expose
    private Boolean verified;
    @SerializedName("score")
    @Expose
    private Double score;

    @SerializedName("helpful")
    @Expose
    private int helpful;
    /**
     * Filled from the JSON key login, not user, as a nested object shaped by UserEntity's own
     * mappings.
     */
    @SerializedName("login")
    @Expose
    private UserEntity user;
    /**
     * Final and initialised to null, so no Java code assigns it; only Gson's reflective field
     * writing can place a parsed list here.
     */
    @SerializedName("location_name")
    @Expose
    private final List<String> locationName = null;
    @SerializedName("location")
    @Expose
    private final List<String> location = null;
    @SerializedName("reviewer_experience")
    @Expose
    private String reviewerExperience;
    @SerializedName("review_content")
    @Expose
    private int reviewContent;

    @SerializedName("review_port_id")
    @Expose
    private int reviewPortId;
    @SerializedName("review_ship_id")
    @Expose
    private int reviewShipId;
    @SerializedName("login_id")
    @Expose
    private int loginId;
    @SerializedName("day_number")
    @Expose
    private int dayNumber;

    @SerializedName("cruiseline_name")
    @Expose
    private String cruiselineName;

    @SerializedName("day_sequence")
    @Expose
    private int daySequence;


    public String getPort() {
        return port;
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

    public int getId() {
        return id;
    }

    public String getUpdated() {
        return updated;
    }

    public String getCreated() {
        return created;
    }

    public String getCruiseline() {
        return cruiseline;
    }

    public String getUrl() {
        return url;
    }

    public String getPortName() {
        return portName;
    }

    public int getLikes() {
        return likes;
    }

    public int getPortId() {
        return portId;
    }

    public int getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentPlain() {
        return commentPlain;
    }

    public int getComments() {
        return comments;
    }

    public UserEntity getUser() {
        return user;
    }
}
