/*
 * Gson model for a booking-history reply: the JSON "history" array maps to a list of
 * ExcursionBookingEntity, which the getter returns as read.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionBookingEntity;

public class ExcursionBookingHistoryResponse {

    @SerializedName("history")
    private ArrayList<ExcursionBookingEntity> excursionBookingEntities;

    public ArrayList<ExcursionBookingEntity> getExcursionBookingEntities() {
        return excursionBookingEntities;
    }
}
