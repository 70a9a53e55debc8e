/*
 * Logs newsfeed activity to Firebase Analytics: taps on the add-content options and clicks on
 * newsfeed ads. All the add-content methods go through logAdd, which reports the standard
 * VIEW_ITEM event and puts the option's name in the item category rather than in the event name.
 * Both logAdClick overloads build the same adclick parameters from the ad item and the feed
 * source. The second overload also attaches an excursion's id, name and vendor when the
 * surrounding feed item wraps one. The StringDef annotations restrict the source and ad type
 * arguments to the listed constants, but only when lint checks the code.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringDef;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nullable;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.NewsfeedItem;

public class NewsfeedAnalytics {
    private static final String NEWSFEED_SOURCE = "source";

    private static final String NEWSFEED_ADD_PHOTO = "NewsfeedAddPhoto";
    private static final String NEWSFEED_ADD_REVIEW_SHIP = "NewsfeedAddReviewShip";
    private static final String NEWSFEED_ADD_REVIEW_PORT = "NewsfeedAddReviewPort";
    private static final String NEWSFEED_ADD_CHAT_ROLL_CALL = "NewsfeedAddChatItinerary";
    private static final String NEWSFEED_ADD_CHAT_SHIP = "NewsfeedAddChatShip";
    private static final String NEWSFEED_ADD_CHAT_PORT = "NewsfeedAddChatPort";

    private static final String AD_CLICK = "adclick";
    private static final String AD_TITLE = "adtitle";
    private static final String AD_ID = "adid";
    private static final String AD_BUTTON_TEXT = "adbuttontext";
    private static final String AD_TYPE = "adtype";

    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_ID = "item_id";
    private static final String ITEM_BRAND = "item_brand";

    public static final String MY_FEED = "My Feed";
    public static final String GENERAL_FEED = "General Feed";
    public static final String MY_POSTS = "My Posts";

    public static final String EXCURSION = "Excursion";
    public static final String AD = "Ad";

    /**
     * With SOURCE retention these annotations exist only for lint during development and are gone
     * at run time, so any string still compiles and gets logged.
     */
    @StringDef(value = { MY_FEED, GENERAL_FEED, MY_POSTS })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {

    }

    @StringDef(value = { EXCURSION, AD })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {

    }

    private static void logAdd(Context context, String eventName) {
        Bundle bundle = new Bundle();
        // Every add option shares the VIEW_ITEM event and is told apart only by item_category. For
        // example, logAddPhoto sends VIEW_ITEM with item_category NewsfeedAddPhoto.
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, eventName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public static void logAddPhoto(Context context) {
        logAdd(context, NEWSFEED_ADD_PHOTO);
    }

    public static void logAddReviewShip(Context context) {
        logAdd(context, NEWSFEED_ADD_REVIEW_SHIP);
    }

    public static void logAddReviewPort(Context context) {
        logAdd(context, NEWSFEED_ADD_REVIEW_PORT);
    }

    public static void logAddChatRollCall(Context context) {
        logAdd(context, NEWSFEED_ADD_CHAT_ROLL_CALL);
    }

    public static void logAddChatShip(Context context) {
        logAdd(context, NEWSFEED_ADD_CHAT_SHIP);
    }

    public static void logAddChatPort(Context context) {
        logAdd(context, NEWSFEED_ADD_CHAT_PORT);
    }

    public static void logAdClick(Context context, NewsfeedAdItem newsfeedAdItem, @NewsfeedAnalytics.Source String
            source) {
        Bundle bundle = new Bundle();
        bundle.putString(AD_TITLE, newsfeedAdItem.getTitle());
        // The ad id is logged as a string through String.valueOf. The ad type is read from the ad
        // item itself, not from the AdType constants.
        bundle.putString(AD_ID, String.valueOf(newsfeedAdItem.getId()));
        bundle.putString(AD_BUTTON_TEXT, newsfeedAdItem.getButtonText());
        bundle.putString(NEWSFEED_SOURCE, source);
        bundle.putString(AD_TYPE, newsfeedAdItem.getType());

        FirebaseAnalytics.getInstance(context).logEvent(AD_CLICK, bundle);
    }

    public static void logAdClick(Context context, @Nullable NewsfeedItem newsfeedItem, NewsfeedAdItem newsfeedAdItem,
                                  @Source String source) {
        Bundle bundle = new Bundle();
        bundle.putString(AD_TITLE, newsfeedAdItem.getTitle());
        bundle.putString(AD_ID, String.valueOf(newsfeedAdItem.getId()));
        bundle.putString(AD_BUTTON_TEXT, newsfeedAdItem.getButtonText());
        bundle.putString(NEWSFEED_SOURCE, source);
        bundle.putString(AD_TYPE, newsfeedAdItem.getType());

        if (newsfeedItem != null) {
            Object sourceObject = newsfeedItem.getSourceObject();
            // Excursion details are added only when the feed item's source object is an
            // ExcursionEntity. A null feed item, a null source object or a source object of any
            // other type leaves only the ad fields in the bundle.
            if (sourceObject != null && sourceObject instanceof ExcursionEntity) {
                ExcursionEntity excursion = (ExcursionEntity) sourceObject;

                // Here item_id is stored as a long, while the ad id above is a string, so the two
                // ids have different parameter types.
                bundle.putLong(ITEM_ID, excursion.getId());
                bundle.putString(ITEM_NAME, excursion.getName());
                bundle.putString(ITEM_BRAND, excursion.getVendor());
            }
        }

        FirebaseAnalytics.getInstance(context).logEvent(AD_CLICK, bundle);
    }
}
