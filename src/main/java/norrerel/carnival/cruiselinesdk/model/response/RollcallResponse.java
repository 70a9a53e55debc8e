/*
 * Holds a rollcall listing: the ship, the ids under "my_rollcalls", and a rollcall search
 * collection. Its Deserializer returns null when the payload is a JSON array and otherwise parses
 * the object with a Gson obtained from ApiClient.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;

public class RollcallResponse {
    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;

    @SerializedName("my_rollcalls")
    private List<Long> currUserRollcalls;

    @SerializedName("rollcalls")
    private RollcallSearchCollection rollcallSearchCollection;

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public RollcallSearchCollection getRollcallSearchCollection() {
        return rollcallSearchCollection;
    }

    public List<Long> getCurrUserRollcalls() {
        return currUserRollcalls;
    }

    public static class Deserializer implements JsonDeserializer<RollcallResponse> {
        @Override
        public RollcallResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = ApiClient.getGson(RollcallResponse.class);
            // An array payload, such as an empty [], yields null rather than a parse error, so
            // callers must null-check the result.
            if (json.isJsonArray()) return null;
            // Parsing uses typeOfT with the Gson from ApiClient rather than the context passed in.
            return gson.fromJson(json.getAsJsonObject(), typeOfT);
        }
    }
}
