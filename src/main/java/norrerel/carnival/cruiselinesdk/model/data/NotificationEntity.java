/*
 * Models one notification record whose useful content is packed inside a JSON string. The
 * Deserializer first lets Gson fill the top-level fields, then parses the "message" string into
 * JSON and reads its android → data object for the push title, body and sender details. Finally it
 * switches on the record's type, using the newsfeed type constants, to fill either review, photo
 * or chat identifiers. Fields for the other categories keep their defaults of 0 or null. None of
 * these steps catch exceptions, so a malformed record fails the whole deserialization.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class NotificationEntity {
    private long id;
    /**
     * The top-level "object" key carries the notification category, which is compared against
     * NewsfeedObjectEntity's type strings.
     */
    @SerializedName("object")
    private String type;
    @SerializedName("created")
    private DateObject createdDate;

    private String title;
    private String body;

    private long userId;
    private String userDisplayName;
    private String userPhotoUrl;

    private long photoId;
    private String photoUrl;

    private String reviewType;
    private long reviewId;

    private long chatSourceId;
    private String chatCommentType;
    private long chatId;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public DateObject getCreatedDate() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * This and the other private setters are called only from the Deserializer, after Gson has
     * built the object.
     */
    private void setPushMessage(String title, String body) {
        this.title = title;
        this.body = body;
    }

    private void setUserInfo(long userId, String userDisplayName, String userPhotoUrl) {
        this.userId = userId;
        this.userDisplayName = userDisplayName;
        this.userPhotoUrl = userPhotoUrl;
    }

    private void setPhotoInfo(long photoId, String photoUrl) {
        this.photoId = photoId;
        this.photoUrl = photoUrl;
    }

    private void setReviewInfo(String reviewType, long reviewId) {
        this.reviewType = reviewType;
        this.reviewId = reviewId;
    }

    private void setChatInfo(long chatSourceId, String chatCommentType, long chatId) {
        this.chatSourceId = chatSourceId;
        this.chatCommentType = chatCommentType;
        this.chatId = chatId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getReviewType() {
        return reviewType;
    }

    public long getReviewId() {
        return reviewId;
    }

    public long getChatSourceId() {
        return chatSourceId;
    }

    public String getChatCommentType() {
        return chatCommentType;
    }

    public long getChatId() {
        return chatId;
    }

    /**
     * Unlike the newsfeed deserializer, this one has no try/catch, so missing keys, null values or
     * a malformed message throw to the caller.
     */
    public static class Deserializer implements JsonDeserializer<NotificationEntity> {
        public static final String ANDROID_OBJECT_KEY = "android";
        public static final String MESSAGE_OBJECT_KEY = "message";
        public static final String DATA_OBJECT_KEY = "data";
        public static final String UNREAD_NOTIFICATION_COUNT = "badge";
        public static final String TITLE_KEY = "title";
        public static final String BODY_KEY = "body";
        public static final String TYPE_KEY = "type";
        public static final String FROM_USER_ID_KEY = "from_id";
        public static final String FROM_USER_DISPLAY_NAME_KEY = "from_displayname";
        public static final String FROM_USER_PHOTO_URL_KEY = "from_pic";
        public static final String PHOTO_ID_KEY = "pic_id";
        public static final String PHOTO_URL_KEY = "pic_url";
        public static final String PHOTO_THUMBNAIL_URL_KEY = "pic_thumb";
        public static final String REVIEW_ID_KEY = "review_id";
        public static final String CHAT_SOURCE_OBJECT_ID_KEY = "object_id";
        public static final String CHAT_ID_KEY = "chat_id";

        @Override
        public NotificationEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = ApiClient.getGson(NotificationEntity.class);
            JsonObject jsonObject = json.getAsJsonObject();
            // Fills id, type and createdDate from the top-level object through the SerializedName
            // mappings; everything else comes from the nested message below.
            NotificationEntity notificationEntity = gson.fromJson(jsonObject, NotificationEntity.class);

            // "message" holds JSON encoded as a string, so it must be parsed a second time before
            // the android and data objects can be reached.
            String messageString = jsonObject.get(MESSAGE_OBJECT_KEY).getAsString();
            JsonObject messageObject = new JsonParser().parse(messageString).getAsJsonObject();
            JsonObject androidPayloadObject = messageObject.getAsJsonObject(ANDROID_OBJECT_KEY);
            JsonObject dataObject = androidPayloadObject.getAsJsonObject(DATA_OBJECT_KEY);

            // Title and body are required: a missing key gives null from get and the call fails.
            notificationEntity.setPushMessage(dataObject.get(TITLE_KEY).getAsString(), dataObject.get(BODY_KEY).getAsString());

            // Only a JSON null display name triggers the "Ship Mate User" fallback. A missing key
            // makes get return null, so isJsonNull throws instead. The sender id and photo URL are
            // read the same way in both branches.
            if (!dataObject.get(FROM_USER_DISPLAY_NAME_KEY).isJsonNull()) {
                notificationEntity.setUserInfo(dataObject.get(FROM_USER_ID_KEY).getAsLong(), dataObject.get(FROM_USER_DISPLAY_NAME_KEY).getAsString(), dataObject.get(FROM_USER_PHOTO_URL_KEY).getAsString());
            } else {
                notificationEntity.setUserInfo(dataObject.get(FROM_USER_ID_KEY).getAsLong(), "Ship Mate User", dataObject.get(FROM_USER_PHOTO_URL_KEY).getAsString());
            }

            // A null type from the top-level record makes this switch throw. Types matching none
            // of the cases leave the review, photo and chat fields at 0 or null.
            switch (notificationEntity.getType()) {
                case NewsfeedObjectEntity.SHIP_REVIEW:
                case NewsfeedObjectEntity.PORT_REVIEW:
                case NewsfeedObjectEntity.VENUE_REVIEW: {
                    // The review type stored is the data object's "type" value, not the top-level
                    // category in getType.
                    notificationEntity.setReviewInfo(dataObject.get(TYPE_KEY).getAsString(), dataObject.get(REVIEW_ID_KEY).getAsLong());
                    break;
                }
                case NewsfeedObjectEntity.PHOTOS: {
                    // The thumbnail is preferred when the key exists and is non-null; otherwise
                    // the full picture URL is stored in photoUrl.
                    if (dataObject.has(PHOTO_THUMBNAIL_URL_KEY) && !dataObject.get(PHOTO_THUMBNAIL_URL_KEY).isJsonNull()) {
                        notificationEntity.setPhotoInfo(dataObject.get(PHOTO_ID_KEY).getAsLong(), dataObject.get(PHOTO_THUMBNAIL_URL_KEY).getAsString());
                    } else {
                        notificationEntity.setPhotoInfo(dataObject.get(PHOTO_ID_KEY).getAsLong(), dataObject.get(PHOTO_URL_KEY).getAsString());
                    }
                    break;
                }
                case NewsfeedObjectEntity.SHIP_COMMENT:
                case NewsfeedObjectEntity.PORT_COMMENT:
                case NewsfeedObjectEntity.ROLL_CALL_COMMENT: {
                    // Chat notifications keep the commented object's id, the data object's "type"
                    // value and the chat id.
                    notificationEntity.setChatInfo(dataObject.get(CHAT_SOURCE_OBJECT_ID_KEY).getAsLong(), dataObject.get(TYPE_KEY).getAsString(), dataObject.get(CHAT_ID_KEY).getAsLong());
                    break;
                }
            }

            return notificationEntity;
        }
    }
}
