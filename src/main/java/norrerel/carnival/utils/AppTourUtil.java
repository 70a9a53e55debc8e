package norrerel.carnival.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import norrerel.carnival.R;

public class AppTourUtil {

    private static final String SHOWN_ON_FIRST_OPEN = "SHOWN_APP_TOUR_ON_FIRST_OPEN";
    public static final String WALKTHROUGH_SHOWN_ON_FIRST_OPEN = "SHOWN_ON_FIRST_OPEN";

    /**
     * <p>
     * Check shared preferences and return whether first open app tour has shown yet or not.
     * <p>
     * If the older walkthrough flag is set, it is migrated to the app tour flag and the tour
     * counts as shown.
     */
    public static boolean hasShownTourOnFirstOpen(Context context) {
        boolean result;
        // Non-release builds always report the tour as shown, so it never appears there.
        if (!DeviceUtil.isReleaseBuild()) {
            return true;
        }
        // The preferences file is named after the app_name string. onTourShown must use the same
        // name.
        String sharedPrefsFileName = context.getResources().getString(R.string.app_name);
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE);

        if (sharedPreferences.getBoolean(WALKTHROUGH_SHOWN_ON_FIRST_OPEN, false)) {
            // Migrates the older walkthrough flag: the new flag is set and the old key removed, so
            // later calls read only the new flag.
            sharedPreferences.edit().putBoolean(SHOWN_ON_FIRST_OPEN, true).apply();
            sharedPreferences.edit().remove(WALKTHROUGH_SHOWN_ON_FIRST_OPEN).apply();

            result = true;
        } else {
            result = sharedPreferences.getBoolean(SHOWN_ON_FIRST_OPEN, false);
        }

        return result;
    }

    public static void onTourShown(Context context) {
        String sharedPrefsFileName = context.getResources().getString(R.string.app_name);
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(SHOWN_ON_FIRST_OPEN, true).apply();

        // The analytics event and the in-app messaging trigger share the name "sm_loaded";
        // renaming one breaks the link.
        FirebaseAnalytics.getInstance(context).logEvent("sm_loaded", null);

        // Trigger any in-app messages set up for when this event trigger happens...
        FirebaseInAppMessaging.getInstance().triggerEvent("sm_loaded");
    }

}
