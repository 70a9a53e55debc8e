/*
 * Sends three Firebase Analytics events about cruises: adding one, opening its packing checklist
 * and editing an itinerary card. Each method builds a new bundle and logs it at once, and nothing
 * is kept between calls.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.model.database.Cruise;

public class CruiseAnalytics {
    private static final String CRUISE_LINE_NAME = "cruise_line_name";
    private static final String SHIP_NAME = "ship_name";
    private static final String LENGTH = "length";
    private static final String SAILING_ID = "rollcallmemberid";
    /**
     * The key's value differs from the constant name; logEditItinerary stores the roll call member
     * id under it.
     */
    private static final String SAIL_DATE = "sail_date";
    private static final String DAYS_UNTIL_CRUISE = "daysuntilcruise";
    private static final String REQUESTED = "requested";
    private static final String PORT_ID = "portid";
    private static final String EDIT_ITINERARY_EVENT = "cruisedetail_editcard";
    private static final String PACKING_CHECKLIST = "cruisedetail_packinglist";
    private static final String CRUISE_ITEM_CATEGORY_VALUE = "Cruise";

    private static final String ADD_ITEM = "add_item";

    public static void logAddCruise(Context context, Cruise cruise) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruise.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CRUISE_ITEM_CATEGORY_VALUE);

        bundle.putString(SHIP_NAME, cruise.getShipName());
        bundle.putString(CRUISE_LINE_NAME, cruise.getCruiseLineName());
        // The night count is sent as a string, so 7 nights becomes "7".
        bundle.putString(LENGTH, String.valueOf(cruise.getNights()));

        // Formats the departure date as four-digit year, two-digit month and two-digit day joined
        // by hyphens, building a new formatter on each call.
        bundle.putString(SAIL_DATE, DateTimeFormatter.ofPattern("yyyy-MM-dd").format(cruise.getDepartureDate()));
        // Stored as a real boolean, unlike the other values in this bundle, which are strings.
        bundle.putBoolean(REQUESTED, cruise.isRequested());

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }

    public static void logOpenPackingChecklist(Context context, Cruise cruise) {
        Bundle bundle = new Bundle();
        // The day count is passed through as a long, with no conversion or rounding.
        bundle.putLong(DAYS_UNTIL_CRUISE, cruise.getDaysTillDeparture());
        FirebaseAnalytics.getInstance(context).logEvent(PACKING_CHECKLIST, bundle);
    }

    public static void logEditItinerary(Context context, int portId, int rollcallMemberId) {
        Bundle bundle = new Bundle();
        bundle.putInt(PORT_ID, portId);
        bundle.putInt(SAILING_ID, rollcallMemberId);
        FirebaseAnalytics.getInstance(context).logEvent(EDIT_ITINERARY_EVENT, bundle);
    }
}
