/*
 * Extends ExcursionEntity with deposit prices, child age limits, duration text and description
 * blocks for excursions of the vendor rfad, and makes them Parcelable. The Deserializer builds
 * each instance by hand: it reads required keys directly and optional ones only when isValidKey
 * finds them present and non-null. It also fixes both durations to one day, picks a group or
 * per-person price, takes one image size and parses reviews through the Gson from ApiClient.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import norrerel.carnival.cruiselinesdk.api.ApiClient;

/**
 * RFAD excursion parsing model
 */

public class RFADExcursionEntity extends ExcursionEntity {

    /**
     * Used by Android to rebuild instances from a Parcel; it calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RFADExcursionEntity> CREATOR = new Parcelable.Creator<RFADExcursionEntity>() {
        @Override
        public RFADExcursionEntity createFromParcel(final Parcel source) {
            return new RFADExcursionEntity(source);
        }

        @Override
        public RFADExcursionEntity[] newArray(final int size) {
            return new RFADExcursionEntity[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the superclass has
     * read its own; a change to one must be mirrored in the other, or later fields read the wrong
     * data.
     */
    protected RFADExcursionEntity(final Parcel source) {
        super(source);
        duration = source.readString();
        adultDepositPrice = source.readDouble();
        childDepositPrice = source.readDouble();
        // readValue restores the null that writeValue wrote, so an absent age stays null after a
        // round trip.
        minChildAge = (Integer) source.readValue(Integer.class.getClassLoader());
        maxChildAge = (Integer) source.readValue(Integer.class.getClassLoader());
        whatsIncluded = source.readString();
        gettingThere = source.readString();
    }

    public RFADExcursionEntity() {

    }

    private String duration;

    /**
     * Primitive, so a missing deposit key leaves 0 and the getters return 0.00.
     */
    private double adultDepositPrice;
    private double childDepositPrice;

    private Integer minChildAge;
    private Integer maxChildAge;

    private String whatsIncluded;
    private String gettingThere;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form and then rounds to cents
     * half-even, so 12.345 gives 12.34 and 12.355 gives 12.36, because ties go to the even digit.
     */
    public BigDecimal getAdultDepositPrice() {
        return BigDecimal.valueOf(adultDepositPrice).setScale(2, RoundingMode.HALF_EVEN);
    }

    public void setAdultDepositPrice(double adultDepositPrice) {
        this.adultDepositPrice = adultDepositPrice;
    }

    public BigDecimal getChildDepositPrice() {
        return BigDecimal.valueOf(childDepositPrice).setScale(2, RoundingMode.HALF_EVEN);
    }

    public void setChildDepositPrice(double childDepositPrice) {
        this.childDepositPrice = childDepositPrice;
    }

    public Integer getMinChildAge() {
        return minChildAge;
    }

    public void setMinChildAge(Integer minChildAge) {
        this.minChildAge = minChildAge;
    }

    public Integer getMaxChildAge() {
        return maxChildAge;
    }

    public void setMaxChildAge(Integer maxChildAge) {
        this.maxChildAge = maxChildAge;
    }

    /**
     * Min may be 0 but must be present, and max must be present and positive: min 0 with max 12
     * gives true, while max 0 or either value null gives false.
     */
    public boolean hasValidMinMaxChildAges() {
        return (minChildAge != null) && (maxChildAge != null && maxChildAge > 0);
    }

    public String getWhatsIncluded() {
        return whatsIncluded;
    }

    public void setWhatsIncluded(String whatsIncluded) {
        this.whatsIncluded = whatsIncluded;
    }

    public String getGettingThere() {
        return gettingThere;
    }

    public void setGettingThere(String gettingThere) {
        this.gettingThere = gettingThere;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(duration);

        dest.writeDouble(adultDepositPrice);
        dest.writeDouble(childDepositPrice);

        dest.writeValue(minChildAge);
        dest.writeValue(maxChildAge);

        dest.writeString(whatsIncluded);
        dest.writeString(gettingThere);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static class Deserializer implements JsonDeserializer<RFADExcursionEntity> {

        @Override
        public RFADExcursionEntity deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

            // Used only to parse all_feedback below; the other fields are copied by hand.
            Gson gson = ApiClient.getGson(RFADExcursionEntity.class);
            JsonObject jsonObject = json.getAsJsonObject();

            RFADExcursionEntity entity = new RFADExcursionEntity();
            entity.setVendor("rfad");
            // id, name, description, duration, tag, url and price are read without checks, so each
            // must be present and non-null or parsing throws.
            entity.setId(jsonObject.get("id").getAsLong());
            entity.setName(jsonObject.get("name").getAsString());
            entity.setDescription(jsonObject.get("description").getAsString());
            entity.setDuration(jsonObject.get("duration").getAsString());
            entity.setExcursionType(jsonObject.get("tag").getAsString());
            entity.setContentUrl(jsonObject.get("url").getAsString());

            if (isValidKey(jsonObject, "price_deposit")) {
                entity.setAdultDepositPrice(jsonObject.get("price_deposit").getAsDouble());
            }
            if (isValidKey(jsonObject, "price_deposit_child")) {
                entity.setChildDepositPrice(jsonObject.get("price_deposit_child").getAsDouble());
            }

            if (isValidKey(jsonObject, "child_min_age")) {
                entity.setMinChildAge(jsonObject.get("child_min_age").getAsInt());
            }
            if (isValidKey(jsonObject, "child_max_age")) {
                entity.setMaxChildAge(jsonObject.get("child_max_age").getAsInt());
            }

            if (isValidKey(jsonObject, "whats_included")) {
                entity.setWhatsIncluded(jsonObject.get("whats_included").getAsString());
            }
            if (isValidKey(jsonObject, "getting_there")) {
                entity.setGettingThere(jsonObject.get("getting_there").getAsString());
            }

            // One day is 1440 minutes; both durations get this fixed value, whatever the duration
            // text says.
            int oneDayMinutes = (int) TimeUnit.DAYS.toMinutes(1);
            entity.setExcursionDuration(oneDayMinutes);
            entity.setActivityDuration(oneDayMinutes);

            if (isValidKey(jsonObject, "restrictions")) {
                JsonObject restrictionJSONObject = jsonObject.get("restrictions").getAsJsonObject();
                if (isValidKey(restrictionJSONObject, "activity_level")) {
                    entity.setActivityLevel(jsonObject.get("restrictions").getAsJsonObject().get("activity_level").getAsString());
                }
            }

            // A group price takes precedence: {"group":200,"adult":50} sets only the group price,
            // and adult and child are read only when group is absent or null.
            JsonObject priceObject = jsonObject.get("price").getAsJsonObject();
            if (isValidKey(priceObject, "group")) {
                entity.setGroupPrice(priceObject.get("group").getAsDouble());
            } else {
                if (isValidKey(priceObject, "adult")) {
                    entity.setAdultPrice(priceObject.get("adult").getAsDouble());
                }
                if (isValidKey(priceObject, "child")) {
                    entity.setChildPrice(priceObject.get("child").getAsDouble());
                }
            }

            if (isValidKey(jsonObject, "tour_image")) {
                JsonObject tourImageObject = jsonObject.get("tour_image").getAsJsonObject();
                if (isValidKey(tourImageObject, "image")) {
                    JsonObject imageObject = tourImageObject.get("image").getAsJsonObject();

                    // Only the 710x500 entry of tour_image.image is used; other sizes are ignored.
                    if (isValidKey(imageObject, "710x500")) {
                        // assign default image url
                        entity.addImageUrl(imageObject.get("710x500").getAsString());
                    }

                }
            }

            if (isValidKey(jsonObject, "all_feedback")) {
                // The anonymous TypeToken subclass keeps the ArrayList element type, which a plain
                // class literal would lose to erasure.
                Type reviewListType = new TypeToken<ArrayList<ExcursionReviewEntity>>(){}.getType();
                entity.setExcursionReviewEntities(gson.<ArrayList<ExcursionReviewEntity>>fromJson(jsonObject.get("all_feedback"), reviewListType));
            }

            return entity;
        }

        /**
         * True only when the key exists and is not JSON null, so a value of 0 still counts as
         * present.
         */
        static boolean isValidKey(JsonObject jsonObject, String key) {
            return jsonObject.has(key) && !jsonObject.get(key).isJsonNull();
        }

    }

}
