/*
 * Wraps the Facebook SDK for the app: login permission names, the Graph fields bundle for signup,
 * a profile picture URL built from a Facebook id, and share dialogs. Every share method builds
 * share content and shows it with ShareDialog over the given activity; the content is a link URL,
 * except in shareCountdown, which shares a bitmap as a photo. userHasFacebook reports whether the
 * Facebook app package is installed.
 */
package norrerel.carnival.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.PhotoListItem;

public class FacebookUtils {

    public static List<String> getFacebookLoginPermissionsList() {
        return Arrays.asList("email", "public_profile");
    }

    /**
     * Returns null for a null or empty id instead of building a URL with an empty path segment;
     * otherwise it builds the Graph picture URL for the large size.
     */
    public static String getProfilePictureUrl(String facebookId) {
        if (facebookId == null || facebookId.isEmpty()) {
            return null;
        } else {
            return "https://graph.facebook.com/" + facebookId + "/picture?type=large";
        }
    }

    /**
     * The field list requested from the Graph user profile during signup.
     */
    public static Bundle getSignupParameters() {
        Bundle params = new Bundle();
        params.putString("fields", "id, first_name, last_name, email, gender");
        return params;
    }

    /**
     * Shares the photo's content URL as a link, not the image data.
     */
    public static void sharePhoto(Activity activity, PhotoListItem photoListItem) {
        ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(photoListItem.getPhoto().getContentUrl()))
                .build());
    }

    public static void shareReview(Activity activity, Review review) {
        ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(review.getContentUrl()))
                .build());
    }

    /**
     * The argument is parsed with Uri.parse and shared as the link URL.
     */
    public static void shareWrittenReview(Activity activity, String castawayReview) {
        ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(castawayReview))
                .build());

    }

    public static void shareAd(Activity activity, NewsfeedAdItem item) {
        ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(item.getContentUrl()))
                .build());
    }

    /**
     * Shares the bitmap itself as a photo rather than a link.
     */
    public static void shareCountdown(Activity activity, Cruise cruise, Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap)
                .build();

        ShareDialog.show(activity, new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build());
    }

    public static void shareLink(Activity activity, String articleLink) {
        ShareDialog.show(activity, new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(articleLink)).build());
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, and that
     * is turned into false.
     */
    public static boolean userHasFacebook(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0 );
            return true;
        } catch( PackageManager.NameNotFoundException e )
        {
            return false;
        }
    }
}
