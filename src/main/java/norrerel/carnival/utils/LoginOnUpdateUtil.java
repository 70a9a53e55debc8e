package norrerel.carnival.utils;

import android.content.Context;
import android.content.SharedPreferences;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;

/**
 * Utility class for managing the cached Parse User info for login on upgrade
 */
public class LoginOnUpdateUtil {

    private static final String UPGRADE_USER_EMAIL = "UPGRADE_USER_EMAIL";

    private static final String UPGRADE_USER_USERNAME = "UPGRADE_USER_USERNAME";

    private static final String UPGRADE_USER_OBJECTID = "UPGRADE_USER_OBJECT_ID";

    /**
     * get login on upgrade update user parse object id
     */
    public static String getUserParseObjectId() {
        // The preferences file is named after the app_name string resource, so changing that
        // string loses the stored upgrade values.
        SharedPreferences sp = NorreRelApp.getAppContext().getSharedPreferences(NorreRelApp.getAppContext().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        return sp.getString(UPGRADE_USER_OBJECTID, null);
    }

    /**
     * clear the Parse User information
     */
    public static void clearParseInfo() {
        Context context = NorreRelApp.getAppContext();
        // Removes all three upgrade keys in one edit; apply writes to disk asynchronously.
        context.getSharedPreferences(context.getResources().getString(R.string.app_name),
                Context.MODE_PRIVATE).edit().remove(UPGRADE_USER_EMAIL)
                .remove(UPGRADE_USER_USERNAME)
                .remove(UPGRADE_USER_OBJECTID)
                .apply();
    }

    /**
     * @return true if a Parse User object ID is stored
     */
    public static boolean hasParseId() {
        Context context = NorreRelApp.getAppContext();
        SharedPreferences sp = context.getSharedPreferences(context.getResources().getString(R.string.app_name),
                Context.MODE_PRIVATE);
        // Checks only the object ID key, not email or username.
        return sp.contains(UPGRADE_USER_OBJECTID);
    }
}
