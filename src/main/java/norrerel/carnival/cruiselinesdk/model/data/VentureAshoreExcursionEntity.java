/*
 * Shore excursion from one vendor that can be read from JSON and passed between Android components
 * as a Parcelable. Its Deserializer first lets a Gson obtained from ApiClient map the annotated
 * fields. It then walks the raw JSON by hand to fill the activity level, prices, one image URL and
 * the list of typed options, and it stamps the vendor name. writeToParcel and the Parcel
 * constructor extend the base class's parcel layout with the meeting point, price flag and
 * options, in a fixed order that both sides share.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.utils.RuntimeTypeAdapterFactory;

public class VentureAshoreExcursionEntity extends ExcursionEntity {

    /**
     * Android uses this to rebuild instances; createFromParcel hands the parcel to the protected
     * constructor, which must read back exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<VentureAshoreExcursionEntity> CREATOR = new Parcelable.Creator<VentureAshoreExcursionEntity>() {
        @Override
        public VentureAshoreExcursionEntity createFromParcel(Parcel in) {
            return new VentureAshoreExcursionEntity(in);
        }

        @Override
        public VentureAshoreExcursionEntity[] newArray(int size) {
            return new VentureAshoreExcursionEntity[size];
        }
    };

    public boolean getPriceAsLowAsFlag() {
        return priceAsLowAsFlag;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public ArrayList<ShoreExOptionEntity> getOptionEntities() {
        return optionEntities;
    }

    public void setOptionEntities(ArrayList<ShoreExOptionEntity> optionEntities) {
        this.optionEntities = optionEntities;
    }

    @SerializedName("price_as_low_as")
    private boolean priceAsLowAsFlag;

    @SerializedName("departs_from")
    private String meetingPoint;

    /**
     * Starts empty, so an instance built by Gson or from a parcel has a list even when no options
     * are supplied.
     */
    private ArrayList<ShoreExOptionEntity> optionEntities = new ArrayList<>();

    /**
     * Running this constructor applies the field initializers, which leaves optionEntities empty
     * rather than null.
     */
    public VentureAshoreExcursionEntity() {
        super();
    }

    /**
     * Read order must match writeToParcel exactly: base fields, then meetingPoint, priceAsLowAsFlag,
     * then options.
     */
    protected VentureAshoreExcursionEntity(Parcel in) {
        super(in);
        meetingPoint = in.readString();
        priceAsLowAsFlag = in.readByte() != 0;
        // readList appends into the list that the field initializer has already created, so the
        // field needs no new assignment here.
        in.readList(optionEntities, ShoreExOptionEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(meetingPoint);
        dest.writeByte((byte) (priceAsLowAsFlag ? 1 : 0));
        // The flag is written as a single byte, 1 or 0, because the constructor reads it back with
        // readByte.
        dest.writeList(optionEntities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Deserializer implements JsonDeserializer<VentureAshoreExcursionEntity> {

        /**
         * True only when the key exists and is not JSON null, so a following get(key) returns a
         * usable element.
         */
        static boolean isValidKey(final JsonObject jsonObject, final String key) {
            return jsonObject.has(key) && !jsonObject.get(key).isJsonNull();
        }

        @Override
        public VentureAshoreExcursionEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
            // The annotated fields are mapped by a Gson from ApiClient rather than through the
            // context; the steps below then add the fields that need nested lookups.
            Gson gsonInternal = ApiClient.getGson(VentureAshoreExcursionEntity.class);
            JsonObject rootJsonObject = json.getAsJsonObject();
            VentureAshoreExcursionEntity shoreExEntity = gsonInternal.fromJson(rootJsonObject,
                VentureAshoreExcursionEntity.class);
            // The vendor is a fixed value set here, whatever the JSON contains.
            shoreExEntity.setVendor("ventureashore");

            String parsedString;
            JsonObject tempJsonObject;

            // activity level
            if (isValidKey(rootJsonObject, "restrictions")
                && isValidKey(rootJsonObject.get("restrictions").getAsJsonObject(), "activity_level")) {
                // The activity level comes from restrictions.activity_level and is left unset when
                // either level is missing or null.
                parsedString = rootJsonObject.get("restrictions").getAsJsonObject().get("activity_level").getAsString();
                shoreExEntity.setActivityLevel(parsedString);
            }

            // group pricing, by default
            tempJsonObject = rootJsonObject.get("price").getAsJsonObject();
            // The price object is read without isValidKey, so the JSON must contain it. A group
            // price wins, and adult and child prices are read only when there is no group price;
            // for example, {group: 50, adult: 30} sets only the group price of 50.
            if (isValidKey(tempJsonObject, "group")) {
                shoreExEntity.setGroupPrice(tempJsonObject.get("group").getAsDouble());
            } else {
                if (isValidKey(tempJsonObject, "adult")) {
                    shoreExEntity.setAdultPrice(tempJsonObject.get("adult").getAsDouble());
                }
                if (isValidKey(tempJsonObject, "child")) {
                    shoreExEntity.setChildPrice(tempJsonObject.get("child").getAsDouble());
                }
            }

            // Only the 710x500 image under tour_image.image is kept, and it is appended through
            // addImageUrl.
            if (isValidKey(rootJsonObject, "tour_image")) {
                tempJsonObject = rootJsonObject.get("tour_image").getAsJsonObject();
                if (isValidKey(tempJsonObject, "image")) {
                    tempJsonObject = tempJsonObject.get("image").getAsJsonObject();
                    if (isValidKey(tempJsonObject, "710x500")) {
                        shoreExEntity.addImageUrl(tempJsonObject.get("710x500").getAsString());
                    }
                }
            }

            if (isValidKey(rootJsonObject, "options")) {
                JsonArray jsonArray = rootJsonObject.getAsJsonArray("options");

                ArrayList<ShoreExOptionEntity> optionEntityList = new ArrayList<>();

                // The option Gson is built on each call; it registers each option subclass's own
                // Deserializer plus a factory keyed on the type field.
                GsonBuilder optionEntityGsonBuilder = new GsonBuilder();
                optionEntityGsonBuilder.registerTypeAdapter(ShoreExDropdownOptionEntity.class,
                    new ShoreExDropdownOptionEntity.Deserializer());
                optionEntityGsonBuilder.registerTypeAdapter(ShoreExTextboxOptionEntity.class,
                    new ShoreExTextboxOptionEntity.Deserializer());
                optionEntityGsonBuilder.registerTypeAdapterFactory(RuntimeTypeAdapterFactory
                    .of(ShoreExOptionEntity.class, "type")
                    .registerSubtype(ShoreExTextboxOptionEntity.class, "TEXTBOX")
                    .registerSubtype(ShoreExDropdownOptionEntity.class, "DROPDOWN"));
                Gson optionEntityGson = optionEntityGsonBuilder.create();

                Type typeToken;
                String typeKey;
                for (int i = 0; i < jsonArray.size(); i++) {
                    tempJsonObject = jsonArray.get(i).getAsJsonObject();
                    // Each option must have a type string; entries whose type is neither DROPDOWN
                    // nor TEXTBOX are skipped without error.
                    typeKey = tempJsonObject.get("type").getAsString();

                    if (typeKey.equals("DROPDOWN")) {
                        typeToken = new TypeToken<ShoreExDropdownOptionEntity>() {}.getType();
                        optionEntityList.add(optionEntityGson.fromJson(jsonArray.get(i), typeToken));
                    } else if (typeKey.equals("TEXTBOX")) {
                        typeToken = new TypeToken<ShoreExTextboxOptionEntity>() {}.getType();
                        optionEntityList.add(optionEntityGson.fromJson(jsonArray.get(i), typeToken));
                    }
                }
                // When options is absent or null, this whole block is skipped and the list keeps
                // whatever the first parse left.
                shoreExEntity.setOptionEntities(optionEntityList);
            }

            return shoreExEntity;
        }
    }

}
