/*
 * Builds a BrandProduct from the cursor's current row. Unlike the other brand resolvers, it reads
 * id as an int rather than a string; brand_id is a long.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class BrandProductStorIOSQLiteGetResolver extends DefaultGetResolver<BrandProduct>{

    @NonNull
    @Override
    public BrandProduct mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        BrandProduct brandProduct = new BrandProduct();

        brandProduct.id = cursor.getInt(cursor.getColumnIndex("id"));
        brandProduct.brandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
        brandProduct.name = cursor.getString(cursor.getColumnIndex("name"));
        brandProduct.description = cursor.getString(cursor.getColumnIndex("description"));
        brandProduct.subtitle1 = cursor.getString(cursor.getColumnIndex("subtitle1"));
        brandProduct.subtitle2 = cursor.getString(cursor.getColumnIndex("subtitle2"));
        // Only an is_active value of exactly 1 maps to true; 0 or any other number gives false.
        brandProduct.active = (cursor.getInt(cursor.getColumnIndex("is_active"))) == 1 ? true : false;
        // A column missing from the query makes getColumnIndex return -1, and these reads then
        // fail, so every column named here must be selected.
        brandProduct.position = cursor.getInt(cursor.getColumnIndex("position"));

        return brandProduct;
    }
}
