/*
 * Rebuilds a ShipReview from one cursor row, filling its package-private fields by column name
 * through the empty constructor. The user and the attribute reviews have no columns and stay null.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ShipReviewStorIOSQLiteGetResolver extends DefaultGetResolver<ShipReview> {

    @Override
    public ShipReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        // The package-private no-argument constructor skips the Builder, so every field not set
        // below keeps its Java default.
        ShipReview shipReview = new ShipReview();
        // Columns are found by name rather than by position, so a query must select every column
        // read here.
        shipReview.id = cursor.getLong(cursor.getColumnIndex("id"));
        shipReview.createdDateEpochSeconds = cursor.getLong(cursor.getColumnIndex("created_date"));
        shipReview.text = cursor.getString(cursor.getColumnIndex("text"));
        shipReview.rating = cursor.getInt(cursor.getColumnIndex("rating"));
        shipReview.floatRating = cursor.getString(cursor.getColumnIndex("float_rating"));
        shipReview.reviewTitle = cursor.getString(cursor.getColumnIndex("review_title"));
        shipReview.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        shipReview.replyCount = cursor.getInt(cursor.getColumnIndex("reply_count"));
        shipReview.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        shipReview.contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
        shipReview.sourceName = cursor.getString(cursor.getColumnIndex("source_name"));
        shipReview.sourceSlug = cursor.getString(cursor.getColumnIndex("source_slug"));
        shipReview.sourceId = cursor.getLong(cursor.getColumnIndex("source_id"));
        // Flags are stored as integers; only 1 counts as true, so 0 and any other value read as
        // false.
        shipReview.hasLiked = cursor.getInt(cursor.getColumnIndex("has_liked")) == 1;
        shipReview.hasSubscribed = cursor.getInt(cursor.getColumnIndex("has_subscribed")) == 1;
        shipReview.verifiedReview = cursor.getInt(cursor.getColumnIndex("verified_review")) == 1;
        shipReview.sailDate = cursor.getString(cursor.getColumnIndex("sail_date"));
        shipReview.cabinNumber = cursor.getString(cursor.getColumnIndex("cabin_number"));
        shipReview.userRank = cursor.getString(cursor.getColumnIndex("user_rank"));
        shipReview.travelerType = cursor.getString(cursor.getColumnIndex("traveler_type"));
        shipReview.shipImageUrl = cursor.getString(cursor.getColumnIndex("ship_image_url"));

        // The returned review has a null user and null attribute reviews; callers must attach them
        // if they need them.
        return shipReview;
    }
}
