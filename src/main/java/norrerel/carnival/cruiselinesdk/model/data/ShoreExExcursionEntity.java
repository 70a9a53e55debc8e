/*
 * Models an excursion from the "shoreex" vendor. On top of the base excursion it adds a meeting
 * point, a "price as low as" flag and a list of options that can be dropdown or textbox types, and
 * it parcels these after the base fields. The Deserializer first lets a Gson from ApiClient map
 * the annotated fields. It then reads the raw JSON by hand to set the vendor, activity level,
 * prices, image URL and options. Options go through a second Gson that sends each "DROPDOWN" or
 * "TEXTBOX" entry to that subclass's own deserializer, and entries of any other type are dropped.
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
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.utils.RuntimeTypeAdapterFactory;

public class ShoreExExcursionEntity extends ExcursionEntity {

    public static final Parcelable.Creator<ShoreExExcursionEntity> CREATOR = new Parcelable.Creator<ShoreExExcursionEntity>() {
        @Override
        public ShoreExExcursionEntity createFromParcel(Parcel in) {
            return new ShoreExExcursionEntity(in);
        }

        @Override
        public ShoreExExcursionEntity[] newArray(int size) {
            return new ShoreExExcursionEntity[size];
        }
    };

    @SerializedName("price_as_low_as")
    private boolean priceAsLowAsFlag;

    @SerializedName("departs_from")
    private String meetingPoint;

    /**
     * Starts as an empty list so the parcel constructor's readList has a list to append into, and
     * so callers get an empty list when the JSON carries no "options".
     */
    private ArrayList<ShoreExOptionEntity> optionEntities = new ArrayList<>();

    public ShoreExExcursionEntity() { }

    /**
     * Must read in the same order writeToParcel writes: base fields, meetingPoint, priceAsLowAsFlag,
     * then the option list.
     */
    protected ShoreExExcursionEntity(Parcel in) {
        super(in);
        meetingPoint = in.readString();
        priceAsLowAsFlag = in.readByte() != 0;
        // readList appends into the existing list and uses this class loader to find each option
        // subclass's CREATOR.
        in.readList(optionEntities, ShoreExOptionEntity.class.getClassLoader());
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(meetingPoint);
        dest.writeByte((byte) (priceAsLowAsFlag ? 1 : 0));
        // writeList records each Parcelable option with its class name, which lets readList
        // rebuild the matching dropdown or textbox subclass.
        dest.writeList(optionEntities);
    }

    public static class Deserializer implements JsonDeserializer<ShoreExExcursionEntity> {

        /**
         * Returns false both for a missing key and for a key whose value is JSON null, so the
         * getAs calls guarded by it never meet a JsonNull.
         */
        static boolean isValidKey(JsonObject jsonObject, String key) {
            return jsonObject.has(key) && !jsonObject.get(key).isJsonNull();
        }

        @Override
        public ShoreExExcursionEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The ApiClient Gson maps only the annotated fields; everything set after this line
            // comes from the raw object.
            Gson gson = ApiClient.getGson(ShoreExExcursionEntity.class);
            JsonObject jsonObject = json.getAsJsonObject();
            ShoreExExcursionEntity entity = gson.fromJson(jsonObject, ShoreExExcursionEntity.class);
            entity.setVendor("shoreex");

            // Both levels are checked so that a missing or null "restrictions" skips this step;
            // for example, {"restrictions":{"activity_level":"Easy"}} sets "Easy".
            if (isValidKey(jsonObject, "restrictions")
                    && isValidKey(jsonObject.get("restrictions").getAsJsonObject(), "activity_level")
            ) {
                entity.setActivityLevel(jsonObject.get("restrictions").getAsJsonObject().get("activity_level").getAsString());
            }

            JsonObject priceObject;
            // "price" may be a JSON object or a string holding JSON such as "{\"adult\":49.5}";
            // when getAsJsonObject throws, the string is parsed instead, so the key must be
            // present.
            try {
                priceObject = jsonObject.get("price").getAsJsonObject();
            } catch (Exception e){
                priceObject = new JsonParser().parse(jsonObject.get("price").getAsString()).getAsJsonObject();
            }

            // A group price takes precedence: {"group":120,"adult":60} sets only the group price,
            // and adult and child prices are read only when "group" is absent or null.
            if(isValidKey(priceObject, "group")) {
                entity.setGroupPrice(priceObject.get("group").getAsDouble());
            } else {
                if(isValidKey(priceObject, "adult")) {
                    entity.setAdultPrice(priceObject.get("adult").getAsDouble());
                }
                if(isValidKey(priceObject, "child")) {
                    entity.setChildPrice(priceObject.get("child").getAsDouble());
                }
            }


            // Only the "710x500" size under tour_image.image is added; other sizes in that object
            // are ignored.
            if(isValidKey(jsonObject, "tour_image")
                    && isValidKey(jsonObject.get("tour_image").getAsJsonObject(), "image")){
                JsonObject image = jsonObject.get("tour_image").getAsJsonObject().get("image").getAsJsonObject();

                if(isValidKey(image, "710x500")){
                    entity.addImageUrl(image.get("710x500").getAsString());
                }
            }

            // Options are parsed with their own Gson that knows the option subtypes
            if(isValidKey(jsonObject, "options")) {
                JsonArray options = jsonObject.getAsJsonArray("options");
                ArrayList<ShoreExOptionEntity> optionEntities = new ArrayList<>();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(ShoreExDropdownOptionEntity.class, new ShoreExDropdownOptionEntity.Deserializer());
                gsonBuilder.registerTypeAdapter(ShoreExTextboxOptionEntity.class, new ShoreExTextboxOptionEntity.Deserializer());
                gsonBuilder.registerTypeAdapterFactory(RuntimeTypeAdapterFactory.of(ShoreExOptionEntity.class, "type")
                        .registerSubtype(ShoreExTextboxOptionEntity.class, ShoreExTextboxOptionEntity.TYPE)
                        .registerSubtype(ShoreExDropdownOptionEntity.class, ShoreExDropdownOptionEntity.TYPE));
                Gson optionGson = gsonBuilder.create();
                Type optionType;
                // Each element must be an object with a string "type"; elements whose type matches
                // neither constant are skipped, so the list can be shorter than the array.
                for(int i = 0; i < options.size(); ++i){
                    String typeString = options.get(i).getAsJsonObject().get("type").getAsString();
                    if(typeString.equals(ShoreExDropdownOptionEntity.TYPE)) {
                        // Asking for the concrete subclass routes to its registered Deserializer,
                        // because the runtime type factory only answers requests for the
                        // ShoreExOptionEntity base type.
                        optionType = new TypeToken<ShoreExDropdownOptionEntity>(){}.getType();
                        optionEntities.add((ShoreExDropdownOptionEntity) optionGson.fromJson(options.get(i), optionType));
                    }
                    else if(typeString.equals(ShoreExTextboxOptionEntity.TYPE)) {
                        optionType = new TypeToken<ShoreExTextboxOptionEntity>(){}.getType();
                        optionEntities.add((ShoreExTextboxOptionEntity) optionGson.fromJson(options.get(i), optionType));
                    }
                }

                // This replaces the list from the field initializer, so the order of the options
                // follows the JSON array.
                entity.setOptionEntities(optionEntities);

            }

            return entity;
        }
    }
}
