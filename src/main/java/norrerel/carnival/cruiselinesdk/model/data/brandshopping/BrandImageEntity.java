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

public class BrandImageEntity {
    // A key counts as valid only if it is present and not JSON null
    static boolean isValidKey(JsonObject jsonObject, String key) {
        return (jsonObject.has(key) && !jsonObject.get(key).isJsonNull());
    }

    //Reason for not having annotation for json key (If you're adding property to this class)
    //that key in json is dynamics.
    final HashMap<String, BrandImage> images = new HashMap<>();

    public HashMap<String, BrandImage> getimages(){
        return images;
    }

    /**
     * Turns an object of named image entries into the map, keyed by entry name. Any failure is
     * logged and swallowed: entries read before it stay, later ones are dropped, and an entity is
     * always returned.
     */
    public static class Deserializer implements JsonDeserializer<BrandImageEntity>{
        @Override
        public BrandImageEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            BrandImageEntity entity = new BrandImageEntity();
            try {
                JsonObject root = json.getAsJsonObject();
                for(Map.Entry<String, JsonElement> jsonElement: root.entrySet()) {
                    BrandImage image = new BrandImage();
                    // A value that is not a JSON object is skipped, so later entries are still read.
                    if (!jsonElement.getValue().isJsonObject())
                        continue;
                    JsonObject jsonObject = jsonElement.getValue().getAsJsonObject();

                    if (isValidKey(jsonObject, "url"))
                        image.imageUrl = jsonObject.get("url").getAsString();
                    else
                        image.imageUrl = "";

                    if (isValidKey(jsonObject, "description"))
                        image.description = jsonObject.get("description").getAsString();
                    else
                        image.description = "";

                    // The entry key is also the image type, so both always match.
                    image.imageType = jsonElement.getKey();

                    entity.getimages().put(jsonElement.getKey(), image);
                }

            } catch (Exception e) {
                Log.d("<<<>>>", "Failed to parse brand images", e);
            }

            return entity;
        }
    }
}
