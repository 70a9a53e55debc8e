package norrerel.carnival.utils;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

public class DeviceUtil {

    /**
     * isVisible is tricky way to know whether this touch target is hittable or not.
     *
     * @param v view of the touch target.
     * @return when false, you may want to just minimize that view.
     */
    public static boolean isVisible(View v) {
        // A null view is treated as not visible.
        if (v == null)
            return false;

        Context context = v.getContext();
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        Rect screen = new Rect(0,
                0,
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        // True only if the view's on-screen rect overlaps the display bounds. intersect also
        // shrinks r to that overlap.
        return r.intersect(screen);
    }

    /**
     * @return true if it's good to log;
     */
    public static boolean isDebugBuild() {
        // Always false, so debug-only paths never run.
        return false;
    }

    /**
     * @return true when it's good for releasing.
     */
    public static boolean isReleaseBuild() {
        // Always true.
        return true;
    }

    /**
     * Used for checking if Airplane mode is on.
     *
     * @param context - The current context.
     * @return: If true, it is on.
     */
    public static boolean isAirplaneModeOn(Context context) {
        // Reads the global setting; a missing value counts as off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnected();
    }

    /**
     * @return true if the android version is Nougat or above.
     */
    public static boolean is24NougatOrAbove() {
        // Returns true without checking the SDK. Only is28PieOrAbove and is32MOrAbove check it at
        // runtime.
        return true;
    }

    public static boolean is23MOrAbove() {
        return true;
    }

    public static boolean is26OreoOrAbove() {
        return true;
    }

    public static boolean is28PieOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean is21LollipopOrAbove() {
        return true;
    }

    public static boolean is32MOrAbove() {
        // S_V2 is API level 32.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
    }

}
