/*
 * Records one Firebase Analytics event for each Explore screen or contact-agent action, and none
 * of these events carries parameters. Every method is static and keeps no state. Each one gets the
 * shared FirebaseAnalytics instance for the given Context and logs one fixed event name from the
 * constants below, so the caller's only choice is which method to call.
 */
package norrerel.carnival.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ExploreAnalytics {
    /**
     * These event names are sent exactly as written. Renaming a constant splits that event's
     * history in the Firebase reports, because the old and new names are counted separately.
     */
    private static final String SHIPS = "explore_ships";
    private static final String PORTS = "explore_ports";
    private static final String EXCURSIONS = "explore_excursions";
    private static final String SHOPPING = "explore_shopping";
    private static final String DECK_CAMS = "explore_deckcams";
    private static final String ADVICE_AND_NEWS = "explore_adviceandnews";
    private static final String CRUISE_DEALS = "explore_cruisedeals";
    private static final String CRUISE_MATCH = "explore_cruisematch";
    private static final String FIND_CRUISE_PRICING = "explore_findacruise";
    private static final String SHIP_TRACKING = "explore_shiptracking";
    /**
     * Unlike the screen events above, the two contact-agent names have no explore_ prefix.
     * logContactAgent sends the view event and logContactAgentSuccess sends the request event.
     */
    private static final String CONTACT_AGENT_VIEW = "contact_agent_view";
    private static final String CONTACT_AGENT_REQUEST = "contact_agent_request";

    public static void logShips(Context context) {
        // Passing a null Bundle logs the event with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(SHIPS, null);
    }

    public static void logPorts(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(PORTS, null);
    }

    public static void logExcursions(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(EXCURSIONS, null);
    }

    public static void logShopping(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING, null);
    }

    public static void logDeckCams(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(DECK_CAMS, null);
    }

    public static void logAdviceAndNews(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(ADVICE_AND_NEWS, null);
    }

    public static void logCruiseDeals(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(CRUISE_DEALS, null);
    }

    public static void logCruiseMatch(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(CRUISE_MATCH, null);
    }

    public static void logFindCruisePricing(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(FIND_CRUISE_PRICING, null);
    }

    public static void logShipTracking(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(SHIP_TRACKING, null);
    }

    public static void logContactAgent(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(CONTACT_AGENT_VIEW, null);
    }

    public static void logContactAgentSuccess(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(CONTACT_AGENT_REQUEST, null);
    }
}
