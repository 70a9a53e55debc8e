/*
 * Builds a ShopDeal from the cursor's current row by looking up each column by its annotated name
 * and assigning the package-private fields directly. is_active is stored as an integer, and only
 * the value 1 reads as true.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ShopDealStorIOSQLiteGetResolver extends DefaultGetResolver<ShopDeal> {
    @Override
    public ShopDeal mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        ShopDeal shopDeal = new ShopDeal();
        // getColumnIndex returns -1 for a column the query did not select, so the query must
        // include every column named here.
        shopDeal.id = cursor.getLong(cursor.getColumnIndex("id"));
        shopDeal.title = cursor.getString(cursor.getColumnIndex("title"));
        shopDeal.description = cursor.getString(cursor.getColumnIndex("description"));
        shopDeal.shopId = cursor.getLong(cursor.getColumnIndex("shop_id"));
        shopDeal.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        shopDeal.url = cursor.getString(cursor.getColumnIndex("url"));
        shopDeal.isActive = cursor.getInt(cursor.getColumnIndex("is_active")) == 1;
        return shopDeal;
    }
}
