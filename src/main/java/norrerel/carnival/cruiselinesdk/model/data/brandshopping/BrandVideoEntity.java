/*
 * Turns a JSON object whose keys are not fixed names into a map of BrandVideo values under those
 * keys. Deserializer reads "url" into the overlay URL, plus "description" and "id", for each
 * entry; a missing or null key leaves that field null. One try wraps the whole loop, so any
 * failure is logged and the entity is returned with whatever entries were added before it.
 */
package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BrandVideoEntity {

    // A key counts as valid only if it is present and not JSON null
    static boolean isValidKey(JsonObject jsonObject, String key) {
        return (jsonObject.has(key) && !jsonObject.get(key).isJsonNull());
    }

    //Reason for not having annotation for json key (If you're adding property to this class)
    //that key in json is dynamics.
    final HashMap<String, BrandVideo> videos = new HashMap<>();

    public HashMap<String, BrandVideo> getVideos(){
        return videos;
    }
    public static class Deserializer implements JsonDeserializer<BrandVideoEntity>{
        @Override
        public BrandVideoEntity deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException {

            BrandVideoEntity entity = new BrandVideoEntity();
            try{
                JsonObject root = json.getAsJsonObject();
                // JsonObject keeps insertion order, so for {"a":{...},"b":5,"c":{...}} only "a" is
                // stored: "b" throws in getAsJsonObject and the loop ends before "c".
                for(Map.Entry<String, JsonElement> jsonElement: root.entrySet()) {

                    BrandVideo video = new BrandVideo();
                    JsonObject jsonObject = jsonElement.getValue().getAsJsonObject();

                    if (isValidKey(jsonObject, "url"))
                        video.imageOverlayUrl = jsonObject.get("url").getAsString();

                    if (isValidKey(jsonObject, "description"))
                        video.description = jsonObject.get("description").getAsString();

                    if (isValidKey(jsonObject, "id"))
                        video.youtubeId = jsonObject.get("id").getAsString();

                    entity.getVideos().put(jsonElement.getKey(), video);
                }


            } catch (Exception e) {
                Log.d("<<<>>>", "Failed to parse brand videos", e);
            }


            // Always returns an entity, never null; after a failure its map may be empty or
            // partial.
            return entity;
        }
    }
}
