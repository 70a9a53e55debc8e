/*
 * Gson model of a sailing tied to a rollcall, with id, sail date and length; it has no setters, so
 * its fields are filled by deserialization.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class UserSailingEntity {

    public long getId() {
        return id;
    }

    public long getRollcallId() {
        return rollcallId;
    }

    public Saildate getSaildate() {
        return saildate;
    }

    public int getLength() {
        return length;
    }

    @SerializedName("id")
    private long id;

    @SerializedName("rollcall_id")
    private long rollcallId;

    /**
     * Nested object mapped by Gson; it stays null when the key is absent.
     */
    @SerializedName("saildate")
    private Saildate saildate;

    @SerializedName("length")
    private int length;
}
