/*
 * Reports excursion browsing, filtering and booking to Firebase Analytics. Filter events all go
 * under "excursion_filter", with action "Entry" when the filter page opens and "Filter" when a
 * search runs. logFilterSearch turns each filter setting into a text label. List, detail, checkout
 * and purchase views use Firebase's standard events, and the last three start from getBundle, so
 * they share the same item id, name, brand and category.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.utils.ExcursionFilter;

public class ExcursionAnalytics {

    private static final String DESTINATION = "destination";
    private static final String ACTION = "action";
    private static final String PRICE = "price";
    private static final String RATING = "rating";
    private static final String DURATION = "duration";
    private static final String ACTIVITY_LEVEL = "activitylevel";
    private static final String CATEGORY = "category";
    private static final String PORT = "port";
    private static final String ALL = "All";
    private static final String HAS_CRUISE_INFO = "has_cruise_info";
    private static final String ITEM_CATEGORY_VALUE = "Excursion";
    private static final String PAYMENT_TYPE = "payment_type";
    private static final String PORT_SLUG = "port_slug";

    private static final String ANY = "Any";
    private static final String CREDIT_CARD = "Credit Card";
    private static final String GOOGLE_PAY = "Google Pay";
    private static final String EXCURSION_FILTER = "excursion_filter";
    private static final String ENTRY = "Entry";
    private static final String FILTER = "Filter";

    /**
     * Logs only the destination, the port name and the "Entry" action, with no filter values.
     */
    public static void logEnteredFilterPage(Context context, Port port) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(ACTION, ENTRY);
        FirebaseAnalytics.getInstance(context).logEvent(EXCURSION_FILTER, bundle);
    }

    public static void logFilterSearch(Context context, Port port, ExcursionFilter filter) {

        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(ACTION, FILTER);

        // A max price at or above MAX_PRICE_CAP means no price limit and is reported as "Any".
        // Below the cap, toBigInteger drops the fraction, so 149.99 is reported as "149".
        if (filter.getMaxPrice().compareTo(ExcursionFilter.MAX_PRICE_CAP) >= 0) {
            bundle.putString(PRICE, ANY);
        } else {
            bundle.putString(PRICE, filter.getMaxPrice().toBigInteger().toString());
        }

        // A minimum rating of 0 means the rating is not restricted, so it is reported as "Any".
        if (filter.getMinRating() == 0) {
            bundle.putString(RATING, ANY);
        } else {
            bundle.putString(RATING, Integer.toString(filter.getMinRating()));
        }

        // Each selected duration range adds its localized label followed by a space, always in
        // short-to-long order whatever the order of selection. For example, selecting four-plus
        // and zero-to-two gives the zero_to_two label, a space, the four_plus label and a space.
        // Set entries other than the three constants add nothing.
        if (filter.getDurationFilters().isEmpty()) {
            bundle.putString(DURATION, ANY);
        } else {
            String durationLabel = "";
            HashSet durationFilters = filter.getDurationFilters();
            if (durationFilters.contains(ExcursionFilter.ZERO_TO_TWO)) {
                durationLabel += context.getString(R.string.zero_to_two_hours) + " ";
            }
            if (durationFilters.contains(ExcursionFilter.TWO_TO_FOUR)) {
                durationLabel += context.getString(R.string.two_to_four_hours) + " ";
            }
            if (durationFilters.contains(ExcursionFilter.FOUR_PLUS)) {
                durationLabel += context.getString(R.string.four_plus_hours) + " ";
            }
            bundle.putString(DURATION, durationLabel);
        }

        // Uses the same pattern as duration, checking the raw strings Low, Medium, High and
        // Extreme. An empty set is reported as "All" rather than "Any".
        if (filter.getActivityLevelFilters().isEmpty()) {
            bundle.putString(ACTIVITY_LEVEL, ALL);
        } else {
            String activityLevelLabel = "";
            HashSet activityLevels = filter.getActivityLevelFilters();
            if (activityLevels.contains("Low")) {
                activityLevelLabel += context.getString(R.string.low) + " ";
            }
            if (activityLevels.contains("Medium")) {
                activityLevelLabel += context.getString(R.string.medium) + " ";
            }
            if (activityLevels.contains("High")) {
                activityLevelLabel += context.getString(R.string.high) + " ";
            }
            if (activityLevels.contains("Extreme")) {
                activityLevelLabel += context.getString(R.string.extreme) + " ";
            }
            bundle.putString(ACTIVITY_LEVEL, activityLevelLabel);
        }

        // With no type selected, the category parameter is left out entirely. Otherwise each type
        // adds its first three characters and a space, in the set's iteration order; a type
        // "Beach" adds "Bea ".
        if (!filter.getTypeFilters().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String s : filter.getTypeFilters()) {
                String categoryLabel = s.substring(0, 3); // first 3 characters as a short label
                builder.append(categoryLabel).append(" ");
            }
            bundle.putString(CATEGORY, builder.toString());
        }

        FirebaseAnalytics.getInstance(context).logEvent(EXCURSION_FILTER, bundle);
    }

    /**
     * Identifies the port by its slug rather than its name, and records whether cruise info is
     * available.
     */
    public static void logViewExcursionsList(Context context, Port port, boolean hasCruiseInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(PORT_SLUG, port.getSlug());
        bundle.putBoolean(HAS_CRUISE_INFO, hasCruiseInfo);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ITEM_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    public static void logViewExcursion(Context context, ExcursionEntity excursionEntity, boolean hasCruiseInfo) {
        Bundle bundle = getBundle(excursionEntity);
        bundle.putBoolean(HAS_CRUISE_INFO, hasCruiseInfo);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public static void logBeginCheckOut(Context context, ExcursionEntity excursionEntity) {
        Bundle bundle = getBundle(excursionEntity);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    /**
     * The value is the total cost converted to a double, with the currency fixed to USD. Payment
     * types other than the two constants add no payment_type parameter.
     */
    public static void logBookingSuccess(Context context, ExcursionEntity excursionEntity, ExcursionBookingDetails excursionBookingDetails) {
        Bundle bundle = getBundle(excursionEntity);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, excursionBookingDetails.getTotalCostOfExcursion().doubleValue());

        int paymentType = excursionBookingDetails.getPaymentType();
        switch (paymentType) {
            case ExcursionBookingDetails.CREDIT_CARD:
                bundle.putString(PAYMENT_TYPE, CREDIT_CARD);
                break;
            case ExcursionBookingDetails.GOOGLE_PAY:
                bundle.putString(PAYMENT_TYPE, GOOGLE_PAY);
                break;
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    /**
     * Shared base for the item-level events; ITEM_BRAND carries the vendor, and the category is
     * always "Excursion".
     */
    private static Bundle getBundle(ExcursionEntity excursionEntity) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(excursionEntity.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, excursionEntity.getName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, excursionEntity.getVendor());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ITEM_CATEGORY_VALUE);

        return bundle;
    }
}
