/*
 * Supplies unique ids for views created in code by delegating to the platform's
 * View.generateViewId.
 */
package norrerel.carnival.ui.view.utils;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewSupportUtils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        return View.generateViewId();
    }
}
