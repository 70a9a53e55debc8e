/*
 * Maps a WriteVenueReview to write_venue_review_table for StorIO puts. Insert names only the
 * table, update matches by id alone, and mapToContentValues supplies the eight column values used
 * by either query.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class WriteVenueReviewStorIOSQLitePutResolver extends DefaultPutResolver<WriteVenueReview> {

    @Override
    public InsertQuery mapToInsertQuery(WriteVenueReview object) {
        return InsertQuery.builder()
                .table("write_venue_review_table")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(WriteVenueReview object) {
        // Matching by id alone fits the id column marked as the key on WriteVenueReview. Two
        // reviews with the same id but different reviewId values would therefore share one row.
        return UpdateQuery.builder()
                .table("write_venue_review_table")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(WriteVenueReview object) {
        // The capacity of 8 equals the number of values put below.
        final ContentValues contentValues = new ContentValues(8);

        contentValues.put("id", object.id);
        contentValues.put("review_id", object.reviewId);
        contentValues.put("rating", object.rating);
        contentValues.put("venue_section", object.venueSection);
        // comment is saved under the column named text, which matches what the get resolver reads.
        contentValues.put("text", object.comment);
        contentValues.put("name", object.name);
        contentValues.put("column_image_url", object.imageUrl);
        contentValues.put("column_venue_type", object.venueType);
        return contentValues;
    }
}
