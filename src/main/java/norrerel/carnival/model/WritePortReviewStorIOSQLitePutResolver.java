/*
 * Maps a WritePortReview to write_port_review_table for StorIO puts. Insert names only the table,
 * update matches a row by id and review_id together, and mapToContentValues provides all seven
 * columns for either query.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class WritePortReviewStorIOSQLitePutResolver extends DefaultPutResolver<WritePortReview> {

    @Override
    public InsertQuery mapToInsertQuery(WritePortReview object) {
        return InsertQuery.builder()
                .table("write_port_review_table")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(WritePortReview object) {
        // Because the key has two parts, the same id under a different review_id counts as a
        // different row.
        return UpdateQuery.builder()
                .table("write_port_review_table")
                .where("id = ? AND review_id = ?")
                .whereArgs(object.id, object.reviewId)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(WritePortReview object) {
        // The capacity of 7 equals the number of values put below.
        final ContentValues contentValues = new ContentValues(7);

        contentValues.put("id", object.id);
        contentValues.put("review_id", object.reviewId);
        contentValues.put("day", object.day);
        contentValues.put("rating", object.rating);
        // The field comment is stored in the column named text, which the get resolver reads back.
        contentValues.put("text", object.comment);
        contentValues.put("name", object.name);
        contentValues.put("column_temp_id", object.tempId);

        return contentValues;
    }
}
