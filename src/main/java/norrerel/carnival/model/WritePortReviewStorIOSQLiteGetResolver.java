/*
 * Builds a WritePortReview from the cursor's current row, reading each column by name. The caller
 * must position the cursor first.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class WritePortReviewStorIOSQLiteGetResolver extends DefaultGetResolver<WritePortReview> {

    @Override
    public WritePortReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        WritePortReview object = new WritePortReview();

        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.reviewId = cursor.getLong(cursor.getColumnIndex("review_id"));
        object.day = cursor.getInt(cursor.getColumnIndex("day"));
        object.rating = cursor.getInt(cursor.getColumnIndex("rating"));
        // The text column fills the comment field.
        object.comment = cursor.getString(cursor.getColumnIndex("text"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));

        // column_temp_id is read into tempId, so the temporary id survives a save and reload.
        object.tempId = cursor.getInt(cursor.getColumnIndex("column_temp_id"));

        return object;
    }
}
