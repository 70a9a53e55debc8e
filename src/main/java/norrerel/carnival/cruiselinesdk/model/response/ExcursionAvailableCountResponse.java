/*
 * Turns a JSON object into a single availability count through a custom Gson deserializer, which
 * takes effect only once registered for this type on a GsonBuilder.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ExcursionAvailableCountResponse {

    private int availabilityCount;

    public int getAvailabilityCount() {
        return availabilityCount;
    }

    public void setAvailabilityCount(int availabilityCount) {
        this.availabilityCount = availabilityCount;
    }

    public static class Deserializer implements JsonDeserializer<ExcursionAvailableCountResponse>{


        @Override
        public ExcursionAvailableCountResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ExcursionAvailableCountResponse excursionAvailableCountResponse = new ExcursionAvailableCountResponse();
            // A missing tour_availability key makes get return null, so the next line throws
            // NullPointerException; a root that is not an object throws earlier.
            JsonElement enclosingParent = json.getAsJsonObject().get("tour_availability");
            if (enclosingParent.isJsonObject()) {
                Set<Map.Entry<String, JsonElement>> set = enclosingParent.getAsJsonObject().entrySet();
                Iterator<Map.Entry<String, JsonElement>> iter = set.iterator();
                // Only the first entry counts and its key is ignored:
                // {"tour_availability":{"x":5,"y":7}} gives 5; an empty object or a non-object
                // value leaves the count at 0, and a non-numeric value throws.
                if (iter.hasNext()){
                    excursionAvailableCountResponse.setAvailabilityCount(iter.next().getValue().getAsInt());
                }
            }
            return excursionAvailableCountResponse;
        }
    }

}
