/*
 * Rebuilds a VenueReview from one venue_reviews row by assigning each column straight to the
 * package-visible fields, with no NULL checks on any column.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class VenueReviewStorIOSQLiteGetResolver extends DefaultGetResolver<VenueReview> {

    @Override
    public VenueReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        VenueReview venueReview = new VenueReview();

        // Because nothing is checked for NULL, a NULL column yields whatever the cursor's getter
        // returns for it, unlike the venue and deck resolvers.
        venueReview.id = cursor.getLong(cursor.getColumnIndex("id"));
            venueReview.createdDateEpochSeconds = cursor.getLong(cursor.getColumnIndex("created_date"));
        venueReview.text = cursor.getString(cursor.getColumnIndex("text"));
        venueReview.rating = cursor.getInt(cursor.getColumnIndex("rating"));

            venueReview.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
            venueReview.replyCount = cursor.getInt(cursor.getColumnIndex("reply_count"));

            venueReview.userId = cursor.getLong(cursor.getColumnIndex("user_id"));

            venueReview.contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
            venueReview.sourceName = cursor.getString(cursor.getColumnIndex("source_name"));
            venueReview.sourceSlug = cursor.getString(cursor.getColumnIndex("source_slug"));
            venueReview.sourceId = cursor.getLong(cursor.getColumnIndex("source_id"));
        // The put resolver writes booleans as integers, so only a stored 1 reads back as true; any
        // other value, including 0, gives false.
        venueReview.hasLiked = cursor.getInt(cursor.getColumnIndex("has_liked")) == 1;
        venueReview.hasSubscribed = cursor.getInt(cursor.getColumnIndex("has_subscribed")) == 1;

        // The user is not restored here and stays null, which matters for equals and hashCode.
        return venueReview;

    }

}
