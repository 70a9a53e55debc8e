package norrerel.carnival.utils;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class WebViewUtil {
    private WebViewUtil() {
    }

    /**
     * Opens the page in a Custom Tab of the user's browser, or in the browser itself where it has
     * no Custom Tabs.
     */
    public static void openWebpage(Context context, String url) {
        new CustomTabsIntent.Builder()
                .build()
                .launchUrl(context, Uri.parse(url));
    }
}
