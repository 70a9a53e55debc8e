package norrerel.carnival.utils;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import norrerel.carnival.R;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.PhotoListItem;

public class ShareUtils {

    /**
     * Helper function to share anything.
     * @param activity
     * @param text
     */
    public static void share(Activity activity, String text) {
        // Plain-text share through the system chooser titled with share_via.
        ShareCompat.IntentBuilder.from(activity)
            .setText(text)
            .setType("text/plain")
            .setChooserTitle(R.string.share_via)
            .startChooser();
    }

    /**
     * Helper to share a photo from a Photo item
     * @param activity
     * @param photo
     */
    public static void sharePhoto(Activity activity, PhotoListItem photo) {
        // Throws NullPointerException if getPhoto() returns null.
        shareUrl(activity, photo.getPhoto().getContentUrl());
    }

    /**
     * Helper to share a review
     * @param activity
     * @param review
     */
    public static void shareReview(Activity activity, Review review) {
        shareUrl(activity, review.getContentUrl());
    }

    /**
     * Helper to share a review by content url
     * @param activity
     * @param contentUrl
     */
    public static void shareReview(Activity activity, String contentUrl) {
        shareUrl(activity, contentUrl);
    }

    /**
     * Helper to share an url
     * @param activity
     * @param url
     */
    public static void shareUrl(Activity activity, String url) {
        // The url fills the share_text format string.
        share(activity, activity.getString(R.string.share_text, url));
    }

    /**
     * Helper to share a cruise deal
     * @param activity
     * @param link
     */
    public static void shareCruiseDeal(Activity activity, String link) {
        // Uses the same message format as shareUrl.
        share(activity, activity.getString(R.string.share_text, link));
    }

}
