/*
 * Writes a Shop to the shops table through StorIO. mapToContentValues flattens all seventeen
 * fields into column values, and the base put resolver applies them with the insert or the
 * id-keyed update built here. The column names must stay in step with the Shop get and delete
 * resolvers.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ShopStorIOSQLitePutResolver extends DefaultPutResolver<Shop> {

    @Override
    public InsertQuery mapToInsertQuery(Shop object) {
        return InsertQuery.builder()
                .table("shops")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Shop object) {
        // The update targets rows whose id equals object.id, so the same key appears both in the
        // values and in the where clause.
        return UpdateQuery.builder()
                .table("shops")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Shop object) {
        // The capacity of 17 matches the number of puts below; is_premium goes in as a boolean,
        // and the get resolver reads it back as true only when the stored value is 1.
        ContentValues contentValues = new ContentValues(17);

        contentValues.put("id", object.id);
        contentValues.put("name", object.name);
        contentValues.put("description", object.description);
        contentValues.put("port_id", object.portId);
        contentValues.put("type_name", object.typeName);
        contentValues.put("type_id", object.typeId);
        contentValues.put("image_url", object.imageUrl);
        contentValues.put("photo_urls_json", object.photoUrlsJson);
        contentValues.put("address", object.address);
        contentValues.put("url", object.url);
        contentValues.put("phone_number", object.phoneNumber);
        contentValues.put("lat", object.lat);
        contentValues.put("lng", object.lng);
        contentValues.put("is_premium", object.isPremium);
        contentValues.put("premium_slot", object.premiumSlot);
        contentValues.put("map_url", object.mapUrl);
        contentValues.put("map_zoomed_url", object.mapZoomedUrl);

        return contentValues;
    }
}
