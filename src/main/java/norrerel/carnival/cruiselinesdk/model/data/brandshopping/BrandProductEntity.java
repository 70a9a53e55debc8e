/*
 * Gson model for one brand product with a hand-written deserializer. Deserializer copies seven
 * scalar keys through the setters, then walks the "images" object and turns each entry into a
 * BrandImage stored under the entry's key. A failure while reading images is logged and the
 * product is still returned, whereas a bad scalar key makes deserialization fail.
 */
package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BrandProductEntity {
    // A key counts as valid only if it is present and not JSON null
    static boolean isValidKey(JsonObject jsonObject, String key) {
        return (jsonObject.has(key) && !jsonObject.get(key).isJsonNull());
    }

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("subtitle1")
    @Expose
    private String subtitle1;
    @SerializedName("subtitle2")
    @Expose
    private String subtitle2;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("position")
    @Expose
    private int position;
    /**
     * Starts as an empty map so Deserializer can put entries without creating one; when images are
     * absent or unreadable the product keeps this empty map rather than null.
     */
    @SerializedName("images")
    @Expose
    HashMap<String, BrandImage> images = new HashMap<>();

    public boolean isActive(){
        return active;
    }

    /**
     * Returns the same map as getImages, so entries added through one are seen through the other.
     */
    public HashMap<String, BrandImage> getimages(){
        return images;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HashMap<String, BrandImage> getImages() {
        return images;
    }

    /**
     * Replaces the map object; a map taken from a getter before this call no longer belongs to the
     * product.
     */
    public void setImages(HashMap<String, BrandImage> images) {
        this.images = images;
    }


    public static class Deserializer implements JsonDeserializer<BrandProductEntity>{
        @Override
        public BrandProductEntity deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context ) throws JsonParseException {

            BrandProductEntity entity = new BrandProductEntity();

            // These reads sit outside any try: a missing key makes get return null and throws
            // NullPointerException, and a JSON null throws UnsupportedOperationException, so
            // deserialize fails instead of returning a partial product.
            entity.setId(json.getAsJsonObject().get("id").getAsInt());
            entity.setName(json.getAsJsonObject().get("name").getAsString());
            entity.setDescription( json.getAsJsonObject().get("description").getAsString());
            entity.setSubtitle1(json.getAsJsonObject().get("subtitle1").getAsString());
            entity.setSubtitle2(json.getAsJsonObject().get("subtitle2").getAsString());
            entity.setActive(json.getAsJsonObject().get("active").getAsBoolean());
            entity.setPosition(json.getAsJsonObject().get("position").getAsInt());

            try {

                // A missing or non-object "images" value throws here and lands in the outer catch,
                // leaving the map empty while the scalar fields already set stay intact.
                JsonObject imagesObject = json.getAsJsonObject().get("images").getAsJsonObject();

                for(Map.Entry<String, JsonElement> jsonElement: imagesObject.entrySet()) {
                    // Each entry has its own try, so a non-object entry is logged and skipped
                    // while later entries are still read.
                    try {
                        // A new BrandImage starts with empty strings, so a missing url or
                        // description stays "" and imageType, never set here, stays ""; for
                        // {"main":{"url":"u"},"bad":5} the map ends with only "main" holding url
                        // "u".
                        BrandImage image = new BrandImage();
                        JsonObject jsonObject = jsonElement.getValue().getAsJsonObject();

                        if (isValidKey(jsonObject, "url"))
                            image.imageUrl = jsonObject.get("url").getAsString();

                        if (isValidKey(jsonObject, "description"))
                            image.description = jsonObject.get("description").getAsString();

                        entity.getimages().put(jsonElement.getKey(), image);
                    }catch(Exception e ){
                        Log.d("<<<>>>", "Failed to parse brand image", e);
                    }
                }

            } catch (Exception e) {
                Log.d("<<<>>>", "Failed to parse brand images", e);
            }

            return entity;
        }
    }
}
