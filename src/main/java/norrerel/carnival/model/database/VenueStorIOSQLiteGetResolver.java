/*
 * Builds a Venue from one venues cursor row, guarding some numeric columns against NULL and
 * copying the rest directly.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class VenueStorIOSQLiteGetResolver extends DefaultGetResolver<Venue> {

    @Override
    public Venue mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        Venue venue = new Venue();

        // The numeric columns id, ship_id, photo_count and review_count are read only when not
        // NULL; otherwise the field keeps its initial value.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            venue.id = cursor.getLong(cursor.getColumnIndex("id"));
        }
        // String columns are copied as they are, so a NULL column gives a null string.
        venue.name = cursor.getString(cursor.getColumnIndex("name"));
        venue.slug = cursor.getString(cursor.getColumnIndex("slug"));
        if (!cursor.isNull(cursor.getColumnIndex("ship_id"))) {
            venue.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        }
        venue.description = cursor.getString(cursor.getColumnIndex("description"));
        venue.imageURL = cursor.getString(cursor.getColumnIndex("image_url"));
        venue.type = cursor.getString(cursor.getColumnIndex("type"));
        if (!cursor.isNull(cursor.getColumnIndex("photo_count"))) {
            venue.photoCount = cursor.getInt(cursor.getColumnIndex("photo_count"));
        }
        // Unlike the other numeric columns, rating is read without a NULL check.
        venue.rating = cursor.getFloat(cursor.getColumnIndex("rating"));
        if (!cursor.isNull(cursor.getColumnIndex("review_count"))) {
            venue.reviewCount = cursor.getInt(cursor.getColumnIndex("review_count"));
        }

        return venue;

    }

}
