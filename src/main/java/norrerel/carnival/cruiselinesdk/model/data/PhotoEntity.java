/*
 * Holds one photo record parsed from JSON with Gson, along with its ship, cabin, venue, port,
 * uploader, clarifai labels and tags. Deserializer first lets the Gson from ApiClient fill the
 * fields by their SerializedName keys. It then reads the first element of the pic_thumb array into
 * the thumbnail URL, which carries no SerializedName. Getters expose the values, and getContentUrl
 * and getTag derive theirs from urlSuffix and from the first pic tag.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Entity for search photos data both for collective photos and individual cabin photos
 */

public class PhotoEntity {

    /**
     * Without SerializedName, the JSON key for id, liked, subscribed and photoThumbnailURL comes
     * from the field-naming policy of the Gson instance that parses this class.
     */
    private long id;

    @SerializedName("path")
    private String photoURL;

    @SerializedName("scaled_path")
    private String photoScaledURL;

    /**
     * Filled by Deserializer from the path of the first pic_thumb element; the setter is private,
     * so only code inside PhotoEntity, including its nested Deserializer, can call it.
     */
    private String photoThumbnailURL;

    @SerializedName("note")
    private String title;

    @SerializedName("likes")
    private int likesCount;

    @SerializedName("comments")
    private int commentsCount;

    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;

    @SerializedName("cabin_number")
    private String cabinNumber;

    @SerializedName("ship_feature")
    private VenueEntity venueEntity;

    @SerializedName("port")
    private PortEntity portEntity;

    @SerializedName("login")
    private UserEntity userEntity;

    @SerializedName("login_id")
    private long userId;

    @SerializedName("created")
    private DateObject uploadedDate;

    /**
     * Relative part of the content address; getContentUrl puts ApiClient.getUrlPrefix() in front
     * of it.
     */
    @SerializedName("url")
    private String urlSuffix;

    @SerializedName("clarifai")
    private ArrayList<Clarifai> clarifaiCategories;

    /**
     * Boxed so that a missing key stays null; hasLiked and hasSubscribed return that null, and
     * unboxing it in the caller would throw NullPointerException.
     */
    private Boolean liked;
    private Boolean subscribed;

    @SerializedName("pic_tags")
    private ArrayList<PicTagEntity> picTagEntities;

    public static final String CABIN_TAG = "Cabin";
    public static final String BATHROOM_TAG = "Cabin Bathroom";
    public static final String DOOR_NUM_TAG = "Cabin Door Number";
    public static final String VIEW_TAG = "Cabin View";
    public static final String COOL_FIND_TAG = "Cabin Cool Find";

    /**
     * SOURCE retention drops the annotation at compile time, so it cannot be read by reflection at
     * runtime; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CabinPhotoTags {
    }



    /**
     * One entry of the clarifai array, with a name, a score and a two-level category; as a
     * non-static inner class it is declared against an enclosing PhotoEntity.
     */
    public class Clarifai {

        @SerializedName("name")
        private String name;

        @SerializedName("score")
        private Double score;

        @SerializedName("categories")
        private Categories categories;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public Categories getCategories() {
            return categories;
        }

        public void setCategories(Categories categories) {
            this.categories = categories;
        }

    }

    public static class Categories {

        @SerializedName("level_1")
        private String level1;

        @SerializedName("level_2")
        private String level2;

        public String getLevel1() {
            return level1;
        }

        public String getLevel2() {
            return level2;
        }

    }

    public long getId() {
        return id;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getPhotoScaledURL() {
        return photoScaledURL;
    }

    public String getPhotoThumbnailURL() {
        return photoThumbnailURL;
    }

    private void setPhotoThumbnailURL(String photoThumbnailURL) {
        this.photoThumbnailURL = photoThumbnailURL;
    }

    public String getTitle() {
        return title;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public void setCruiseShipEntity(CruiseShipEntity cruiseShipEntity) {
        this.cruiseShipEntity = cruiseShipEntity;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    public VenueEntity getVenueEntity() {
        return venueEntity;
    }

    public PortEntity getPortEntity() {
        return portEntity;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public long getUserId() {
        return userId;
    }

    public DateObject getUploadedDate() {
        return uploadedDate;
    }

    /**
     * Joins the prefix and urlSuffix by plain string concatenation with no separator added, so a
     * missing url key yields the prefix followed by the text null.
     */
    public String getContentUrl() {
        return ApiClient.getUrlPrefix() + urlSuffix;
    }

    public ArrayList<Clarifai> getClarifaiCategories() {
        return clarifaiCategories;
    }

    public Boolean hasLiked() {
        return liked;
    }

    public Boolean hasSubscribed() {
        return subscribed;
    }

    /**
     * Uses only the first pic tag: for pic_tags [{tag:{tag:"Cabin View"}},{tag:{tag:"Cabin"}}] it
     * returns "Cabin View"; a missing or empty list gives null.
     */
    public String getTag() {
        if (picTagEntities != null && picTagEntities.size() > 0) {
            return picTagEntities.get(0).getTagEntity().getTag();
        }
        return null;
    }

    private static class PicTagEntity {

        @SerializedName("tag")
        private TagEntity tagEntity;

        public TagEntity getTagEntity() {
            return tagEntity;
        }

        private class TagEntity { // inner class

            private long id;
            private String tag;

            private long getId() {
                return id;
            }

            private String getTag() {
                return tag;
            }

        }
    }

    public static class Deserializer implements JsonDeserializer<PhotoEntity> {


        /**
         * True only when pic_thumb is present and not JSON null; an empty array still passes,
         * which is why deserialize checks the size next.
         */
        static boolean isValidKey(JsonObject jsonObject) {
            return jsonObject.has("pic_thumb") && !jsonObject.get("pic_thumb").isJsonNull();
        }


        @Override
        public PhotoEntity deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

            // The fields are filled by the Gson instance that ApiClient supplies for PhotoEntity,
            // using the SerializedName keys; this method then only adds the thumbnail.
            Gson gson = ApiClient.getGson(PhotoEntity.class);
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();

            PhotoEntity entity = gson.fromJson(jsonObject, PhotoEntity.class);

            // setup extra pic_thumb key
            if (isValidKey(jsonObject)) {
                if (jsonObject.getAsJsonArray("pic_thumb").size() > 0) {
                    // Expects pic_thumb to be an array of objects with a string path and takes
                    // element 0, so [{"path":"a.jpg"},{"path":"b.jpg"}] sets a.jpg; an empty array
                    // leaves whatever the first parse put in the field.
                    entity.setPhotoThumbnailURL(jsonObject.getAsJsonArray("pic_thumb").get(0).getAsJsonObject().get("path").getAsString());
                }
            }

            return entity;
        }

    }

}
