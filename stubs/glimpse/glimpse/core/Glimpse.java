/*
 * Stand-in for Glimpse (glimpse.core, published only on JitPack, not served here). The app only calls init at start;
 * it keeps the application, which the library's image cropping would later use. Nothing here crops images.
 */
package glimpse.core;

import android.app.Application;

public final class Glimpse {

    private static Application application;

    private Glimpse() {
    }

    public static void init(Application app) {
        application = app;
    }
}
