/*
 * Holds one numbered cabin, built through the nested Deserializer. The Deserializer first lets a
 * plain Gson map the ordinary fields, then fills the two image URLs from whichever picture the
 * JSON provides. It searches in a fixed order: a top-level featured_pic, then ship_cabin's
 * featured_pic, then the first entry of ship_cabin's ship_image_cabin array. The two setters let
 * the Deserializer store the chosen URLs.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import norrerel.carnival.cruiselinesdk.api.ApiClient;

public class CabinNumberEntity {
    private long id;
    @SerializedName("ship_cabin_id")
    private long cabinCategoryId;
    private String number;
    @SerializedName("reviews")
    private int reviewCount;
    private float rating;
    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;
    /**
     * Has no SerializedName, so Gson fills it only from a key named exactly imageUrl. The
     * Deserializer overwrites it when it finds a picture; otherwise whatever Gson set stays, which
     * is null if the key is absent.
     */
    private String imageUrl;
    private String imageThumbUrl;

    //Implicit public constructor to allow implicit instantiation by Gson

    public long getId() {
        return id;
    }

    public long getCabinCategoryId() {
        return cabinCategoryId;
    }

    public String getNumber() {
        return number;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public static class Deserializer implements JsonDeserializer<CabinNumberEntity> {

        @Override
        public CabinNumberEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The whole object, and any PhotoEntity below, is parsed through this Gson from
            // ApiClient.getGson rather than through the passed context.
            Gson gson = ApiClient.getGson(CabinNumberEntity.class);

            JsonObject cabinNumberJsonObject = json.getAsJsonObject();
            CabinNumberEntity cabinNumberEntity = gson.fromJson(cabinNumberJsonObject, CabinNumberEntity.class);

            // Only the first matching source is used: once a top-level featured_pic is found,
            // ship_cabin is never examined, even if it holds other pictures.
            if (isValidKey(cabinNumberJsonObject, "featured_pic")) {
                PhotoEntity photoEntity = gson.fromJson(cabinNumberJsonObject.get("featured_pic"), PhotoEntity.class);
                cabinNumberEntity.setImageUrl(photoEntity.getPhotoURL());
                cabinNumberEntity.setImageThumbUrl(photoEntity.getPhotoThumbnailURL());
            } else if (isValidKey(cabinNumberJsonObject, "ship_cabin")) {
                JsonObject shipCabinJsonObject = cabinNumberJsonObject.getAsJsonObject("ship_cabin");
                if (isValidKey(shipCabinJsonObject, "featured_pic")) {
                    PhotoEntity photoEntity = gson.fromJson(shipCabinJsonObject.get("featured_pic"), PhotoEntity.class);
                    cabinNumberEntity.setImageUrl(photoEntity.getPhotoURL());
                    cabinNumberEntity.setImageThumbUrl(photoEntity.getPhotoThumbnailURL());
                } else if (isValidKey(shipCabinJsonObject, "ship_image_cabin")) {
                    JsonArray shipImageCabinJsonArray = shipCabinJsonObject.getAsJsonArray("ship_image_cabin");
                    // An empty array leaves both URLs unset. Otherwise only element 0 counts, and
                    // its thumbnail is taken only when url_72x48 is present and non-null, so
                    // imageUrl can be set while imageThumbUrl stays null.
                    if (shipImageCabinJsonArray.size() > 0) {
                        JsonObject shipImageCabinJsonObject = shipImageCabinJsonArray.get(0).getAsJsonObject();
                        cabinNumberEntity.setImageUrl(shipImageCabinJsonObject.get("url").getAsString());
                        if (isValidKey(shipImageCabinJsonObject, "url_72x48")) {
                            cabinNumberEntity.setImageThumbUrl(shipImageCabinJsonObject.get("url_72x48").getAsString());
                        }
                    }
                }
            }

            return cabinNumberEntity;
        }

        /**
         * True only when the key exists and is not JSON null, so {"featured_pic": null} is treated
         * like a missing key and the next source is tried.
         */
        static boolean isValidKey(JsonObject jsonObject, String fieldName) {
            return jsonObject.has(fieldName) && !jsonObject.get(fieldName).isJsonNull();
        }
    }
}
