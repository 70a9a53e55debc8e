/*
 * Reads the reply to creating a price watch into the watch id and the numeric cabin type id. The
 * deserializer expects an array whose first element is itself an array, and it takes the first
 * object of that inner array. For example, [[{"id":7,"cabin":3}]] gives watchId 7 and cabinTypeId
 * 3.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PriceAlertWatchResponse {

    private final long watchId;
    private final int cabinTypeId;

    public PriceAlertWatchResponse(long watchId, int cabinTypeId) {
        this.watchId = watchId;
        this.cabinTypeId = cabinTypeId;
    }

    public long getWatchId() {
        return watchId;
    }

    public int getCabinTypeId() {
        return cabinTypeId;
    }

    public static class Deserializer implements JsonDeserializer<PriceAlertWatchResponse> {

        @Override
        public PriceAlertWatchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Later elements at either level are ignored, and an empty outer or inner array makes
            // get(0) throw.
            JsonObject data = json.getAsJsonArray().get(0).getAsJsonArray().get(0).getAsJsonObject();
            return new PriceAlertWatchResponse(data.get("id").getAsLong(), data.get("cabin").getAsInt());
        }
    }
}
