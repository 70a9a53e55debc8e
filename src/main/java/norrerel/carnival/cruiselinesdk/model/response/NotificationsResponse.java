/*
 * Collects the notifications in a reply's "notifications" array. The nested deserializer parses
 * each element on its own, so an element that fails is logged and left out while the others are
 * kept in order. The constructor is private, so among the shown code only that deserializer builds
 * instances.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.NotificationEntity;

public class NotificationsResponse {

    @SerializedName("notifications")
    private final ArrayList<NotificationEntity> notificationEntities;

    private NotificationsResponse(ArrayList<NotificationEntity> notificationEntities) {
        this.notificationEntities = notificationEntities;
    }

    public ArrayList<NotificationEntity> getNotificationEntities() {
        return notificationEntities;
    }


    public static class Deserializer implements JsonDeserializer<NotificationsResponse> {

        @Override
        public NotificationsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Elements are parsed with the Gson returned by ApiClient.getGson rather than with the
            // context, so that instance's configuration decides how each NotificationEntity is
            // read.
            Gson gson = ApiClient.getGson(NotificationsResponse.class);

            // When the "notifications" key is missing, getAsJsonArray returns null and the size
            // call below throws, so the key is required even if its array is empty.
            JsonArray elements = json.getAsJsonObject().getAsJsonArray("notifications");

            // The capacity matches the input, but the list can end up shorter; for example, 5
            // elements with 1 failure give 4 entries in the original order.
            ArrayList<NotificationEntity> entries = new ArrayList<>(elements.size());

            // Continue parsing even when some elements fail to parse into NotificationEntity class.
            for (int i = 0; i < elements.size(); i++) {

                try {
                    entries.add(gson.fromJson(elements.get(i), NotificationEntity.class));
                } catch (Exception e) {
                    // Any Exception is caught here, including JsonParseException and runtime
                    // errors from the entity parse, and the loop moves on to the next index.
                    ApiClient.log(e);
                }
            }


            return new NotificationsResponse(entries);
        }
    }

}
