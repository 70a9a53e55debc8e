/*
 * Models a textbox-style option that adds a format string and two optional prices. The prices are
 * exposed as BigDecimals rounded to two decimals and parcelled after the base fields. Its
 * Deserializer maps the fields with a plain Gson, stamps the type as "TEXTBOX" and sets the id
 * through the base helper. There is no no-argument constructor, so Gson builds instances without
 * running one and sets the final fields by reflection.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ShoreExTextboxOptionEntity extends ShoreExOptionEntity {
    public static final String INT_FORMAT = "INT";

    public static final String TYPE = "TEXTBOX";
    private final String format;
    private final Double price;
    private final Double perPrice;

    public static final Parcelable.Creator<ShoreExTextboxOptionEntity> CREATOR = new Parcelable.Creator<ShoreExTextboxOptionEntity>() {
        @Override
        public ShoreExTextboxOptionEntity createFromParcel(Parcel in) {
            return new ShoreExTextboxOptionEntity(in);
        }

        @Override
        public ShoreExTextboxOptionEntity[] newArray(int size) {
            return new ShoreExTextboxOptionEntity[size];
        }
    };

    protected ShoreExTextboxOptionEntity(Parcel in) {
        super(in);
        format = in.readString();
        // readValue pairs with writeValue, so a price that was null when written comes back as
        // null.
        price = (Double) in.readValue(Double.class.getClassLoader());
        perPrice = (Double) in.readValue(Double.class.getClassLoader());
    }

    public String getFormat() {
        return format;
    }

    /**
     * HALF_EVEN rounds ties to the even digit: 12.345 becomes 12.34 and 12.355 becomes 12.36; a
     * null price returns null rather than zero.
     */
    public BigDecimal getPrice() { return price != null? BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_EVEN) : null; }

    public BigDecimal getPerPrice() { return perPrice != null? BigDecimal.valueOf(perPrice).setScale(2, RoundingMode.HALF_EVEN) : null; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(format);
        dest.writeValue(price);
        dest.writeValue(perPrice);
    }

    public static class Deserializer extends ShoreExOptionEntity.Deserializer<ShoreExTextboxOptionEntity> {

        @Override
        public ShoreExTextboxOptionEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A plain Gson has no adapter for this class and so cannot re-enter this deserializer;
            // fields without @SerializedName, such as perPrice, are matched by their field names.
            Gson gson = new Gson();
            JsonObject jsonObject = json.getAsJsonObject();
            ShoreExTextboxOptionEntity entity = gson.fromJson(jsonObject, ShoreExTextboxOptionEntity.class);
            entity.setType(TYPE);
            deseralizeCommonItems(jsonObject, entity);
            return entity;
        }
    }
}
