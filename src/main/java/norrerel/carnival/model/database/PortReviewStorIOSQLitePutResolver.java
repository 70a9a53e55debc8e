package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class PortReviewStorIOSQLitePutResolver extends DefaultPutResolver<PortReview>
{

    @Override
    public InsertQuery mapToInsertQuery(PortReview user)
    {
        // No where clause here. StorIO's default put uses this insert only when no row matches the
        // id in the update query below.
        return InsertQuery.builder()
                .table("port_reviews")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(PortReview user)
    {
        // Matching on id alone means two reviews with the same id always overwrite the same row.
        return UpdateQuery.builder()
                .table("port_reviews")
                .where("id = ?")
                .whereArgs(user.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(PortReview user)
    {
        // Capacity 13 matches the thirteen columns put below; keep the two in step when a column
        // is added.
        ContentValues contentValues = new ContentValues(13);

        contentValues.put("id", user.id);
        contentValues.put("created_date", user.createdDateEpochSeconds);
        contentValues.put("text", user.text);
        contentValues.put("rating", user.rating);
        contentValues.put("like_count", user.likeCount);
        contentValues.put("reply_count", user.replyCount);
        contentValues.put("user_id", user.userId);
        contentValues.put("content_url", user.contentUrl);
        contentValues.put("source_name", user.sourceName);
        contentValues.put("source_slug", user.sourceSlug);
        contentValues.put("source_id", user.sourceId);
        // Booleans are stored as SQLite integers 1 or 0, which the get resolver compares against
        // 1.
        contentValues.put("has_liked", user.hasLiked);
        contentValues.put("has_subscribed", user.hasSubscribed);

        return contentValues;
    }
}
