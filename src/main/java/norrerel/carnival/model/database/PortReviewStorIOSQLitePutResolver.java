/*
 * Maps a PortReview to the port_reviews table for StorIO put operations: the insert and update
 * queries name the table, and the content values supply all thirteen columns, including the id.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class PortReviewStorIOSQLitePutResolver extends DefaultPutResolver<PortReview>
{

    @Override
    public InsertQuery mapToInsertQuery(PortReview portReview)
    {
        return InsertQuery.builder()
                .table("port_reviews")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(PortReview portReview)
    {
        // StorIO's default put uses this where clause to find an existing row with the same id and
        // update it, and inserts only when none matches.
        return UpdateQuery.builder()
                .table("port_reviews")
                .where("id = ?")
                .whereArgs(portReview.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(PortReview portReview)
    {
        // Capacity 13 matches the thirteen columns put below.
        ContentValues contentValues = new ContentValues(13);

        contentValues.put("id", portReview.id);
        contentValues.put("created_date", portReview.createdDateEpochSeconds);
        contentValues.put("text", portReview.text);
        contentValues.put("rating", portReview.rating);
        contentValues.put("like_count", portReview.likeCount);
        contentValues.put("reply_count", portReview.replyCount);
        contentValues.put("user_id", portReview.userId);
        contentValues.put("content_url", portReview.contentUrl);
        contentValues.put("source_name", portReview.sourceName);
        contentValues.put("source_slug", portReview.sourceSlug);
        contentValues.put("source_id", portReview.sourceId);
        // Booleans are bound as 1 or 0, which the get resolver turns back into true or false with
        // its == 1 test.
        contentValues.put("has_liked", portReview.hasLiked);
        contentValues.put("has_subscribed", portReview.hasSubscribed);

        return contentValues;
    }
}
