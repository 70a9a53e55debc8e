/*
 * Reports photo browsing, photo uploads and photo comments to Firebase Analytics. logViewPhoto,
 * logViewPhotoComments and logAddPhotoComment check cameFrom first. They send the cabin category
 * and cabin number sources to private helpers, which set both came_from and item_category to the
 * cabin value. Every other source classifies the photo by whether it has a venue, a cruise ship or
 * a port, checked in that order. Photo lists and comment views use the standard VIEW_ITEM_LIST
 * event and single photo views use VIEW_ITEM, while uploads and new comments share the custom
 * add_item event.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;

public class PhotoAnalytics {
    /**
     * Category values that callers pass as cameFrom or photoCategory. The venue, ship and port
     * values are also written as item_category whenever a photo is classified.
     */
    public static final String VENUE_PHOTO_CATEGORY_VALUE = "Venue Photo";
    public static final String SHIP_PHOTO_CATEGORY_VALUE = "Ship Photo";
    public static final String PORT_PHOTO_CATEGORY_VALUE = "Port Photo";
    public static final String USER_PHOTO_CATEGORY_VALUE = "User Photo";
    public static final String ALL_PHOTO_CATEGORY_VALUE = "All Photo";
    public static final String NEWSFEED_PHOTO_CATEGORY_VALUE = "Newsfeed Photo";
    public static final String ADD_PHOTO_CATEGORY_VALUE = "Add Photo";
    public static final String ADD_VENUE_PHOTO_CATEGORY_VALUE = "Add Venue Photo";
    public static final String ADD_SHIP_PHOTO_CATEGORY_VALUE = "Add Ship Photo";
    public static final String ADD_PORT_PHOTO_CATEGORY_VALUE = "Add Port Photo";
    public static final String NOTIFICATION_PHOTO_CATEGORY_VALUE = "Notification Photo";
    public static final String CABIN_NUMBER_PHOTO_CATEGORY_VALUE = "Cabin Number Photo";
    public static final String CABIN_CATEGORY_PHOTO_CATEGORY_VALUE = "Cabin Category Photo";
    /**
     * These comment categories are private because only this class chooses them. It picks one from
     * the photo's venue, ship or port, or from the cabin source.
     */
    private static final String PHOTO_COMMENT_CATEGORY_VALUE = "Photo Comment";
    private static final String CABIN_NUMBER_PHOTO_COMMENT_CATEGORY_VALUE = "Cabin Number Photo Comment";
    private static final String CABIN_CATEGORY_PHOTO_COMMENT_CATEGORY_VALUE = "Cabin Category Photo Comment";
    private static final String VENUE_PHOTO_COMMENT_CATEGORY_VALUE = "Venue Photo Comment";
    private static final String SHIP_PHOTO_COMMENT_CATEGORY_VALUE = "Ship Photo Comment";
    private static final String PORT_PHOTO_COMMENT_CATEGORY_VALUE = "Port Photo Comment";
    private static final String CAME_FROM = "came_from";
    private static final String SUBMITTED = "submitted";
    private static final String PHOTO_ID = "photo_id";
    private static final String PHOTO_FILTER = "photo_filter";
    private static final String LIST_SLUG = "list_slug";
    private static final String ADD_ITEM = "add_item";

    /**
     * FILTER also serves as the parameter key in logPhotoFilter. ALL, PORTS and SHIPS are public
     * values for callers.
     */
    public static final String ALL = "all";
    public static final String PORTS = "ports";
    public static final String SHIPS = "ships";
    public static final String FILTER = "filter";

    /**
     * This is a lint-only check: with SOURCE retention any string still compiles, so it is the
     * equals checks below that route the cabin sources.
     */
    @StringDef(value = { ALL_PHOTO_CATEGORY_VALUE, NEWSFEED_PHOTO_CATEGORY_VALUE,
            NOTIFICATION_PHOTO_CATEGORY_VALUE, CABIN_NUMBER_PHOTO_CATEGORY_VALUE,
            CABIN_CATEGORY_PHOTO_CATEGORY_VALUE, PORT_PHOTO_CATEGORY_VALUE, SHIP_PHOTO_CATEGORY_VALUE,
            VENUE_PHOTO_CATEGORY_VALUE, USER_PHOTO_CATEGORY_VALUE, })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhotoCategory{

    }

    /**
     * Because the annotation is private, code outside this class cannot use it on its own
     * arguments. It still marks logAddPhoto's cameFrom for lint.
     */
    @StringDef(value = { ADD_VENUE_PHOTO_CATEGORY_VALUE, ADD_SHIP_PHOTO_CATEGORY_VALUE, ADD_PHOTO_CATEGORY_VALUE,
            ADD_PORT_PHOTO_CATEGORY_VALUE, })
    @Retention(RetentionPolicy.SOURCE)
    private @interface AddPhotoCategory{

    }

    /**
     * The category goes under item_category and the list identifier under list_slug, both in the
     * standard VIEW_ITEM_LIST event.
     */
    public static void logViewPhotoList(Context context, @NonNull String listSlug, @PhotoCategory String photoCategory) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, photoCategory);
        bundle.putString(LIST_SLUG, listSlug);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    public static void logPhotoFilter(Context context, @NonNull String filter) {
        Bundle bundle = new Bundle();
        bundle.putString(FILTER, filter);
        FirebaseAnalytics.getInstance(context).logEvent(PHOTO_FILTER, bundle);
    }

    public static void logViewPhoto(Context context, PhotoListItem photo, String listSlug, @PhotoCategory String
            cameFrom) {
        // cameFrom must not be null, because equals is called on it. The two cabin sources return
        // early, so they never reach the venue, ship and port checks below and always get their
        // own cabin category.
        if (cameFrom.equals(CABIN_CATEGORY_PHOTO_CATEGORY_VALUE)) {
            logViewCabinCategoryPhoto(context, photo, listSlug);
            return;
        } else if (cameFrom.equals(CABIN_NUMBER_PHOTO_CATEGORY_VALUE)) {
            logViewCabinNumberPhoto(context, photo, listSlug);
            return;
        }

        Bundle bundle = new Bundle();
        // The photo id is sent as a string, so photo 42 becomes item_id "42".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(LIST_SLUG, listSlug);
        bundle.putString(CAME_FROM, cameFrom);

        // The checks run in order, so a photo with both a venue and a ship is logged as a Venue
        // Photo. A photo with none of the three gets no item_category at all, only its id, slug
        // and came_from.
        if (photo.getVenue() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_PHOTO_CATEGORY_VALUE);
        } else if (photo.getCruiseShip() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_PHOTO_CATEGORY_VALUE);
        } else if (photo.getPort() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_PHOTO_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Unlike the general path, this sets both came_from and item_category to the cabin category
     * value, whatever the photo is attached to.
     */
    private static void logViewCabinCategoryPhoto(Context context, PhotoListItem photo, String listSlug) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(LIST_SLUG, listSlug);
        bundle.putString(CAME_FROM, CABIN_CATEGORY_PHOTO_CATEGORY_VALUE);

        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CABIN_CATEGORY_PHOTO_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Cabin number counterpart of logViewCabinCategoryPhoto. It differs only in the value written
     * to came_from and item_category.
     */
    private static void logViewCabinNumberPhoto(Context context, PhotoListItem photo, String listSlug) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(LIST_SLUG, listSlug);
        bundle.putString(CAME_FROM, CABIN_NUMBER_PHOTO_CATEGORY_VALUE);

        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CABIN_NUMBER_PHOTO_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * A null photo logs submitted false with only came_from. A non-null photo logs submitted true,
     * plus its id and its category.
     */
    public static void logAddPhoto(Context context, @AddPhotoCategory String cameFrom, @Nullable PhotoListItem
            photo) {
        Bundle bundle = new Bundle();
        bundle.putString(CAME_FROM, cameFrom);

        if (photo != null) {
            // submitted is sent as the string "true" or "false", not as a boolean parameter.
            bundle.putString(SUBMITTED, String.valueOf(true));
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
            if (photo.getVenue() != null) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_PHOTO_CATEGORY_VALUE);
            } else if (photo.getCruiseShip() != null) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_PHOTO_CATEGORY_VALUE);
            } else if (photo.getPort() != null) {
                // Uses the same venue, ship, port order as logViewPhoto. A photo with none of the
                // three is still logged as submitted, but without item_category.
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_PHOTO_CATEGORY_VALUE);
            }
        } else {
            bundle.putString(SUBMITTED, String.valueOf(false));
        }

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }

    /**
     * Shares VIEW_ITEM_LIST with logViewPhotoList. These events are told apart by the comment
     * categories and by having no list_slug.
     */
    public static void logViewPhotoComments(Context context, PhotoListItem photo, @PhotoCategory String cameFrom) {
        if (cameFrom.equals(CABIN_CATEGORY_PHOTO_CATEGORY_VALUE)) {
            logViewCabinCategoryPhotoComments(context, photo);
            return;
        } else if (cameFrom.equals(CABIN_NUMBER_PHOTO_CATEGORY_VALUE)) {
            logViewCabinNumberPhotoComments(context, photo);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(CAME_FROM, cameFrom);

        // Unlike logViewPhoto, the final else guarantees item_category is always set here. A photo
        // with no venue, ship or port falls back to Photo Comment.
        if (photo.getVenue() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_PHOTO_COMMENT_CATEGORY_VALUE);
        } else if (photo.getCruiseShip() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_PHOTO_COMMENT_CATEGORY_VALUE);
        } else if (photo.getPort() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_PHOTO_COMMENT_CATEGORY_VALUE);
        } else {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PHOTO_COMMENT_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    /**
     * Cabin sources skip the venue, ship and port checks and always use the cabin comment
     * category.
     */
    private static void logViewCabinCategoryPhotoComments(Context context, PhotoListItem photo) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(CAME_FROM, CABIN_CATEGORY_PHOTO_CATEGORY_VALUE);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CABIN_CATEGORY_PHOTO_COMMENT_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    private static void logViewCabinNumberPhotoComments(Context context, PhotoListItem photo) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(CAME_FROM, CABIN_NUMBER_PHOTO_CATEGORY_VALUE);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CABIN_NUMBER_PHOTO_COMMENT_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    /**
     * The comment and the photo must both be non-null, since both ids are read unconditionally.
     * The comment id becomes item_id and the photo id goes under photo_id.
     */
    public static void logAddPhotoComment(Context context, ChatComment chatComment, PhotoListItem photo, @PhotoCategory
            String cameFrom) {
        if (cameFrom.equals(CABIN_CATEGORY_PHOTO_CATEGORY_VALUE)) {
            logAddCabinCategoryPhotoComment(context, chatComment, photo);
            return;
        } else if (cameFrom.equals(CABIN_NUMBER_PHOTO_CATEGORY_VALUE)) {
            logAddCabinNumberPhotoComment(context, chatComment, photo);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(chatComment.getId()));
        bundle.putString(PHOTO_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(CAME_FROM, cameFrom);

        // Uses the same classification and Photo Comment fallback as logViewPhotoComments but logs
        // add_item, the same event logAddPhoto uses. item_category is what tells a new comment
        // apart from a new photo.
        if (photo.getVenue() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_PHOTO_COMMENT_CATEGORY_VALUE);
        } else if (photo.getCruiseShip() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_PHOTO_COMMENT_CATEGORY_VALUE);
        } else if (photo.getPort() != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_PHOTO_COMMENT_CATEGORY_VALUE);
        } else {
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PHOTO_COMMENT_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }

    /**
     * Cabin category counterpart of the general comment path. came_from and the comment category
     * are fixed, and the ids are the same as on the general path.
     */
    private static void logAddCabinCategoryPhotoComment(Context context, ChatComment chatComment, PhotoListItem
            photo) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(chatComment.getId()));
        bundle.putString(PHOTO_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(CAME_FROM, CABIN_CATEGORY_PHOTO_CATEGORY_VALUE);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CABIN_CATEGORY_PHOTO_COMMENT_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }

    /**
     * Cabin number counterpart of logAddCabinCategoryPhotoComment.
     */
    private static void logAddCabinNumberPhotoComment(Context context, ChatComment chatComment, PhotoListItem photo) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(chatComment.getId()));
        bundle.putString(PHOTO_ID, String.valueOf(photo.getPhotoId()));
        bundle.putString(CAME_FROM, CABIN_NUMBER_PHOTO_CATEGORY_VALUE);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, CABIN_NUMBER_PHOTO_COMMENT_CATEGORY_VALUE);

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, bundle);
    }
}
