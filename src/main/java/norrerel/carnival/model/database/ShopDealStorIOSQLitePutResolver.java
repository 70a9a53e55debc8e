/*
 * Maps a ShopDeal to the shop_deals table for StorIO puts: mapToContentValues supplies the row's
 * values, and the base put resolver runs either the plain insert or the id-keyed update built
 * here.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ShopDealStorIOSQLitePutResolver extends DefaultPutResolver<ShopDeal> {

    @Override
    public InsertQuery mapToInsertQuery(ShopDeal object) {
        return InsertQuery.builder()
                .table("shop_deals")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ShopDeal object) {
        // The id is passed as a bound argument rather than written into the SQL text.
        return UpdateQuery.builder()
                .table("shop_deals")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ShopDeal object) {
        // Seven is the initial capacity, one per column put below; is_active goes in as a boolean,
        // which SQLite stores as 1 or 0.
        ContentValues contentValues = new ContentValues(7);

        contentValues.put("id", object.id);
        contentValues.put("title", object.title);
        contentValues.put("description", object.description);
        contentValues.put("shop_id", object.shopId);
        contentValues.put("image_url", object.imageUrl);
        contentValues.put("url", object.url);
        contentValues.put("is_active", object.isActive);

        return contentValues;
    }
}
