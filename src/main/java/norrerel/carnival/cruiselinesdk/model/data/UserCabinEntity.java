/*
 * A read-only Gson model of a user's cabin entry. It holds the cabin and deck as strings, the
 * rollcall and ship ids it belongs to, four ratings, a plain-text review and a list of photos,
 * each taken from the JSON key named in its annotation.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserCabinEntity {

    /**
     * This field has no SerializedName, so Gson maps it from the key matching its field name.
     */
    private long id;

    public long getId () {
        return id;
    }

    @SerializedName("number")
    private String cabinNumber;

    public String getCabinNumber () {
        return cabinNumber;
    }

    @SerializedName("deck")
    private String deckNumber;

    public String getDeckNumber () {
        return deckNumber;
    }

    @SerializedName("rollcall_id")
    private long rollcallId;

    public long getRollcallId () {
        return rollcallId;
    }

    @SerializedName("ship_id")
    private long shipId;

    public long getShipId () {
        return shipId;
    }

    /**
     * The ratings are boxed Integers, so an absent or null rating stays null instead of becoming
     * 0.
     */
    public Integer getOverallRating () {
        return overallRating;
    }

    @SerializedName("rating_overall")
    private Integer overallRating;

    public Integer getCleanlinessRating () {
        return cleanlinessRating;
    }

    @SerializedName("rating_cleanliness")
    private Integer cleanlinessRating;

    public Integer getLocationRating () {
        return locationRating;
    }

    @SerializedName("rating_location")
    private Integer locationRating;

    public Integer getSizeRating () {
        return sizeRating;
    }

    @SerializedName("rating_size")
    private Integer sizeRating;

    public String getReview () {
        return review;
    }

    @SerializedName("review_plain")
    private String review;

    public ArrayList<PhotoEntity> getPhotoEntities () {
        return photoEntities;
    }

    @SerializedName("pics")
    private ArrayList<PhotoEntity> photoEntities;
}
