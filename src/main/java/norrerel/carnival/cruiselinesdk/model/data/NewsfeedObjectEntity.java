/*
 * Turns one newsfeed JSON item into a typed wrapper that pairs the item's content with the ship,
 * venue, port or roll call it belongs to. The nested Deserializer reads the item's "type" string
 * and matches it against the string constants. It then builds the content and source entities,
 * either field by field from named JSON keys or by handing sub-objects to a Gson instance from
 * ApiClient. Review timestamps arrive as a local date string plus a zone name and are rewritten as
 * GMT ISO-8601 strings. Unknown types, and any exception thrown while building an item, yield null
 * instead of an exception.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class NewsfeedObjectEntity<T, S> {
    /**
     * Retained only in source, so it marks which strings the constructors expect for readers and
     * tools but leaves no trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface NewsfeedObjectType {

    }

    /**
     * Values of the JSON "type" key; the Deserializer's switch and NotificationEntity's switch
     * both compare against these exact strings.
     */
    public static final String PHOTOS = "pic";
    public static final String SHIP_REVIEW = "review_ship";
    public static final String VENUE_REVIEW = "review_venue";
    public static final String PORT_REVIEW = "review_port";
    public static final String SHIP_QA = "ship_qa";
    public static final String PORT_QA = "port_qa";
    public static final String AD = "ad";
    public static final String SHIP_COMMENT = "ship_comment";
    public static final String PORT_COMMENT = "port_comment";
    public static final String ROLL_CALL_COMMENT = "rollcall_comment";

    /**
     * One of the constants above; it decides what typeObject and sourceObject hold.
     */
    private final String type;
    /**
     * Holds a ReviewEntity, ChatCommentEntity, QuestionAnswerEntity or AdEntity, or a List of
     * PhotoEntity for photo items, depending on type.
     */
    private final T typeObject;
    /**
     * Null for Q&A, ad and photo items, which are built with the three-argument constructor.
     */
    private final S sourceObject; // ship, venue, port or roll call
    /**
     * Set only by the five-argument constructor; venue reviews put the owning ship here, every
     * other type leaves it null.
     */
    private Object secondarySourceObject;

    /**
     * For reviews, comments and photos this is the root item's "id"; for Q&A and ad items it is
     * the id of the nested content object instead.
     */
    private long id;

    /**
     * Used when the content has no separate source object; sourceObject and secondarySourceObject
     * both stay null.
     */
    public NewsfeedObjectEntity(long newsfeedId, @NewsfeedObjectType String type, T typeObject) {
        this.id = newsfeedId;
        this.type = type;
        this.typeObject = typeObject;
        this.sourceObject = null;
    }

    public NewsfeedObjectEntity(long newsfeedId, @NewsfeedObjectType String type, T typeObject, S sourceObject) {
        this.id = newsfeedId;
        this.type = type;
        this.typeObject = typeObject;
        this.sourceObject = sourceObject;
    }

    /**
     * Used only for venue reviews, where the venue is the source and its ship is the secondary
     * source.
     */
    public NewsfeedObjectEntity(long newsfeedId, @NewsfeedObjectType String type, T typeObject, S sourceObject, Object secondarySourceObject) {
        this.id = newsfeedId;
        this.type = type;
        this.typeObject = typeObject;
        this.sourceObject = sourceObject;
        this.secondarySourceObject = secondarySourceObject;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public T getTypeObject() {
        return typeObject;
    }

    public S getSourceObject() {
        return sourceObject;
    }

    public Object getSecondarySourceObject() {
        return secondarySourceObject;
    }

    /**
     * Registered with Gson for NewsfeedObjectEntity, it dispatches on the item's "type" and
     * returns null instead of throwing when the item cannot be built.
     */
    public static class Deserializer implements JsonDeserializer<NewsfeedObjectEntity<?, ?>> {
        @Override
        public NewsfeedObjectEntity<?, ?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Nested "created", "login", Q&A, ad and photo objects are converted through this
                // instance instead of the incoming context.
                Gson gson = ApiClient.getGson(NewsfeedObjectEntity.class);
                JsonObject rootJsonObject = json.getAsJsonObject();
                // Output format for review dates: GMT with a literal Z suffix and Locale.US. It is
                // created on every call, so no formatter instance is shared between calls.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // A missing "type" key makes get return null, and the resulting
                // NullPointerException lands in the outer catch, so the item becomes null.
                String newsfeedObjectType = rootJsonObject.get("type").getAsString();

                switch (newsfeedObjectType) {
                    case NewsfeedObjectEntity.SHIP_REVIEW: {
                        // Shape read here: "object" holds the review fields and a nested "ship";
                        // "login" at the root holds the author.
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        JsonObject shipJsonObject = objectJsonObject.get("ship").getAsJsonObject();
                        Date createdDate;
                        String sailDate;

                        // The server sends each timestamp as a local date string plus a time zone
                        // name, which the blocks below convert to the GMT format.
                        DateObject createdDateObject = gson.fromJson(objectJsonObject.get("created"), DateObject.class);
                        DateObject sailDateObject = gson.fromJson(objectJsonObject.get("sailDate"), DateObject.class);

                        JsonObject optionsTravelerType;

                        // A missing, null or non-object traveler type is tolerated and later
                        // becomes an empty travelerType string.
                        try {
                            optionsTravelerType = objectJsonObject.get("optionsTravelerType").getAsJsonObject();
                        } catch (Exception e) {
                            optionsTravelerType = null;
                        }

                        // Parses the local string in its own zone and re-renders it in GMT. For
                        // example, 10:00:00 in a zone five hours behind GMT becomes 15:00:00.000
                        // with the Z suffix. On any failure, including a null zone or date, the
                        // current time is used instead.
                        try {
                            SimpleDateFormat shipFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            shipFormat.setTimeZone(TimeZone.getTimeZone(createdDateObject.getTimeZone()));
                            createdDate = shipFormat.parse(createdDateObject.getDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                            createdDate = new Date();
                        }

                        // Unlike the created date, a sail date that cannot be parsed becomes an
                        // empty string, not the current time.
                        try {
                            SimpleDateFormat shipFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            shipFormat.setTimeZone(TimeZone.getTimeZone(sailDateObject.getTimeZone()));
                            Date sailDateTime = shipFormat.parse(sailDateObject.getDate());
                            sailDate = simpleDateFormat.format(sailDateTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sailDate = "";
                        }

                        // Cabin, title and verified are optional: a missing or wrongly typed value
                        // falls back to "", "" and false, whereas the fields read later without
                        // try blocks make the whole item null when absent.
                        String cabinNumber;
                        try {
                            cabinNumber = objectJsonObject.get("cabin").getAsString();
                        } catch (Exception e) {
                            cabinNumber = "";
                        }

                        String reviewTitle;
                        try {
                            reviewTitle = objectJsonObject.get("title").getAsString();
                        } catch (Exception e) {
                            reviewTitle = "";
                        }

                        boolean verified;
                        try {
                            verified = objectJsonObject.get("verified").getAsBoolean();
                        } catch (Exception e) {
                            verified = false;
                        }

                        // The 320-pixel ship picture is stored as the large image and reused below
                        // as the review's ship image.
                        CruiseShipEntity cruiseShipEntity = new CruiseShipEntity.Builder()
                                .id(shipJsonObject.get("id").getAsLong())
                                .slug(shipJsonObject.get("slug").getAsString())
                                .name(shipJsonObject.get("name").getAsString())
                                .largeImageURL(shipJsonObject.get("primary_pic_url_320").getAsString())
                                .build();

                        // The same "rating" element is read twice: a numeric 4.5 gives rating 4
                        // and floatRating "4.5". "login" is also deserialized twice, once for its
                        // rank and once as the user. A null "url" here throws and ends in the
                        // outer catch.
                        ReviewEntity reviewEntity = new ReviewEntity.Builder()
                                .id(objectJsonObject.get("id").getAsLong()) // review ID
                                .createdDate(simpleDateFormat.format(createdDate))
                                .sailDate(sailDate)
                                .cabinNumber(cabinNumber)
                                .shipImageUrl(cruiseShipEntity.getLargeImageURL())
                                .verifiedReview(verified)
                                .travelerType(optionsTravelerType == null ? "" : optionsTravelerType.get("value").getAsString())
                                .rating(objectJsonObject.get("rating").getAsInt())
                                .floatRating(objectJsonObject.get("rating").getAsString())
                                .text(objectJsonObject.get("comment").getAsString())
                                .reviewTitle(reviewTitle)
                                .userRank(gson.fromJson(rootJsonObject.get("login"), UserEntity.class).getRank()) // user object
                                .likeCount(objectJsonObject.get("likes").getAsInt())
                                .replyCount(objectJsonObject.get("comments").getAsInt())
                                .userEntity(gson.fromJson(rootJsonObject.get("login"), UserEntity.class))// user object
                                .sourceObjectType(ReviewService.Source.SHIP.objectType)
                                .sourceName(cruiseShipEntity.getName())
                                .sourceSlug(cruiseShipEntity.getSlug())
                                .sourceId(cruiseShipEntity.getId())
                                .urlSuffix(objectJsonObject.get("url").getAsString())
                                .build();

                        // The wrapper's id is the feed item's root id, not the review id that was
                        // set on the ReviewEntity.
                        long id = rootJsonObject.get("id").getAsLong();
                        return new NewsfeedObjectEntity<>(id, newsfeedObjectType, reviewEntity, cruiseShipEntity);
                    }
                    case NewsfeedObjectEntity.VENUE_REVIEW: {
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        // The venue sits in "ship_feature", and its ship is nested one level
                        // deeper inside it.
                        JsonObject shipFeatureJsonObject = objectJsonObject.get("ship_feature").getAsJsonObject();
                        JsonObject shipJsonObject = shipFeatureJsonObject.get("ship").getAsJsonObject();
                        Date createdDate;
                        DateObject createdDateObject = gson.fromJson(objectJsonObject.get("created"), DateObject.class);

                        // Only ParseException falls back to the current time here; a null created
                        // object or zone throws something else, which reaches the outer catch and
                        // makes the item null.
                        try {
                            SimpleDateFormat shipFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            shipFormat.setTimeZone(TimeZone.getTimeZone(createdDateObject.getTimeZone()));
                            createdDate = shipFormat.parse(createdDateObject.getDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            createdDate = new Date();
                        }

                        VenueEntity venueEntity = new VenueEntity.Builder()
                                .id(shipFeatureJsonObject.get("id").getAsLong())
                                .slug(shipFeatureJsonObject.get("slug").getAsString())
                                .name(shipFeatureJsonObject.get("name").getAsString())
                                .build();
                        CruiseShipEntity cruiseShipEntity = new CruiseShipEntity.Builder()
                                .id(shipJsonObject.get("id").getAsLong())
                                .slug(shipJsonObject.get("slug").getAsString())
                                .name(shipJsonObject.get("name").getAsString())
                                .build();
                        // Venue reviews carry fewer fields than ship reviews: no sail date, cabin,
                        // title, traveler type, verified flag or float rating.
                        ReviewEntity reviewEntity = new ReviewEntity.Builder()
                                .id(objectJsonObject.get("id").getAsLong()) // review ID
                                .createdDate(simpleDateFormat.format(createdDate))
                                .rating(objectJsonObject.get("rating").getAsInt())
                                .text(objectJsonObject.get("comment").getAsString())
                                .likeCount(objectJsonObject.get("likes").getAsInt())
                                .replyCount(objectJsonObject.get("comments").getAsInt())
                                .userEntity(gson.fromJson(rootJsonObject.get("login"), UserEntity.class)) // user object
                                .sourceObjectType(ReviewService.Source.VENUE.objectType)
                                .sourceName(venueEntity.getName())
                                .sourceSlug(venueEntity.getSlug())
                                .sourceId(venueEntity.getId())
                                .urlSuffix(objectJsonObject.get("url").isJsonNull() ? null : objectJsonObject.get("url").getAsString())
                                .build();

                        long id = rootJsonObject.get("id").getAsLong();
                        // The venue becomes the source object and the ship the secondary one.
                        return new NewsfeedObjectEntity<>(id, newsfeedObjectType, reviewEntity, venueEntity, cruiseShipEntity);
                    }
                    // Same date handling and field set as venue reviews, but the source is the
                    // "port" object and a null url makes the item null.
                    case NewsfeedObjectEntity.PORT_REVIEW: {
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        JsonObject portJsonObject = objectJsonObject.get("port").getAsJsonObject();
                        Date createdDate;
                        DateObject createdDateObject = gson.fromJson(objectJsonObject.get("created"), DateObject.class);

                        try {
                            SimpleDateFormat shipFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            shipFormat.setTimeZone(TimeZone.getTimeZone(createdDateObject.getTimeZone()));
                            createdDate = shipFormat.parse(createdDateObject.getDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            createdDate = new Date();
                        }

                        PortEntity portEntity = new PortEntity.Builder()
                                .id(portJsonObject.get("id").getAsLong())
                                .slug(portJsonObject.get("slug").getAsString())
                                .name(portJsonObject.get("name").getAsString())
                                .build();
                        ReviewEntity reviewEntity = new ReviewEntity.Builder()
                                .id(objectJsonObject.get("id").getAsLong()) // review ID
                                .createdDate(simpleDateFormat.format(createdDate))
                                .rating(objectJsonObject.get("rating").getAsInt())
                                .text(objectJsonObject.get("comment").getAsString())
                                .likeCount(objectJsonObject.get("likes").getAsInt())
                                .replyCount(objectJsonObject.get("comments").getAsInt())
                                .userEntity(gson.fromJson(rootJsonObject.get("login"), UserEntity.class)) // user object
                                .sourceObjectType(ReviewService.Source.PORT.objectType)
                                .sourceName(portEntity.getName())
                                .sourceSlug(portEntity.getSlug())
                                .sourceId(portEntity.getId())
                                .urlSuffix(objectJsonObject.get("url").getAsString())
                                .build();

                        long id = rootJsonObject.get("id").getAsLong();
                        return new NewsfeedObjectEntity<>(id, newsfeedObjectType, reviewEntity, portEntity);
                    }
                    // Both Q&A kinds map the whole "object" straight into QuestionAnswerEntity and
                    // take its id as the feed id, with no source object.
                    case NewsfeedObjectEntity.PORT_QA:
                    case NewsfeedObjectEntity.SHIP_QA: {
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        QuestionAnswerEntity questionAnswerEntity = gson.fromJson(objectJsonObject, QuestionAnswerEntity.class);
                        return new NewsfeedObjectEntity<>(questionAnswerEntity.getId(), newsfeedObjectType, questionAnswerEntity);
                    }
                    case NewsfeedObjectEntity.AD: {
                        // An ad's "object" is an array, and only its first element is used; an
                        // empty array throws and the item becomes null through the outer catch.
                        JsonArray jsonArray = rootJsonObject.get("object").getAsJsonArray();
                        JsonElement jsonElement = jsonArray.get(0);
                        AdEntity adEntity = gson.fromJson(jsonElement, AdEntity.class);
                        return new NewsfeedObjectEntity<>(adEntity.getId(), newsfeedObjectType, adEntity);
                    }
                    // Comment items read "replies" for the reply count, whereas reviews read
                    // "comments".
                    case NewsfeedObjectEntity.SHIP_COMMENT: {
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        JsonObject shipJsonObject = objectJsonObject.get("ship").getAsJsonObject();
                        ChatCommentEntity commentEntity = new ChatCommentEntity.Builder()
                                .id(objectJsonObject.get("id").getAsLong())
                                .createdDate(gson.fromJson(objectJsonObject.get("created"), DateObject.class))
                                .text(objectJsonObject.get("comment").getAsString())
                                .likeCount(objectJsonObject.get("likes").getAsInt())
                                .replyCount(objectJsonObject.get("replies").getAsInt())
                                .user(gson.fromJson(rootJsonObject.get("login"), UserEntity.class))
                                .build();
                        CruiseShipEntity cruiseShipEntity = new CruiseShipEntity.Builder()
                                .id(shipJsonObject.get("id").getAsLong())
                                .slug(shipJsonObject.get("slug").getAsString())
                                .name(shipJsonObject.get("name").getAsString())
                                .build();

                        long id = rootJsonObject.get("id").getAsLong();
                        return new NewsfeedObjectEntity<>(id, newsfeedObjectType, commentEntity, cruiseShipEntity);
                    }
                    case NewsfeedObjectEntity.PORT_COMMENT: {
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        JsonObject portJsonObject = objectJsonObject.get("port").getAsJsonObject();
                        ChatCommentEntity commentEntity = new ChatCommentEntity.Builder()
                                .id(objectJsonObject.get("id").getAsLong())
                                .createdDate(gson.fromJson(objectJsonObject.get("created"), DateObject.class))
                                .text(objectJsonObject.get("comment").getAsString())
                                .likeCount(objectJsonObject.get("likes").getAsInt())
                                .replyCount(objectJsonObject.get("replies").getAsInt())
                                .user(gson.fromJson(rootJsonObject.get("login"), UserEntity.class))
                                .build();
                        PortEntity portEntity = new PortEntity.Builder()
                                .id(portJsonObject.get("id").getAsLong())
                                .slug(portJsonObject.get("slug").getAsString())
                                .name(portJsonObject.get("name").getAsString())
                                .build();

                        long id = rootJsonObject.get("id").getAsLong();
                        return new NewsfeedObjectEntity<>(id, newsfeedObjectType, commentEntity, portEntity);
                    }
                    // Path walked: object → rollcall → cruise → ship. The roll call entity takes
                    // fields from all three levels.
                    case NewsfeedObjectEntity.ROLL_CALL_COMMENT: {
                        JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                        JsonObject rollcallJsonObject = objectJsonObject.get("rollcall").getAsJsonObject();
                        JsonObject cruiseJsonObject = rollcallJsonObject.get("cruise").getAsJsonObject();
                        JsonObject shipJsonObject = cruiseJsonObject.get("ship").getAsJsonObject();
                        ChatCommentEntity commentEntity = new ChatCommentEntity.Builder()
                                .id(objectJsonObject.get("id").getAsLong())
                                .createdDate(gson.fromJson(objectJsonObject.get("created"), DateObject.class))
                                .text(objectJsonObject.get("comment").getAsString())
                                .likeCount(objectJsonObject.get("likes").getAsInt())
                                .replyCount(objectJsonObject.get("replies").getAsInt())
                                .user(gson.fromJson(rootJsonObject.get("login"), UserEntity.class))
                                .build();
                        RollcallEntity rollcallEntity = new RollcallEntity.Builder()
                                .id(rollcallJsonObject.get("id").getAsLong())
                                .name(rollcallJsonObject.get("name").getAsString())
                                .sailDateObject(gson.fromJson(rollcallJsonObject.get("saildate"), DateObject.class))
                                .shipSlug(shipJsonObject.get("slug").getAsString())
                                .shipName(shipJsonObject.get("name").getAsString())
                                .rollcallSlug(rollcallJsonObject.get("slug").getAsString())
                                .imageUrl(shipJsonObject.get("primary_pic_url_320").isJsonNull() ? null : shipJsonObject.get("primary_pic_url_320").getAsString())
                                .nights(cruiseJsonObject.get("length").getAsInt())
                                .memberCount(rollcallJsonObject.get("members").getAsInt())
                                .requested(false)
                                .build();

                        long id = rootJsonObject.get("id").getAsLong();
                        return new NewsfeedObjectEntity<>(id, newsfeedObjectType, commentEntity, rollcallEntity);
                    }
                    // This branch has its own catch, so a photo item that fails is logged and
                    // returns null without reaching the outer handler.
                    case NewsfeedObjectEntity.PHOTOS: {
                        try {
                            List<PhotoEntity> photoEntities = new ArrayList<>();

                            // "object" may be a list of photos or a single photo; either way the
                            // result is a List, so callers see one shape.
                            if (rootJsonObject.get("object").isJsonArray()) {
                                JsonArray jsonArray = rootJsonObject.get("object").getAsJsonArray();
                                // The author is parsed once and the same UserEntity instance is
                                // attached to every photo in the array.
                                UserEntity userEntity = gson.fromJson(rootJsonObject.get("login"), UserEntity.class);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonElement photoJsonElement = jsonArray.get(i);
                                    JsonObject photoJsonObject = photoJsonElement.getAsJsonObject();
                                    PhotoEntity photoEntity = gson.fromJson(photoJsonObject, PhotoEntity.class);
                                    photoEntity.setUserEntity(userEntity);
                                    photoEntities.add(photoEntity);
                                }
                            } else {
                                // A single photo object is wrapped in a one-element list.
                                JsonObject objectJsonObject = rootJsonObject.get("object").getAsJsonObject();
                                PhotoEntity photoEntity = gson.fromJson(objectJsonObject, PhotoEntity.class);
                                photoEntity.setUserEntity(gson.fromJson(rootJsonObject.get("login"), UserEntity.class));
                                photoEntities.add(photoEntity);
                            }

                            long id = rootJsonObject.get("id").getAsLong();
                            return new NewsfeedObjectEntity<>(id, newsfeedObjectType, photoEntities);
                        } catch (Exception e) {
                            ApiClient.warn(e);
                            return null;
                        }
                    }
                    // A type matching none of the constants produces null rather than an
                    // exception.
                    default: {
                        return null;
                    }
                }
            } catch (Exception e) {
                // Covers missing keys, wrong JSON types and failed Gson conversions in every
                // branch except photos, logging through ApiClient.warn and returning null.
                ApiClient.warn(e);
                return null;
            }
        }
    }
}
