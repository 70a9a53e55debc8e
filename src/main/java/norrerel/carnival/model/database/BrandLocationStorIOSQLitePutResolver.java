/*
 * Tells StorIO how to write a BrandLocation into the brand_locations table. It supplies an update
 * keyed on id, an insert, and the column values both of them use. StorIO's DefaultPutResolver runs
 * the update first and falls back to the insert when no row matched, so one put covers both new
 * and existing locations.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class BrandLocationStorIOSQLitePutResolver extends DefaultPutResolver<BrandLocation> {

    @Override
    public InsertQuery mapToInsertQuery(BrandLocation object) {
        // The insert needs no where clause because the id travels in the content values like every
        // other column.
        return InsertQuery.builder()
                .table("brand_locations")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(BrandLocation object) {
        return UpdateQuery.builder()
                .table("brand_locations")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(BrandLocation object) {
        // Capacity 21 matches the 21 columns put below; if a column is added without raising it,
        // the map simply grows.
        ContentValues contentValues = new ContentValues(21);

        contentValues.put("id", object.id);
        contentValues.put("type", object.type);
        contentValues.put("name", object.name);
        contentValues.put("location_description", object.locationDescription);
        contentValues.put("latitude", object.latitude);
        contentValues.put("longitude", object.longitude);
        contentValues.put("address", object.address);
        contentValues.put("city", object.city);
        contentValues.put("state", object.state);
        contentValues.put("postal_code", object.postalCode);
        contentValues.put("country", object.country);
        contentValues.put("phone", object.phone);
        contentValues.put("email", object.email);
        contentValues.put("website", object.website);
        contentValues.put("special_text", object.specialText);
        contentValues.put("map_image_1", object.mapImage1);
        contentValues.put("map_image_2", object.mapImage2);
        contentValues.put("cruiseline_image_url", object.cruiselineImageUrl);
        // The brand, ship and port ids are written as plain columns, and nothing here checks that
        // those rows exist.
        contentValues.put("brand_id", object.brandId);
        contentValues.put("ship_id", object.shipId);
        contentValues.put("port_id", object.portId);

        return contentValues;
    }
}
