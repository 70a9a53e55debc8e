/*
 * Holds the list of time strings offered for an excursion, filled by the nested Gson deserializer
 * from the reply's "tour_availability" object. The deserializer reads that object's first entry
 * and parses its value as a list of strings. If parsing throws and the availability text contains
 * "true", it stores the single entry "All Day".
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class ExcursionAvailableTimesResponse {

    private ArrayList<String> times;

    public ArrayList<String> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<String> times) {
        this.times = times;
    }

    public static class Deserializer implements JsonDeserializer<ExcursionAvailableTimesResponse> {

        @Override
        public ExcursionAvailableTimesResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // This is a plain Gson rather than the context, so adapters registered on the calling
            // Gson take no part in parsing the string list.
            Gson gson = new Gson();

            JsonElement element = json.getAsJsonObject();
            JsonObject tourAvailability = element.getAsJsonObject().get("tour_availability").getAsJsonObject();

            ExcursionAvailableTimesResponse excursionAvailableTimesResponse = new ExcursionAvailableTimesResponse();

            // Only the first entry is used.
            for (Map.Entry<String, JsonElement> entry : tourAvailability.entrySet()) {
                // The list is created before parsing so the catch branch has something to add to.
                // When fromJson throws, the assignment never completes, so this empty list is what
                // gets stored. For example, a boolean value gives "All Day" and a false value
                // gives an empty list.
                ArrayList<String> times = new ArrayList<>();

                try {
                    times = gson.fromJson(entry.getValue(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                } catch (Exception e) {
                    // Not a list of times; a "true" availability means the whole day.
                    if (tourAvailability.toString().contains("true")) {
                        times.add("All Day");
                    }
                }

                excursionAvailableTimesResponse.setTimes(times);
                break;
            }

            // If "tour_availability" has no entries, the loop never runs and times stays null.
            return excursionAvailableTimesResponse;
        }
    }


}
