/*
 * Maps the current row of a brand_locations cursor onto a new BrandLocation, copying each column
 * by name into the matching field. It is the read half of the StorIO mapping for that type.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class BrandLocationStorIOSQLiteGetResolver extends DefaultGetResolver<BrandLocation> {

    @Override
    public BrandLocation mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        BrandLocation brandLocation = new BrandLocation();

        // Columns are looked up by name on every read, so the query must return every column named
        // here. getColumnIndex gives -1 for an absent column, and the read then fails.
        brandLocation.id = cursor.getInt(cursor.getColumnIndex("id"));
        brandLocation.type = cursor.getString(cursor.getColumnIndex("type"));
        brandLocation.name = cursor.getString(cursor.getColumnIndex("name"));
        brandLocation.locationDescription = cursor.getString(cursor.getColumnIndex("location_description"));

        // Coordinates are copied only when the column is not NULL, so a missing latitude or
        // longitude keeps whatever value a newly constructed BrandLocation holds.
        if (!cursor.isNull(cursor.getColumnIndex("latitude")))
            brandLocation.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        if (!cursor.isNull(cursor.getColumnIndex("longitude")))
            brandLocation.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));

        brandLocation.address = cursor.getString(cursor.getColumnIndex("address"));
        brandLocation.city = cursor.getString(cursor.getColumnIndex("city"));
        brandLocation.state = cursor.getString(cursor.getColumnIndex("state"));
        brandLocation.postalCode = cursor.getString(cursor.getColumnIndex("postal_code"));
        brandLocation.country = cursor.getString(cursor.getColumnIndex("country"));
        brandLocation.phone = cursor.getString(cursor.getColumnIndex("phone"));
        brandLocation.email = cursor.getString(cursor.getColumnIndex("email"));
        brandLocation.website = cursor.getString(cursor.getColumnIndex("website"));
        brandLocation.specialText = cursor.getString(cursor.getColumnIndex("special_text"));
        brandLocation.mapImage1 = cursor.getString(cursor.getColumnIndex("map_image_1"));
        brandLocation.mapImage2 = cursor.getString(cursor.getColumnIndex("map_image_2"));
        brandLocation.cruiselineImageUrl = cursor.getString(cursor.getColumnIndex("cruiseline_image_url"));

        // These ids link a location to its brand, ship and port; brand_id is the column that Brand
        // filters on when it loads locations.
        brandLocation.brandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
        brandLocation.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        brandLocation.portId = cursor.getLong(cursor.getColumnIndex("port_id"));

        return brandLocation;
    }
}
