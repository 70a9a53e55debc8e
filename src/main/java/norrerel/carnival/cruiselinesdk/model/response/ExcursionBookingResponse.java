/*
 * Gson model for a single booking reply, in which the "history" key holds one
 * ExcursionBookingEntity object rather than an array.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionBookingEntity;

public class ExcursionBookingResponse {

    @SerializedName("history")
    ExcursionBookingEntity excursionBookingEntity;

    public ExcursionBookingEntity getExcursionBookingEntity() {
        return excursionBookingEntity;
    }
}
