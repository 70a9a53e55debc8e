/*
 * Holds one shore excursion's extra details on top of the fields it inherits from ExcursionEntity:
 * dock pickup, taxi cost, included food and drinks, accessibility, age, height and weight limits,
 * languages and items to bring. Its nested Deserializer builds an instance with a general Gson
 * pass and then fills in values that sit inside nested JSON objects, using the setters. The entity
 * is also Parcelable. writeToParcel writes the parent's data and then this class's fields, and the
 * Parcel constructor reads them back in that same order, so the two must always change together.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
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

@SuppressWarnings("unused")
public class ShoreFoxExcursionEntity extends ExcursionEntity {

    public Double getTaxiCost () {
        return taxiCost;
    }

    public void setTaxiCost (Double taxiCost) {
        this.taxiCost = taxiCost;
    }

    /**
     * Primitive booleans default to false, so any flag not found in the JSON or the parcel reads
     * as false.
     */
    private boolean pickupAtDock;

    /**
     * Boxed number fields stay null when the source gives no value, which lets callers tell "no
     * limit given" apart from a real zero.
     */
    private Double taxiCost;
    private String taxiCostCurrency;

    private String includedFood;
    private String includedDrinks;

    private boolean preggersOk;
    private boolean wheelchairOk;
    private Integer maxAge;
    private Integer minAge;
    private Integer maxHeight;
    private Integer minHeight;
    private String heightUnit;
    private Integer maxWeight;
    private Integer minWeight;
    private String weightUnit;
    /**
     * Gson fills this field from the JSON key weight_required during the first pass; it has no
     * setter, so the nested reads below never touch it.
     */
    @SerializedName("weight_required")
    private boolean requiresWeight;

    public ArrayList<String> getLanguages () {
        return offeredLanguages;
    }

    /**
     * Creates the list on first use, so getLanguages returns null until a language is added.
     * Duplicates are kept as separate entries.
     */
    public void addLanguage (String language) {
        if (this.offeredLanguages == null) {
            this.offeredLanguages = new ArrayList<>();
        }
        this.offeredLanguages.add(language);
    }

    private ArrayList<String> offeredLanguages;

    public ArrayList<String> getThingsToBring () {
        return thingsToBring;
    }

    public void setThingsToBring (ArrayList<String> thingsToBring) {
        this.thingsToBring = thingsToBring;
    }

    private ArrayList<String> thingsToBring;

    public boolean willPickupAtDock () {
        return pickupAtDock;
    }

    public void setPickupAtDock (boolean pickupAtDock) {
        this.pickupAtDock = pickupAtDock;
    }

    public String getIncludedFood () {
        return includedFood;
    }

    public void setIncludedFood (String includedFood) {
        this.includedFood = includedFood;
    }

    public String getIncludedDrinks () {
        return includedDrinks;
    }

    public void setIncludedDrinks (String includedDrinks) {
        this.includedDrinks = includedDrinks;
    }

    public boolean isPreggersOk () {
        return preggersOk;
    }

    public void setPreggersOk (boolean preggersOk) {
        this.preggersOk = preggersOk;
    }

    public boolean isWheelchairOk () {
        return wheelchairOk;
    }

    public void setWheelchairOk (boolean wheelchairOk) {
        this.wheelchairOk = wheelchairOk;
    }

    public Integer getMaxAge () {
        return maxAge;
    }

    public void setMaxAge (Integer maxAge) {
        this.maxAge = maxAge;
    }

    public Integer getMinAge () {
        return minAge;
    }

    public void setMinAge (Integer minAge) {
        this.minAge = minAge;
    }

    public Integer getMaxHeight () {
        return maxHeight;
    }

    public void setMaxHeight (Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    public Integer getMinHeight () {
        return minHeight;
    }

    public void setMinHeight (Integer minHeight) {
        this.minHeight = minHeight;
    }

    public String getHeightUnit () {
        return heightUnit;
    }

    public void setHeightUnit (String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public Integer getMaxWeight () {
        return maxWeight;
    }

    public void setMaxWeight (Integer maxWeight) {
        this.maxWeight = maxWeight;
    }

    public Integer getMinWeight () {
        return minWeight;
    }

    public void setMinWeight (Integer minWeight) {
        this.minWeight = minWeight;
    }

    public String getWeightUnit () {
        return weightUnit;
    }

    public void setWeightUnit (String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getTaxiCostCurrency () {
        return taxiCostCurrency;
    }

    public void setTaxiCostCurrency (String taxiCostCurrency) {
        this.taxiCostCurrency = taxiCostCurrency;
    }

    public boolean requiresWeight () { return requiresWeight; }

    //parcelable implementation
    @Override
    public int describeContents () {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // Parent data goes first, and the Parcel constructor calls super(in) first to match.
        super.writeToParcel(dest, flags);
        // writeStringList accepts a null list, and createStringArrayList restores it as null, so
        // absent lists survive the round trip.
        dest.writeStringList(this.offeredLanguages);
        dest.writeStringList(this.thingsToBring);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and is read back with
        // readByte() != 0.
        dest.writeByte(this.pickupAtDock ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag with the value, so a null taxi cost comes back as null. The
        // reader casts it back to Double.
        dest.writeValue(this.taxiCost);
        dest.writeString(this.taxiCostCurrency);
        dest.writeString(this.includedFood);
        dest.writeString(this.includedDrinks);
        dest.writeByte(this.preggersOk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wheelchairOk ? (byte) 1 : (byte) 0);
        dest.writeValue(this.maxAge);
        dest.writeValue(this.minAge);
        dest.writeValue(this.maxHeight);
        dest.writeValue(this.minHeight);
        dest.writeString(this.heightUnit);
        dest.writeValue(this.maxWeight);
        dest.writeValue(this.minWeight);
        dest.writeString(this.weightUnit);
        dest.writeByte(this.requiresWeight ? (byte) 1 : (byte) 0);
    }

    public ShoreFoxExcursionEntity () {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field on only one side shifts every later read.
     */
    protected ShoreFoxExcursionEntity (Parcel in) {
        super(in);
        this.offeredLanguages = in.createStringArrayList();
        this.thingsToBring = in.createStringArrayList();
        this.pickupAtDock = in.readByte() != 0;
        this.taxiCost = (Double) in.readValue(Double.class.getClassLoader());
        this.taxiCostCurrency = in.readString();
        this.includedFood = in.readString();
        this.includedDrinks = in.readString();
        this.preggersOk = in.readByte() != 0;
        this.wheelchairOk = in.readByte() != 0;
        this.maxAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.heightUnit = in.readString();
        this.maxWeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minWeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weightUnit = in.readString();
        this.requiresWeight = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ShoreFoxExcursionEntity> CREATOR = new Parcelable
            .Creator<ShoreFoxExcursionEntity>() {
        @Override
        public ShoreFoxExcursionEntity createFromParcel (Parcel source) {
            return new ShoreFoxExcursionEntity(source);
        }

        @Override
        public ShoreFoxExcursionEntity[] newArray (int size) {
            return new ShoreFoxExcursionEntity[size];
        }
    };

    /**
     * Turns one excursion JSON object into an entity in two stages: Gson first maps the top-level
     * fields, then hand-written reads pull values out of the nested price, restrictions, images,
     * languages, items, meeting_point and amenities objects.
     */
    public static class Deserializer implements JsonDeserializer<ShoreFoxExcursionEntity> {
        @Override
        public ShoreFoxExcursionEntity deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The Gson instance comes from ApiClient, and it is used both for the first pass and
            // for the to_bring_with list below.
            Gson gson = ApiClient.getGson(ShoreFoxExcursionEntity.class);
            JsonObject jsonObject = json.getAsJsonObject();

            // This first pass fills whatever fields Gson can map from top-level keys. The steps
            // below then overwrite or add values from nested objects.
            ShoreFoxExcursionEntity excursionEntity = gson.fromJson(jsonObject, ShoreFoxExcursionEntity.class);

            //more deserialisation needed for values with nonobvious resting position in tree
            excursionEntity.setVendor("shorefox");

            // activity_level is stored inside restrictions, so it is only read when that object is
            // present and non-null.
            if (isValidKey(jsonObject, "restrictions")) {
                JsonObject restrictionsObject = jsonObject.get("restrictions")
                        .getAsJsonObject();
                if (isValidKey(restrictionsObject, "activity_level")) {
                    excursionEntity.setActivityLevel(
                            jsonObject.get("restrictions")
                                    .getAsJsonObject()
                                    .get("activity_level")
                                    .getAsString()
                    );
                }
            }

            JsonObject amountsObject = jsonObject.get("price").getAsJsonObject();

            // A group price takes precedence. When "group" is present, the adult and child prices
            // are not read at all. Example: {"group": 300, "adult": 50} sets only a group price of
            // 300.0.
            if (isValidKey(amountsObject, "group")) {
                excursionEntity.setGroupPrice(amountsObject.get("group").getAsDouble());
            } else {
                if (isValidKey(amountsObject, "adult")) {
                    excursionEntity.setAdultPrice(amountsObject.get("adult").getAsDouble());
                }

                if (isValidKey(amountsObject, "child")) {
                    excursionEntity.setChildPrice(amountsObject.get("child").getAsDouble());
                }
            }

            // Each image entry holds its sizes in an "image" object, and only the 710x500 URL is
            // kept. Entries without it add nothing, so the URL list follows the source order of
            // the entries that have it.
            if (isValidKey(jsonObject, "all_images")) {
                JsonArray images = jsonObject.get("all_images").getAsJsonArray();

                for (int i = 0; i < images.size(); i++) {
                    if (isValidKey(images.get(i).getAsJsonObject(), "image")) {
                        JsonObject img = images.get(i).getAsJsonObject().get("image")
                                .getAsJsonObject();
                        if (isValidKey(img, "710x500")) {
                            excursionEntity.addImageUrl(
                                    img.get("710x500").getAsString()
                            );
                        }
                    }
                }
            }

            // Languages arrive as objects; only each one's name is added through addLanguage, in
            // array order.
            if (isValidKey(jsonObject, "languages")) {
                JsonArray languages = jsonObject.get("languages").getAsJsonArray();

                for (int i = 0; i < languages.size(); i++) {
                    if (isValidKey(languages.get(i).getAsJsonObject(), "name")) {
                        excursionEntity.addLanguage(
                                languages.get(i).getAsJsonObject().get("name").getAsString()
                        );
                    }
                }
            }

            // Reads items.to_bring_with as a list of strings. The TypeToken carries the generic
            // element type that ArrayList.class alone would lose.
            if (isValidKey(jsonObject, "items")) {
                excursionEntity.setThingsToBring(
                        gson.fromJson(
                                jsonObject.get("items")
                                        .getAsJsonObject()
                                        .get("to_bring_with"),
                                new TypeToken<ArrayList<String>>() {
                                }.getType()
                        )
                );
            }

            // Each meeting-point value is read only when it is present and non-null, so an absent
            // key leaves whatever the first pass set.
            if (isValidKey(jsonObject, "meeting_point")) {
                JsonObject meetingPointObject = jsonObject.get("meeting_point").getAsJsonObject();

                if (isValidKey(meetingPointObject, "cruise_dock_pick_up")) {
                    excursionEntity.setPickupAtDock(meetingPointObject.get("cruise_dock_pick_up")
                            .getAsBoolean());
                }
                if (isValidKey(meetingPointObject, "costs_per_taxi")) {
                    excursionEntity.setTaxiCost(
                            meetingPointObject.get("costs_per_taxi").getAsDouble()
                    );
                }
                if (isValidKey(meetingPointObject, "currency")) {
                    excursionEntity.setTaxiCostCurrency(
                            meetingPointObject.get("currency").getAsString()
                    );
                }
            }

            if (isValidKey(jsonObject, "amenities")) {
                JsonObject amenitiesObject = jsonObject.get("amenities").getAsJsonObject();
                // An empty description string is treated as no value and leaves includedFood
                // unchanged.
                if (isValidKey(amenitiesObject, "food_description")) {
                    if (!amenitiesObject.get("food_description").getAsString().isEmpty())
                        excursionEntity.setIncludedFood(amenitiesObject.get("food_description")
                                .getAsString());
                }
                // An empty beverages description likewise leaves includedDrinks unchanged.
                if (isValidKey(amenitiesObject, "beverages_description")) {
                    if (!amenitiesObject.get("beverages_description").getAsString().isEmpty())
                        excursionEntity.setIncludedDrinks(amenitiesObject.get("beverages_description")
                                .getAsString());
                }
            }

            if (isValidKey(jsonObject, "restrictions")) {
                JsonObject restrictionsObject = jsonObject.get("restrictions").getAsJsonObject();
                // Only a true value is copied. A false or absent value leaves the flag as the
                // first pass set it, which is false for a primitive with no matching key.
                if (isValidKey(restrictionsObject, "pregnant_accessible")) {
                    if (restrictionsObject.get("pregnant_accessible").getAsBoolean()) {
                        excursionEntity.setPreggersOk(true);
                    }
                }
                if (isValidKey(restrictionsObject, "wheelchair_accessible")) {
                    if (restrictionsObject.get("wheelchair_accessible").getAsBoolean()) {
                        excursionEntity.setWheelchairOk(true);
                    }
                }
                // Age, height and weight limits come from separate sub-objects of restrictions,
                // and each bound is set only when its key is present and non-null. Example: age
                // {"min": 12, "max": null} sets minAge to 12 and leaves maxAge as it was.
                JsonObject ages = restrictionsObject.get("age").getAsJsonObject();
                if (isValidKey(ages, "max")) excursionEntity.setMaxAge(ages.get("max").getAsInt());
                if (isValidKey(ages, "min")) excursionEntity.setMinAge(ages.get("min").getAsInt());
                JsonObject heights = restrictionsObject.get("height").getAsJsonObject();
                if (isValidKey(heights, "max")) {
                    excursionEntity.setMaxHeight(heights.get("max").getAsInt());
                }
                if (isValidKey(heights, "min")) {
                    excursionEntity.setMinHeight(heights.get("min").getAsInt());
                }
                if (isValidKey(heights, "unit")) {
                    excursionEntity.setHeightUnit(heights.get("unit").getAsString());
                }
                // The weight limits and their unit follow the same pattern as the height limits
                // above.
                JsonObject weights = restrictionsObject.get("weight").getAsJsonObject();
                if (isValidKey(weights, "max")) {
                    excursionEntity.setMaxWeight(weights.get("max").getAsInt());
                }
                if (isValidKey(weights, "min")) {
                    excursionEntity.setMinWeight(weights.get("min").getAsInt());
                }
                if (isValidKey(weights, "unit")) {
                    excursionEntity.setWeightUnit(weights.get("unit").getAsString());
                }
            }

            return excursionEntity;
        }

        /**
         * Returns true only when the key exists and its value is not JSON null, so an explicit
         * null counts the same as a missing key.
         */
        static boolean isValidKey (JsonObject json, String key) {
            return (json.has(key) && !json.get(key).isJsonNull());
        }
    }
}
