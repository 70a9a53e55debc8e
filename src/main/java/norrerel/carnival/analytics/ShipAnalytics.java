/*
 * Logs ship-screen events to Firebase Analytics. Opening a ship's detail sends the standard
 * view_item event with category "Ship". Each tap on a detail section sends the custom
 * "ship_action" event, carrying the cruise line name, ship name, source name and a section label.
 * The eleven section helpers are identical apart from that label; each builds a new Bundle and
 * logs it at once, so calls share only the constant keys.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.model.database.CruiseShip;

public class ShipAnalytics {

    /**
     * Section labels sent as the action value. "Reviews", "Photos" and "Chat" match labels in
     * PortAnalytics, but the event name (ship_action versus port_action) keeps them apart.
     */
    private static final String REVIEWS = "Reviews";
    private static final String PHOTOS = "Photos";
    private static final String CHAT = "Chat";
    private static final String DECK_AND_VENUES = "Decks & Venues";
    private static final String ITINERARIES = "Itineraries";
    private static final String CABINS = "Cabins";
    private static final String DECK_CAMS = "Deck Cams";
    private static final String SHIP_TRACKING = "Ship Tracking";
    private static final String TIPS = "Tips";
    private static final String SHIP_STATS = "Ship Stats";
    private static final String HORN = "Horn";

    /**
     * The key for SHIP_NAME is "ship", so report queries must use that string, not the constant's
     * name.
     */
    private static final String ACTION = "action";
    private static final String SOURCE = "source";
    private static final String SHIP_NAME = "ship";
    private static final String LINE = "line";

    /**
     * Category for view_item that lets ship views be filtered apart from port views; SHIP_ACTION
     * is the custom event name for section taps.
     */
    private static final String SHIP_ITEM_CATEGORY_VALUE = "Ship";
    private static final String SHIP_ACTION = "ship_action";

    /**
     * The ship id is converted to text with String.valueOf, so 7 is sent as "7"; the name is
     * passed as is.
     */
    public static void logViewShipDetail(Context context, CruiseShip ship) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(ship.getId()));
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, ship.getName());
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_ITEM_CATEGORY_VALUE);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    /**
     * Every section helper puts line, ship, source and action, then logs ship_action; only the
     * ACTION value differs. For example, a Reviews tap logs action = "Reviews".
     */
    public static void logShipDetailActionReviews(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        // The cruise line name lets ship taps be grouped by line; port events carry a destination
        // in this position instead.
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, REVIEWS);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    public static void logShipDetailActionPhotos(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, PHOTOS);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    public static void logShipDetailActionChat(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, CHAT);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    /**
     * The label contains "&" and spaces and is sent exactly as written.
     */
    public static void logShipDetailActionDecksAndVenues(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, DECK_AND_VENUES);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    public static void logShipDetailActionItineraries(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, ITINERARIES);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    public static void logShipDetailActionCabins(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, CABINS);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    /**
     * Same four parameters; the DECK_CAMS label is the only difference.
     */
    public static void logShipDetailActionDeckCams(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, DECK_CAMS);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    /**
     * Same four parameters; the SHIP_TRACKING label is the only difference.
     */
    public static void logShipDetailActionShipTracking(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, SHIP_TRACKING);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    public static void logShipDetailActionTips(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, TIPS);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    /**
     * Same four parameters; the SHIP_STATS label is the only difference.
     */
    public static void logShipDetailActionShipStats(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, SHIP_STATS);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }

    /**
     * Last section helper. A new section needs a new label constant above and a copy of this
     * method that uses it.
     */
    public static void logShipDetailActionHorn(Context context, CruiseShip ship, Source source) {
        Bundle b = new Bundle();
        b.putString(LINE, ship.getCruiseLineName());
        b.putString(SHIP_NAME, ship.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, HORN);

        FirebaseAnalytics.getInstance(context).logEvent(SHIP_ACTION, b);
    }
}
