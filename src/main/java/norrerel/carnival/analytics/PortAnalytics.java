/*
 * Records port-related user events in Firebase Analytics through static helpers. Each helper
 * builds a new Bundle and logs it at once, so no state is kept between calls. Viewing a port and
 * searching for a port use the standard item parameters, with the category fixed to "Port". The
 * six detail-section helpers all log one custom event, "port_action", and differ only in the
 * "action" value that names the tapped section. The Firebase instance is looked up from the given
 * Context on every call, so callers only need to pass a Context.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.Port;

public class PortAnalytics {
    /**
     * Values sent as the "action" parameter of port_action, one per detail section. Changing a
     * string changes the label recorded on every later event for that section.
     */
    private static final String EXCURSIONS = "Excursions";
    private static final String SHOPPING = "Shopping";
    private static final String REVIEWS = "Reviews";
    private static final String PHOTOS = "Photos";
    private static final String CHAT = "Chat";
    private static final String LOCATION = "Location";

    /**
     * Parameter keys for port_action and for the search event; DESTINATION_ID is read only by
     * logPortSearch.
     */
    private static final String ACTION = "action";
    private static final String SOURCE = "source";
    private static final String PORT = "port";
    private static final String DESTINATION = "destination";
    private static final String DESTINATION_ID = "destination_id";

    /**
     * Category shared by the view and search events so both can be filtered to ports; PORT_ACTION
     * is the custom event name the section helpers log under.
     */
    private static final String PORT_ITEM_CATEGORY_VALUE = "Port";
    private static final String PORT_ACTION = "port_action";

    /**
     * Logs the standard view_item event with the port's id, name and the "Port" category. The id
     * goes through String.valueOf, so an id of 42 is sent as the text "42".
     */
    public static void logViewPortDetail(Context context, Port port) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(port.getId()));
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, port.getName());
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_ITEM_CATEGORY_VALUE);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    /**
     * Sends the same three item parameters as logViewPortDetail, but under the standard search
     * event, and adds the destination's id.
     */
    public static void logPortSearch(Context context, Port port, Destination destination) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(port.getId()));
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, port.getName());
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_ITEM_CATEGORY_VALUE);
        // Stored with putLong, so unlike the item id this value is sent as a number, not as text.
        b.putLong(DESTINATION_ID, destination.getId());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SEARCH, b);
    }

    /**
     * Every port_action helper puts destination name, port name, source name and action, in that
     * order. For example, an Excursions tap logs port_action with action = "Excursions".
     */
    public static void logPortDetailActionExcursions(Context context, Port port, Source source) {
        Bundle b = new Bundle();
        b.putString(DESTINATION, port.getDestinationName());
        b.putString(PORT, port.getName());
        // The source name records where the tap came from, so the same section opened from two
        // screens gives two distinguishable events.
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, EXCURSIONS);

        FirebaseAnalytics.getInstance(context).logEvent(PORT_ACTION, b);
    }

    public static void logPortDetailActionShopping(Context context, Port port, Source source) {
        Bundle b = new Bundle();
        b.putString(DESTINATION, port.getDestinationName());
        b.putString(PORT, port.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, SHOPPING);

        FirebaseAnalytics.getInstance(context).logEvent(PORT_ACTION, b);
    }

    public static void logPortDetailActionReviews(Context context, Port port, Source source) {
        Bundle b = new Bundle();
        b.putString(DESTINATION, port.getDestinationName());
        b.putString(PORT, port.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, REVIEWS);

        FirebaseAnalytics.getInstance(context).logEvent(PORT_ACTION, b);
    }

    /**
     * Same four parameters as the other section helpers; only the PHOTOS label differs.
     */
    public static void logPortDetailActionPhotos(Context context, Port port, Source source) {
        Bundle b = new Bundle();
        b.putString(DESTINATION, port.getDestinationName());
        b.putString(PORT, port.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, PHOTOS);

        FirebaseAnalytics.getInstance(context).logEvent(PORT_ACTION, b);
    }

    public static void logPortDetailActionChat(Context context, Port port, Source source) {
        Bundle b = new Bundle();
        b.putString(DESTINATION, port.getDestinationName());
        b.putString(PORT, port.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, CHAT);

        FirebaseAnalytics.getInstance(context).logEvent(PORT_ACTION, b);
    }

    /**
     * Last section helper. A new section needs a new label constant above and a copy of this
     * method that uses it.
     */
    public static void logPortDetailActionLocation(Context context, Port port, Source source) {
        Bundle b = new Bundle();
        b.putString(DESTINATION, port.getDestinationName());
        b.putString(PORT, port.getName());
        b.putString(SOURCE, source.getSourceName());
        b.putString(ACTION, LOCATION);

        FirebaseAnalytics.getInstance(context).logEvent(PORT_ACTION, b);
    }
}
