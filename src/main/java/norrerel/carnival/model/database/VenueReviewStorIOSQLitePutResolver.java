/*
 * Maps a VenueReview to the insert query, update query and column values StorIO needs for
 * venue_reviews. DefaultPutResolver runs the update by id first and inserts only if no row was
 * updated, so putting the same id twice replaces that row.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class VenueReviewStorIOSQLitePutResolver extends DefaultPutResolver<VenueReview> {

    @Override
    public InsertQuery mapToInsertQuery(VenueReview object) {
        return InsertQuery.builder()
                .table("venue_reviews")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(VenueReview object) {
        return UpdateQuery.builder()
                .table("venue_reviews")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(VenueReview object) {

        // Thirteen slots for the thirteen columns below. The user is not written, so it is lost on
        // a database round trip.
        ContentValues contentValues = new ContentValues(13);

        contentValues.put("id", object.id);
        contentValues.put("created_date", object.createdDateEpochSeconds);
        contentValues.put("text", object.text);
        contentValues.put("rating", object.rating);
        contentValues.put("like_count", object.likeCount);
        contentValues.put("reply_count", object.replyCount);

        contentValues.put("user_id", object.userId);
        contentValues.put("content_url", object.contentUrl);
        contentValues.put("source_name", object.sourceName);
        contentValues.put("source_slug", object.sourceSlug);
        contentValues.put("source_id", object.sourceId);
        // ContentValues keeps these as Boolean values, which SQLite stores as 1 or 0; the get
        // resolver turns them back into booleans with == 1.
        contentValues.put("has_liked", object.hasLiked);
        contentValues.put("has_subscribed", object.hasSubscribed);

        return contentValues;
    }

}
