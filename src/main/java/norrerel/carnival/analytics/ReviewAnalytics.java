/*
 * Sends review events to Firebase Analytics: viewing a review list, viewing one review, sharing,
 * replying and adding a review. Most methods pick an item category and a slug from the source
 * (ship, port or venue) using the same three-way branch. Venue slugs get the venue id appended
 * through getVenueLoggingSlug. Replies and new reviews both use the custom "add_item" event and
 * are told apart only by category: a "... Review Reply" value versus a "... Review" value. Each
 * call builds and logs its own Bundle and keeps no state.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;

public class ReviewAnalytics {

    /**
     * Reply categories are kept separate from the review categories below, so add_item events for
     * replies and for new reviews can be split by category alone.
     */
    private static final String SHIP_REVIEW_REPLY_CATEGORY_VALUE = "Ship Review Reply";
    private static final String PORT_REVIEW_REPLY_CATEGORY_VALUE = "Port Review Reply";
    private static final String VENUE_REVIEW_REPLY_CATEGORY_VALUE = "Venue Review Reply";

    private static final String SHIP_REVIEW_CATEGORY_VALUE = "Ship Review";
    private static final String PORT_REVIEW_CATEGORY_VALUE = "Port Review";
    private static final String VENUE_REVIEW_CATEGORY_VALUE = "Venue Review";

    /**
     * Custom key holding the ship or port slug, or for venues the slug joined with the venue id.
     */
    private static final String SLUG = "slug";

    /**
     * SUBMITTED holds the text "true" or "false", depending on whether logAddReview received a
     * review id.
     */
    private static final String SUBMITTED = "submitted";
    private static final String ADD_ITEM = "add_item";

    private static final String SHARE = "share";
    /**
     * FULL_REVIEW is the content value of every share event; SHIP is the fixed slug used by the
     * FullReviewResponse overload.
     */
    private static final String FULL_REVIEW = "FullReview";
    private static final String SHIP = "Ship";

    /**
     * Logs view_item_list for a review list. The id is read only in the venue branch, where it
     * becomes part of the slug. If the source is none of SHIP, PORT or VENUE, the event is still
     * logged, with an empty bundle.
     */
    public static void logViewReviewList(Context context, ReviewService.Source source, String slug, long id) {
        Bundle b = new Bundle();

        if (source == ReviewService.Source.SHIP) {
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_REVIEW_CATEGORY_VALUE);
            b.putString(SLUG, slug);
        } else if (source == ReviewService.Source.PORT) {
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_REVIEW_CATEGORY_VALUE);
            b.putString(SLUG, slug);
        } else if (source == ReviewService.Source.VENUE) {
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_REVIEW_CATEGORY_VALUE);
            // For example, slug "deck-9-bar" with id 17 is sent as "deck-9-bar_17".
            b.putString(SLUG, getVenueLoggingSlug(slug, id));
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, b);
    }

    /**
     * Uses the same branching as logViewReviewList, but the slug and venue id come from the review
     * itself, and the review id is sent as item_id ahead of the branch.
     */
    public static void logViewReview(Context context, Review review) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(review.getId()));

        if (review.getSource() == ReviewService.Source.SHIP) {
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_REVIEW_CATEGORY_VALUE);
            b.putString(SLUG, review.getSourceSlug());
        } else if (review.getSource() == ReviewService.Source.PORT) {
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_REVIEW_CATEGORY_VALUE);
            b.putString(SLUG, review.getSourceSlug());
        } else if (review.getSource() == ReviewService.Source.VENUE) {
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_REVIEW_CATEGORY_VALUE);
            b.putString(SLUG, getVenueLoggingSlug(review.getSourceSlug(), review.getSourceId()));
        }

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    /**
     * sendTo goes unchanged into the standard destination parameter. The content value is always
     * "FullReview", whatever was shared.
     */
    public static void logReviewShare(Context context, String sendTo) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.CONTENT, FULL_REVIEW);
        b.putString(FirebaseAnalytics.Param.DESTINATION, sendTo);

        FirebaseAnalytics.getInstance(context).logEvent(SHARE, b);
    }

    /**
     * Overload for a WriteCruiseReview. The category is always the ship one, and the slug is read
     * from the cruise's ship slug, so getCruise() must not return null here.
     */
    public static void logViewReview(Context context, WriteCruiseReview cruiseReview) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruiseReview.getId()));
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_REVIEW_CATEGORY_VALUE);
        b.putString(SLUG, cruiseReview.getCruise().getShipSlug());

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    /**
     * Overload for a FullReviewResponse. item_id is read from the nested full review, while the
     * slug is the constant "Ship" rather than a value taken from the response.
     */
    public static void logViewReview(Context context, FullReviewResponse cruiseReview) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(cruiseReview.getFullReview().getId()));
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_REVIEW_CATEGORY_VALUE);
        b.putString(SLUG, SHIP);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    /**
     * Logs a reply under add_item. item_id is the reply comment's id, not the review's, and the
     * category and slug follow the parent review's source.
     */
    public static void logReviewReply(Context context, Review review, ChatComment chatComment) {

        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(chatComment.getId()));

        if (review.getSource() == ReviewService.Source.SHIP) {
            b.putString(SLUG, review.getSourceSlug());
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_REVIEW_REPLY_CATEGORY_VALUE);
        } else if (review.getSource() == ReviewService.Source.PORT) {
            b.putString(SLUG, review.getSourceSlug());
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_REVIEW_REPLY_CATEGORY_VALUE);
        } else if (review.getSource() == ReviewService.Source.VENUE) {
            b.putString(SLUG, getVenueLoggingSlug(review.getSourceSlug(), review.getSourceId()));
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_REVIEW_REPLY_CATEGORY_VALUE);
        }

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, b);
    }

    /**
     * id is used only to build a venue slug; reviewId decides whether the attempt counts as
     * submitted.
     */
    public static void logAddReview(Context context,
                                    ReviewService.Source source,
                                    String slug,
                                    long id,
                                    Long reviewId) {
        Bundle b = new Bundle();

        if (source == ReviewService.Source.SHIP) {
            b.putString(SLUG, slug);
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, SHIP_REVIEW_CATEGORY_VALUE);
        } else if (source == ReviewService.Source.PORT) {
            b.putString(SLUG, slug);
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PORT_REVIEW_CATEGORY_VALUE);
        } else if (source == ReviewService.Source.VENUE) {
            b.putString(SLUG, getVenueLoggingSlug(slug, id));
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, VENUE_REVIEW_CATEGORY_VALUE);
        }

        // A non-null reviewId is sent as item_id with submitted = "true". When it is null, no
        // item_id is added and submitted is "false", but the event is logged either way.
        if (reviewId != null) {
            b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(reviewId));
            b.putString(SUBMITTED, String.valueOf(true));
        } else {
            b.putString(SUBMITTED, String.valueOf(false));
        }

        FirebaseAnalytics.getInstance(context).logEvent(ADD_ITEM, b);
    }

    /**
     * Public, so other code can build the same venue slug. It is plain string concatenation, so
     * "pool" with id 3 gives "pool_3", and a null slug gives "null_3".
     */
    public static String getVenueLoggingSlug(String slug, long venueId) {
        return slug + "_" + venueId;
    }
}
