/*
 * Holds one drop-down choice with its label, total price and price per person. It can be passed
 * between Android components as a Parcelable, and toString builds the label shown for the choice.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class ShoreExDropDownChoiceEntity implements Parcelable {
    private String text;
    private double price;
    @SerializedName("price_per_person")
    private double pricePerPerson;

    public ShoreExDropDownChoiceEntity() {}

    /**
     * Fields are read in the order writeToParcel writes them: text, price, then pricePerPerson;
     * changing one order without the other mixes up the values.
     */
    protected ShoreExDropDownChoiceEntity(Parcel in) {
        text = in.readString();
        price = in.readDouble();
        pricePerPerson = in.readDouble();
    }

    public static final Creator<ShoreExDropDownChoiceEntity> CREATOR = new Creator<ShoreExDropDownChoiceEntity>() {
        @Override
        public ShoreExDropDownChoiceEntity createFromParcel(Parcel in) {
            return new ShoreExDropDownChoiceEntity(in);
        }

        @Override
        public ShoreExDropDownChoiceEntity[] newArray(int size) {
            return new ShoreExDropDownChoiceEntity[size];
        }
    };

    public String getText() {
        return text;
    }

    public BigDecimal getPrice() {
        // valueOf goes through the double's shortest decimal form, then rounds to two places with
        // ties to even, so 12.345 becomes 12.34.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getPricePerPerson() {
        return BigDecimal.valueOf(pricePerPerson).setScale(2, RoundingMode.HALF_EVEN);
    }

    @Override
    public String toString() {
        // Only a price above zero adds the amounts; text "Tour" with price 25.5 and per person
        // 12.75 gives "Tour - $25.50 ($12.75 per person)", while a zero price shows only the text.
        if (price > 0) {
            String formattedPrice = NumberFormat.getCurrencyInstance(Locale.US).format(getPrice());
            String formattedPricePerPerson = NumberFormat.getCurrencyInstance(Locale.US).format(getPricePerPerson());
            return text + " - " + formattedPrice + " (" + formattedPricePerPerson + " per person)";
        } else {
            return text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeDouble(price);
        dest.writeDouble(pricePerPerson);
    }
}
