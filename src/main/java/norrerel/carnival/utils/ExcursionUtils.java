/*
 * Static helpers that format prices as US dollar strings and convert dates between the storage
 * pattern yyyy-MM-dd and the display pattern MMM dd, yyyy. They also map vendor keys to display
 * names taken from string resources.
 */
package norrerel.carnival.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;

public class ExcursionUtils {

    /**
     * Formats with grouping and at most one decimal digit, then inserts the result into the
     * us_dollar string resource, so 1234.56 gives "1,234.6" and 1234.0 gives "1,234".
     */
    public static String getPriceString(Context context, double rawPrice) {
        return context.getResources().getString(R.string.us_dollar, new DecimalFormat("#,###.#").format(rawPrice));
    }

    public static String getPriceString(BigDecimal price) {
        // Rounds to cents, half-even, first. Whole amounts then drop the fraction, so 12.00 gives
        // "$12" while 12.5 gives "$12.50".
        price = price.setScale(2, RoundingMode.HALF_EVEN);
        if (price.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setMinimumFractionDigits(0);
            // stripTrailingZeros can produce an exponent form such as 1E+2 for 100, and
            // setScale(0) turns it back into plain 100 before formatting.
            return format.format(price.stripTrailingZeros().setScale(0));
        } else {
            return NumberFormat.getCurrencyInstance(Locale.US).format(price);
        }
    }

    public static String getDisplayDate(String date) {
        return getDisplayDate(LocalDate.parse(date, getSaveFormat()));
    }

    public static String getSaveDate(LocalDate date) {
        return getSaveFormat().format(date);
    }

    public static String getSaveDate(ZonedDateTime date) {
        return getSaveFormat().format(date);
    }

    public static String getDisplayDate(LocalDate date) {
        return getDisplayFormat().format(date);
    }

    public static String getDisplayDate(ZonedDateTime date) {
        return getDisplayFormat().format(date);
    }

    /**
     * A new formatter is built on every call.
     */
    public static DateTimeFormatter getSaveFormat() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }

    public static DateTimeFormatter getDisplayFormat() {
        return DateTimeFormatter.ofPattern("MMM dd, yyyy");
    }

    /**
     * Vendor keys not listed here are returned unchanged.
     */
    public static String getVendorName(Context context, String vendor) {
        switch (vendor) {
            case "shorefox": return context.getString(R.string.shorefox);
            case "shoreex": return context.getString(R.string.shoreex);
            case "rfad": return context.getString(R.string.rfad);
            default: return vendor;
        }
    }
}
