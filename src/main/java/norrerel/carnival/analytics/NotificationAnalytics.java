/*
 * Logs a tap on the notification bell to Firebase Analytics, recording the screen it was tapped
 * from and whether a badge was showing.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationAnalytics {
    private static final String NOTIFICATION_ACTION = "notification_bell";
    private static final String BADGE = "badge";

    public static final String VALUE_BADGE_ACTIVE = "Yes";
    public static final String VALUE_BADGE_INACTIVE = "No";

    private static final String SOURCE = "source";

    /**
     * Source values for callers to pass, although the method accepts any string.
     */
    public static final String VALUE_EXPLORE = "Explore";
    public static final String VALUE_MY_CRUISES = "My Cruises";
    public static final String VALUE_PROFILE = "Profile";
    public static final String VALUE_NEWSFEED = "Newsfeed";
    public static final String VALUE_PHOTOS = "Photos";

    public static void logNotificationAction(Context context, String source, boolean notification) {
        Bundle bundle = new Bundle();

        // The boolean is turned into a Yes or No string. For example, true from My Cruises gives
        // notification_bell {badge: Yes, source: My Cruises}.
        String value = notification ? VALUE_BADGE_ACTIVE : VALUE_BADGE_INACTIVE;

        bundle.putString(BADGE, value);

        bundle.putString(SOURCE, source);

        FirebaseAnalytics.getInstance(context).logEvent(NOTIFICATION_ACTION, bundle);
    }
}
