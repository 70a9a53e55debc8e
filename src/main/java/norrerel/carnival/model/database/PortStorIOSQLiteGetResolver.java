/*
 * Reads one row of the ports table into a new Port for StorIO get operations, guarding the columns
 * that may be NULL.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class PortStorIOSQLiteGetResolver extends DefaultGetResolver<Port>
{

    @Override
    public Port mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor)
    {
        Port port = new Port();

        // id, lat and lng are copied only when they are not NULL; otherwise they keep whatever
        // value new Port() gave them.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            port.id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        port.name = cursor.getString(cursor.getColumnIndex("name"));
        port.slug = cursor.getString(cursor.getColumnIndex("slug"));

        // Any exception while reading destination_name is swallowed and leaves an empty string
        // instead.
        try {
            port.destinationName = cursor.getString(cursor.getColumnIndex("destination_name"));
        } catch (Exception e) {
            port.destinationName = "";
        }

        // A NULL or empty value also becomes an empty string, so destinationName is never null
        // once this method returns.
        if (TextUtils.isEmpty(port.destinationName)) {
            port.destinationName = "";
        }

        port.imageURL = cursor.getString(cursor.getColumnIndex("image_url"));
        port.rating = cursor.getDouble(cursor.getColumnIndex("rating"));
        port.reviewCount = cursor.getInt(cursor.getColumnIndex("review_count"));
        port.ratingCount = cursor.getInt(cursor.getColumnIndex("rating_count"));
        port.photoCount = cursor.getInt(cursor.getColumnIndex("photo_count"));

        // excursion_count and shop_count are read without a guard, so the cursor must include
        // them.
        port.excursionCount = cursor.getInt(cursor.getColumnIndex("excursion_count"));
        port.shopCount = cursor.getInt(cursor.getColumnIndex("shop_count"));

        if (!cursor.isNull(cursor.getColumnIndex("lat"))) {
            port.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("lng"))) {
            port.lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        }

        return port;
    }
}
