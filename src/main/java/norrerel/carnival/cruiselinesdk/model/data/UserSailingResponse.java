/*
 * Mutable Gson model of a user's sailing that links a rollcall member id to a cruise sailing id,
 * together with the sail date, length and name. Every field carries @Expose, so a Gson set to skip
 * unexposed fields still maps all of them.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSailingResponse {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * When a key is missing from the JSON, each of these int fields is left at 0.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("rollcall_member_id")
    private int rollcallMemberId;
    @Expose
    @SerializedName("cruise_sailing_id")
    private int cruiseSailingId;

    public int getRollcallMemberId() {
        return rollcallMemberId;
    }

    public void setRollcallMemberId(int rollcallMemberId) {
        this.rollcallMemberId = rollcallMemberId;
    }

    public int getCruiseSailingId() {
        return cruiseSailingId;
    }

    public void setCruiseSailingId(int cruiseSailingId) {
        this.cruiseSailingId = cruiseSailingId;
    }

    public Saildate getSaildate() {
        return saildate;
    }

    public void setSaildate(Saildate saildate) {
        this.saildate = saildate;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Nested object that is null when the response has no saildate.
     */
    @Expose
    @SerializedName("saildate")
    private Saildate saildate;
    @Expose
    @SerializedName("length")
    private int length;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Expose
    @SerializedName("name")
    private String name;


}
