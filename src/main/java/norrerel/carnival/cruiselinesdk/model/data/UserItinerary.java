package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's own version of a cruise itinerary, sent as the body of a rollcall update. id and
 * length are strings in the request.
 */
public class UserItinerary {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("saildate")
    private String saildate;

    @Expose
    @SerializedName("length")
    private String length;

    @Expose
    @SerializedName("days")
    private List<UserItineraryDay> days;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaildate() {
        return saildate;
    }

    public void setSaildate(String saildate) {
        this.saildate = saildate;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public List<UserItineraryDay> getDays() {
        return days;
    }

    public void setDays(List<UserItineraryDay> days) {
        this.days = days;
    }
}
