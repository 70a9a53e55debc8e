/*
 * Logs My Cruises events to Firebase Analytics. The add-cruise and cruise-detail events record
 * whether the user's My Cruises tab is set to all cruises or to the next cruise.
 * logAddCruiseAction records one step of the add-cruise flow, taking one of the public VALUE_
 * constants as the action. When that action is Add Cruise, it also logs the separate addacruise
 * event. logCruiseDetailAction records opening a cruise's details, along with the days left until
 * departure and whether the cruise is downloaded.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;

public class MyCruisesAnalytics {
    private static final String SOURCE = "source";
    private static final String ACTION = "action";
    private static final String DAYS_UNTIL_CRUISE = "daysuntilcruise";
    private static final String DOWNLOADED = "downloaded";

    private static final String ADD_CRUISE = "mycruise_addacruise";
    private static final String ADD_A_CRUISE = "addacruise";
    private static final String CRUISE_DETAIL = "mycruise_cruisedetail";
    private static final String VALUE_NEXT_CRUISE = "Next Cruise";
    private static final String VALUE_ALL_CRUISES = "All Cruises";
    private static final String VALUE_YES = "Yes";
    private static final String VALUE_NO = "No";

    /**
     * Public action values that callers pass to logAddCruiseAction. Only VALUE_ADD_CRUISE triggers
     * the extra addacruise event.
     */
    public static final String VALUE_SELECT_LINE = "Select Line";
    public static final String VALUE_OTHER_LINE = "Other Line";
    public static final String VALUE_SELECT_SHIP = "Select Ship";
    public static final String VALUE_OTHER_SHIPS = "Other Ships";
    public static final String VALUE_SELECT_MONTH = "Select Month";
    public static final String VALUE_SELECT_YEAR = "Select Year";
    public static final String VALUE_ADD_CRUISE = "Add Cruise";
    public static final String VALUE_ADD_A_CRUISE = "Add A Cruise";
    public static final String VALUE_VIEW_ITIN = "View Itin";
    public static final String VALUE_LINE_NOT_SHOWN = "Line Not Shown";
    public static final String VALUE_SHIP_NOT_SHOWN = "Ship Not Shown";
    public static final String VALUE_YEAR_NOT_SHOWN = "Year Not Shown";
    public static final String VALUE_ITIN_NOT_SHOWN = "Itin Not Shown";

    public static void logAddCruiseAction(Context context, String action) {
        Bundle bundle = new Bundle();

        // The tab selection must not be null, because equals is called on it. Any value other than
        // exactly all_cruises is reported as Next Cruise.
        String source = User.CurrentUser.getMyCruisesTabSelection().equals("all_cruises")
                ? VALUE_ALL_CRUISES : VALUE_NEXT_CRUISE;

        bundle.putString(SOURCE, source);
        bundle.putString(ACTION, action);

        FirebaseAnalytics.getInstance(context).logEvent(ADD_CRUISE, bundle);

        // The action must not be null, because equals is called on it. The second event is logged
        // after the first, so a matching action produces both mycruise_addacruise and addacruise.
        if (action.equals(VALUE_ADD_CRUISE)) {
            logAddACruise(context);
        }
    }

    public static void logAddACruise(Context context) {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(ADD_A_CRUISE, bundle);
    }

    public static void logCruiseDetailAction(Context context, Cruise cruise) {
        // A null cruise logs nothing.
        if (cruise != null) {
            Bundle bundle = new Bundle();

            bundle.putLong(DAYS_UNTIL_CRUISE, cruise.getDaysTillDeparture());

            String source = User.CurrentUser.getMyCruisesTabSelection().equals("all_cruises")
                    ? VALUE_ALL_CRUISES : VALUE_NEXT_CRUISE;

            bundle.putString(SOURCE, source);

            String isDownloaded = cruise.isDownloaded() ? VALUE_YES : VALUE_NO;

            bundle.putString(DOWNLOADED, isDownloaded);

            FirebaseAnalytics.getInstance(context).logEvent(CRUISE_DETAIL, bundle);
        }
    }
}
