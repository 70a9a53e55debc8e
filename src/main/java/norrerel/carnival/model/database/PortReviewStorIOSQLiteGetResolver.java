/*
 * Turns one row of the port_reviews table into a new PortReview for StorIO get operations, reading
 * each column by name and copying it into the matching field.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class PortReviewStorIOSQLiteGetResolver extends DefaultGetResolver<PortReview>
{

    @Override
    public PortReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor)
    {
        PortReview portReview = new PortReview();

        // These column names must match the ones the put resolver writes, and unlike the Port get
        // resolver, no column is checked for NULL first.
        portReview.id = cursor.getLong(cursor.getColumnIndex("id"));
        portReview.createdDateEpochSeconds = cursor.getLong(cursor.getColumnIndex("created_date"));
        portReview.text = cursor.getString(cursor.getColumnIndex("text"));
        portReview.rating = cursor.getInt(cursor.getColumnIndex("rating"));
        portReview.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        portReview.replyCount = cursor.getInt(cursor.getColumnIndex("reply_count"));
        portReview.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        portReview.contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));

        portReview.sourceName = cursor.getString(cursor.getColumnIndex("source_name"));
        portReview.sourceSlug = cursor.getString(cursor.getColumnIndex("source_slug"));
        portReview.sourceId = cursor.getLong(cursor.getColumnIndex("source_id"));
        // Flags are stored as integers, and only exactly 1 reads as true, so 0 or any other number
        // gives false.
        portReview.hasLiked = cursor.getInt(cursor.getColumnIndex("has_liked")) == 1;
        portReview.hasSubscribed = cursor.getInt(cursor.getColumnIndex("has_subscribed")) == 1;

        return portReview;
    }

}
