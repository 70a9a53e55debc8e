/*
 * Models a shore excursion from one of several vendors and holds the fields they share. The nested
 * Deserializer lets Gson turn a JSON object into the right vendor subclass. It picks the subclass
 * from the vendor keys, then copies the average rating out of a nested feedback object. Prices are
 * stored as nullable doubles and returned as two-place BigDecimal values. The object also moves
 * between Android components as a Parcelable, written and read field by field in one fixed order.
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
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.api.ApiClient;

/**
 * Base class holding the properties shared by the excursions of all vendors.
 */
public abstract class ExcursionEntity implements Parcelable {


    private long id;

    private String name;

    private String description;

    private ArrayList<String> imageUrls;

    /**
     * Null when the excursion has no group price; isGroupTour depends on that.
     */
    private Double groupPrice;

    private Double adultPrice;

    private Double childPrice;

    @SerializedName("tag")
    private String excursionType;

    @SerializedName("tour_duration_minutes")
    private int excursionDuration;

    @SerializedName("activity_duration_minutes")
    private int activityDuration;

    private String activityLevel;

    @SerializedName("group_size")
    private int maxGroupSize;

    /**
     * Boxed so a missing min_count stays null, whereas the primitive maxGroupSize falls back to 0.
     */
    @SerializedName("min_count")
    private Integer minGroupSize;

    @SerializedName("preparation_advice")
    private String prepAdvice;

    /**
     * The Deserializer sets this from feedback.avg_rating after the subclass is built; it stays
     * null when that value is missing.
     */
    private Float rating;

    @SerializedName("all_feedback")
    private ArrayList<ExcursionReviewEntity> excursionReviewEntities;

    @SerializedName("url")
    private String contentUrl;

    private String vendor;

    public ExcursionEntity(){}

    /**
     * Values of the JSON vendor key that the Deserializer switches on.
     */
    public static final String RFAD_VENDOR = "rfad";
    public static final String SHORE_EXCURSION_VENDOR = "shoreex";
    public static final String SHORE_FOX_VENDOR = "shorefox";
    public static final String VENTURE_ASHORE_VENDOR = "ventureashore";

    public String getVendor() {
        return vendor;
    }

    protected void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    protected void addImageUrl(String imageUrl) {
        // The list is created on first use, so getImageUrls returns null until an image is added
        // or parsed.
        if (imageUrls == null) { imageUrls = new ArrayList<>(); }
        imageUrls.add(imageUrl);
    }

    public BigDecimal getGroupPrice(){
        if(groupPrice != null){
            // BigDecimal.valueOf goes through the double's shortest decimal string, so 12.345
            // rounds half-even to 12.34 while 12.355 rounds to 12.36. With no stored price the
            // getter returns null.
            return BigDecimal.valueOf(groupPrice).setScale(2, RoundingMode.HALF_EVEN);
        }
        return null;
    }

    public void setGroupPrice(Double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public BigDecimal getAdultPrice(){
        if(adultPrice != null){
            // Same two-place half-even rounding as getGroupPrice, and null when no adult price is
            // stored.
            return BigDecimal.valueOf(adultPrice).setScale(2, RoundingMode.HALF_EVEN);
        }
        return null;
    }

    public void setAdultPrice(Double adultPrice) {
        this.adultPrice = adultPrice;
    }

    public BigDecimal getChildPrice(){
        // Same two-place half-even rounding as getGroupPrice, and null when no child price is
        // stored.
        if(childPrice != null){
            return BigDecimal.valueOf(childPrice).setScale(2, RoundingMode.HALF_EVEN);
        }
        return null;
    }

    public void setChildPrice(Double childPrice) {
        this.childPrice = childPrice;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getExcursionType() {
        return excursionType;
    }

    protected void setExcursionType(String excursionType) {
        this.excursionType = excursionType;
    }

    public int getExcursionDuration() {
        return excursionDuration;
    }

    public void setExcursionDuration(int excursionDuration) {
        this.excursionDuration = excursionDuration;
    }

    public int getActivityDuration() {
        return activityDuration;
    }

    public void setActivityDuration(int activityDuration) {
        this.activityDuration = activityDuration;
    }

    public String getActivityLevel() {
        return activityLevel;
    }

    void setActivityLevel(String activityLevel) {
        this.activityLevel = activityLevel;
    }

    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    public Integer getMinGroupSize() {
        return minGroupSize;
    }

    public String getPrepAdvice() {
        return prepAdvice;
    }

    /**
     * Counts as a group tour only when a group price is set, even if adult or child prices also
     * exist.
     */
    public boolean isGroupTour(){
        return this.groupPrice != null;
    }

    public Float getRating() {
        return rating;
    }

    /**
     * Private, so only the nested Deserializer can fill the rating.
     */
    private void setRating(Float rating) {
        this.rating = rating;
    }

    public ArrayList<ExcursionReviewEntity> getExcursionReviewEntities() {
        return excursionReviewEntities;
    }

    public void setExcursionReviewEntities(ArrayList<ExcursionReviewEntity> excursionReviewEntities) {
        this.excursionReviewEntities = excursionReviewEntities;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static class Deserializer implements JsonDeserializer<ExcursionEntity> {

        /**
         * True only when the key exists and is not JSON null, so optional keys can be checked
         * before get() is called on them.
         */
        static boolean isValidKey(JsonObject object,String key) { return object.has(key) && !object.get(key).isJsonNull(); }

        @Override
        public ExcursionEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Binds the concrete subclass with the Gson instance from ApiClient rather than the
            // passed context.
            Gson gson = ApiClient.getGson(ExcursionEntity.class);
            JsonObject jsonObject = json.getAsJsonObject();
            // The vendor key must be present and non-null, because its value is read without a
            // check.
            String jsonVendor = jsonObject.get("vendor").getAsString();

            // A non-null tour_vendor overrides the vendor value, so an object with vendor "rfad"
            // plus a tour_vendor still becomes a ShoreFoxExcursionEntity.
            if(isValidKey(jsonObject,"tour_vendor")){
                jsonVendor = SHORE_FOX_VENDOR;
            }

            ExcursionEntity excursionEntity;
            switch(jsonVendor){
                case RFAD_VENDOR:
                    excursionEntity = gson.fromJson(jsonObject, RFADExcursionEntity.class);
                    break;
                case SHORE_EXCURSION_VENDOR:
                // Both vendor names map to the same subclass.
                case VENTURE_ASHORE_VENDOR:
                    excursionEntity = gson.fromJson(jsonObject, ShoreExExcursionEntity.class);
                    break;
                case SHORE_FOX_VENDOR:
                    excursionEntity = gson.fromJson(jsonObject, ShoreFoxExcursionEntity.class);
                    break;
                default:
                    // Unknown vendors give null rather than an exception, so callers must expect
                    // null entries.
                    return null;
            }

            //Extract excursion rating
            if(isValidKey(jsonObject,"feedback")){
                JsonObject feedbackJson = jsonObject.get("feedback").getAsJsonObject();
                // avg_rating is read as a float only when present and non-null; otherwise rating
                // keeps whatever the subclass parse left there.
                if (isValidKey(feedbackJson,"avg_rating")) {
                    excursionEntity.setRating(feedbackJson.get("avg_rating").getAsFloat());
                }
            }

            return excursionEntity;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go into
     * both at the same position. readValue restores null for the boxed prices, minGroupSize and
     * rating.
     */
    protected ExcursionEntity(Parcel in) {
        id = in.readLong();
        vendor = in.readString();
        name = in.readString();
        description = in.readString();
        imageUrls = in.createStringArrayList();
        groupPrice = (Double) in.readValue(Double.class.getClassLoader());
        adultPrice = (Double) in.readValue(Double.class.getClassLoader());
        childPrice = (Double) in.readValue(Double.class.getClassLoader());
        excursionType = in.readString();
        excursionDuration = in.readInt();
        activityDuration = in.readInt();
        activityLevel = in.readString();
        maxGroupSize = in.readInt();
        minGroupSize = (Integer) in.readValue(Integer.class.getClassLoader());
        prepAdvice = in.readString();
        rating = (Float) in.readValue(Float.class.getClassLoader());
        // Review entries are rebuilt through ExcursionReviewEntity.CREATOR to match
        // writeTypedList.
        excursionReviewEntities = in.createTypedArrayList(ExcursionReviewEntity.CREATOR);
        contentUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(vendor);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeStringList(imageUrls);
        // writeValue keeps null for the boxed fields, which writeDouble or writeInt could not.
        dest.writeValue(groupPrice);
        dest.writeValue(adultPrice);
        dest.writeValue(childPrice);
        dest.writeString(excursionType);
        dest.writeInt(excursionDuration);
        dest.writeInt(activityDuration);
        dest.writeString(activityLevel);
        dest.writeInt(maxGroupSize);
        dest.writeValue(minGroupSize);
        dest.writeString(prepAdvice);
        dest.writeValue(rating);
        dest.writeTypedList(excursionReviewEntities);
        dest.writeString(contentUrl);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }
}
