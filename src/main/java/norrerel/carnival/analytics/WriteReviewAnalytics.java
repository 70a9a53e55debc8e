/*
 * Sends Firebase Analytics events for the cruise review flow: opening a review, reaching the final
 * submit screen and the result of a submission. Each static method copies the cruise id, line,
 * ship and departure date into a new Bundle and adds the status fields for its step. It then logs
 * the bundle under the CRUISE_REVIEW_* event name for that step. No state is kept between calls.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.model.database.Cruise;

import timber.log.Timber;

public class WriteReviewAnalytics {

    /**
     * Sent as the status by logPriorToCruiseClick instead of a status supplied by the caller.
     */
    private static final String PRIOR_TO_CRUISE_VALUE = "Prior to Cruise";
    /**
     * Sent as the source value, including its trailing space, so report filters must match that
     * exact text.
     */
    private static final String ITINERARY_KEY = "Cruise Itinerary ";
    private static final String NOTIFICATION = "notification";
    private static final String ERROR = "error";
    private static final String STATUS = "status";
    private static final String SOURCE = "source";
    private static final String LINE = "line";
    private static final String SHIP = "ship";
    private static final String SAIL_DATE = "saildate";
    private static final String REVIEW_ID = "reviewid";
    private static final String CRUISE_REVIEW_ENTRY = "cruise_review_entry";
    private static final String CRUISE_REVIEW_FINAL_REVIEW_ENTRY = "cruise_review_finalreview_entry";
    private static final String CRUISE_REVIEW_SUBMIT = "cruise_review_submit";
    private static final String CRUISE_ITEM_CATEGORY_VALUE = "Cruise";

    /**
     * Logs cruise_review_entry with the caller's status and the fixed itinerary source. It also
     * writes the status to the Timber debug log.
     */
    public static void logReviewEntry(Context context, Cruise cruise, String status) {
        Bundle bundle = new Bundle();
        Timber.d("Review entry: %s", status);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruise.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CRUISE_ITEM_CATEGORY_VALUE);
        bundle.putString(STATUS, status);
        bundle.putString(SOURCE, ITINERARY_KEY);
        bundle.putString(LINE, cruise.getCruiseLineName());
        bundle.putString(SHIP, cruise.getShipName());
        // The departure date is formatted as a four-digit year, two-digit month and two-digit day
        // joined by hyphens. It must be non-null and have those date fields, or format throws.
        bundle.putString(SAIL_DATE, DateTimeFormatter.ofPattern("yyyy-MM-dd").format(cruise.getDepartureDate()));

        FirebaseAnalytics.getInstance(context).logEvent(CRUISE_REVIEW_ENTRY, bundle);
    }

    /**
     * Logs a separate event for reaching the final review screen. It sends no SOURCE key, unlike
     * logReviewEntry.
     */
    public static void logReviewSubmitScreen(Context context, Cruise cruise, String status) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruise.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CRUISE_ITEM_CATEGORY_VALUE);
        bundle.putString(STATUS, status);
        bundle.putString(LINE, cruise.getCruiseLineName());
        bundle.putString(SHIP, cruise.getShipName());
        bundle.putString(SAIL_DATE, DateTimeFormatter.ofPattern("yyyy-MM-dd").format(cruise.getDepartureDate()));

        FirebaseAnalytics.getInstance(context).logEvent(CRUISE_REVIEW_FINAL_REVIEW_ENTRY, bundle);
    }

    /**
     * Uses the same cruise_review_entry event as logReviewEntry but sets status to "Prior to
     * Cruise" and adds no source. Reports therefore separate the two by status.
     */
    public static void logPriorToCruiseClick(Context context, Cruise cruise) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruise.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CRUISE_ITEM_CATEGORY_VALUE);
        bundle.putString(STATUS, PRIOR_TO_CRUISE_VALUE);
        bundle.putString(LINE, cruise.getCruiseLineName());
        bundle.putString(SHIP, cruise.getShipName());
        bundle.putString(SAIL_DATE, DateTimeFormatter.ofPattern("yyyy-MM-dd").format(cruise.getDepartureDate()));

        FirebaseAnalytics.getInstance(context).logEvent(CRUISE_REVIEW_ENTRY, bundle);
    }

    /**
     * Logs cruise_review_submit for both success and failure. The caller signals each outcome
     * through reviewId and error.
     */
    public static void logReviewSubmission(Context context, Cruise cruise, String status, long reviewId, String error, boolean isNotificationEnabled) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruise.getId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CRUISE_ITEM_CATEGORY_VALUE);
        bundle.putString(STATUS, status);
        bundle.putString(SOURCE, ITINERARY_KEY);
        bundle.putString(LINE, cruise.getCruiseLineName());
        bundle.putString(SHIP, cruise.getShipName());
        bundle.putString(SAIL_DATE, DateTimeFormatter.ofPattern("yyyy-MM-dd").format(cruise.getDepartureDate()));
        // A review id of zero or below is left out, so only positive ids are reported. A failed
        // submission can pass 0 to omit the key.
        if (reviewId > 0) {
            bundle.putLong(REVIEW_ID, reviewId);
        }
        // TextUtils.isEmpty treats null and "" alike, so the error key appears only when there is
        // message text.
        if (!TextUtils.isEmpty(error)) {
            bundle.putString(ERROR, error);
        }
        // Unlike the other optional fields, the notification flag is always present, as "Yes" or
        // "No".
        bundle.putString(NOTIFICATION, isNotificationEnabled ? "Yes" : "No");

        FirebaseAnalytics.getInstance(context).logEvent(CRUISE_REVIEW_SUBMIT, bundle);
    }
}
