/*
 * Turns one row of a shops cursor into a Shop. It looks up every column by name, so the column
 * order in the query does not matter. It is the read side of the Shop mapping, and its column
 * names have to match the ones the Shop put resolver writes.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ShopStorIOSQLiteGetResolver extends DefaultGetResolver<Shop> {

    @Override
    public Shop mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Shop object = new Shop();

        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.description = cursor.getString(cursor.getColumnIndex("description"));
        object.portId = cursor.getLong(cursor.getColumnIndex("port_id"));
        object.typeName = cursor.getString(cursor.getColumnIndex("type_name"));
        object.typeId = cursor.getLong(cursor.getColumnIndex("type_id"));
        object.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        object.photoUrlsJson = cursor.getString(cursor.getColumnIndex("photo_urls_json"));
        object.address = cursor.getString(cursor.getColumnIndex("address"));
        object.url = cursor.getString(cursor.getColumnIndex("url"));
        object.phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
        object.lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        object.lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        // is_premium is stored as an integer; only the value 1 reads as true, so 0 or any other
        // number gives false.
        object.isPremium = cursor.getInt(cursor.getColumnIndex("is_premium")) == 1;
        // premium_slot may be NULL; in that case the field keeps whatever value the Shop
        // constructor gave it, instead of taking a number from getInt.
        if(!cursor.isNull(cursor.getColumnIndex("premium_slot"))) {
            object.premiumSlot = cursor.getInt(cursor.getColumnIndex("premium_slot"));
        }
        object.mapUrl = cursor.getString(cursor.getColumnIndex("map_url"));
        object.mapZoomedUrl = cursor.getString(cursor.getColumnIndex("map_zoomed_url"));

        return object;
    }
}
