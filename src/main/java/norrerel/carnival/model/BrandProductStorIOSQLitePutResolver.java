/*
 * Describes how a BrandProduct is written to brand_products. DefaultPutResolver picks between the
 * update keyed on id and the insert, and feeds both from the same eight content values.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class BrandProductStorIOSQLitePutResolver extends DefaultPutResolver<BrandProduct>{
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull BrandProduct object) {
        // The insert names only the table; id is supplied through the content values, so a new row
        // keeps the object's id.
        return InsertQuery.builder()
                .table("brand_products")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull BrandProduct object) {
        return UpdateQuery.builder()
                .table("brand_products")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull BrandProduct object) {
        // The capacity of 8 matches the eight columns put below.
        ContentValues contentValues = new ContentValues(8);
        contentValues.put("id", object.id);
        contentValues.put("brand_id", object.brandId);
        contentValues.put("name", object.name);
        contentValues.put("description", object.description);
        contentValues.put("subtitle1", object.subtitle1);
        contentValues.put("subtitle2", object.subtitle2);
        // The Boolean active is stored by SQLite as 1 or 0, which matches the get resolver's == 1
        // check.
        contentValues.put("is_active", object.active);
        contentValues.put("position", object.position);

        return contentValues;
    }
}
