/*
 * Gson model for a cruise itinerary reply: "itinerary" maps by field name to a list of
 * ItineraryItemEntity, and "sailing" maps to the UserSailingResponse kept in userSailng.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ItineraryItemEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserSailingResponse;

public class ItineraryResponse {

    private ArrayList<ItineraryItemEntity> itinerary;

    @SerializedName("sailing")
    private UserSailingResponse userSailng;

    public ArrayList<ItineraryItemEntity> getItinerary() {
        return itinerary;
    }

    public UserSailingResponse getUserSailng() {
        return userSailng;
    }

}
