/*
 * Logs a Firebase VIEW_ITEM event when a venue's detail is shown. It uses the standard item id,
 * name and category parameters, and the category is fixed to "Venue".
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.model.database.Venue;

public class VenueAnalytics {
    private static final String VENUE_ITEM_CATEGORY_VALUE = "Venue";

    public static void logViewVenueDetail(Context context, Venue venue) {
        Bundle bundle = new Bundle();
        // The numeric id is converted to a string because ITEM_ID is sent as text.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(venue.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, venue.getName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_ITEM_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
