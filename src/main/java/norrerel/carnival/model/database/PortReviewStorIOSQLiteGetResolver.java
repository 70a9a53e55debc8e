package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class PortReviewStorIOSQLiteGetResolver extends DefaultGetResolver<PortReview>
{

    @Override
    public PortReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor)
    {
        PortReview user = new PortReview();

        // Columns are looked up by name, so their order in the result does not matter, but the
        // names must match those the put resolver writes.
        user.id = cursor.getLong(cursor.getColumnIndex("id"));
        user.createdDateEpochSeconds = cursor.getLong(cursor.getColumnIndex("created_date"));
        user.text = cursor.getString(cursor.getColumnIndex("text"));
        user.rating = cursor.getInt(cursor.getColumnIndex("rating"));
        user.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        user.replyCount = cursor.getInt(cursor.getColumnIndex("reply_count"));
        user.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        user.contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));

        user.sourceName = cursor.getString(cursor.getColumnIndex("source_name"));
        user.sourceSlug = cursor.getString(cursor.getColumnIndex("source_slug"));
        user.sourceId = cursor.getLong(cursor.getColumnIndex("source_id"));
        // Booleans come back as SQLite integers; only exactly 1 reads as true, and every other
        // value reads as false.
        user.hasLiked = cursor.getInt(cursor.getColumnIndex("has_liked")) == 1;
        user.hasSubscribed = cursor.getInt(cursor.getColumnIndex("has_subscribed")) == 1;

        return user;
    }

}
