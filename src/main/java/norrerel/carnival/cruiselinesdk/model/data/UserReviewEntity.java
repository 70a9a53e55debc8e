/*
 * Gson model holding a review's id and its rollcall id; it has no setters, so its values come from
 * deserialization.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class UserReviewEntity {
    public long getId() {
        return id;
    }

    public long getRollcallId() {
        return rollcallId;
    }

    @SerializedName("id")
    private long id;
    @SerializedName("rollcall_id")
    private long rollcallId;


}
