/*
 * Builds a WriteVenueReview from the cursor's current row. Each of the eight fields is read by
 * column name, using the same names that the put resolver writes.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class WriteVenueReviewStorIOSQLiteGetResolver extends DefaultGetResolver<WriteVenueReview> {

    @Override
    public WriteVenueReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // Uses the package-private no-arg constructor, so the rating default of -1 is replaced by
        // whatever value the row stores.
        WriteVenueReview object = new WriteVenueReview();

        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.reviewId = cursor.getLong(cursor.getColumnIndex("review_id"));
        object.rating = cursor.getInt(cursor.getColumnIndex("rating"));
        object.venueSection = cursor.getInt(cursor.getColumnIndex("venue_section"));
        // The text column fills the comment field.
        object.comment = cursor.getString(cursor.getColumnIndex("text"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.imageUrl = cursor.getString(cursor.getColumnIndex("column_image_url"));
        object.venueType = cursor.getString(cursor.getColumnIndex("column_venue_type"));
        return object;
    }
}
