/*
 * Converts sizes between dp, dimension resources and pixels, using the application context's
 * display metrics.
 */
package norrerel.carnival.utils;

import android.content.Context;
import android.content.res.Resources;

import norrerel.carnival.NorreRelApp;

public class DimenUtil {
    public static int dimenToPx(int dimenRes) {
        Context ctx = NorreRelApp.getAppContext();
        // Returns the dimension in pixels, rounded to a whole pixel and never zero for a non-zero
        // size.
        return ctx.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int dpToPx(int dp) {
        Context ctx = NorreRelApp.getAppContext();
        // The density ratio uses floating-point division. At 480 dpi the factor is 3, so 10 dp gives 30
        // px.
        return Math.round(dp * (ctx.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static float getDimenValue(int resourceId)
    {
        Resources resources = NorreRelApp.getAppContext().getResources();
        // Converts the resource value back to dp. For example, 48 px at density 3.0 gives 16.0.
        return resources.getDimension(resourceId) / resources.getDisplayMetrics().density;
    }

}
