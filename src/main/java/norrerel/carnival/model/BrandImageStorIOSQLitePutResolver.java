/*
 * Describes how a BrandImage is written to the brand_image table. DefaultPutResolver uses the
 * update query, keyed on id, or the plain insert, and both use the seven content values built
 * below.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class BrandImageStorIOSQLitePutResolver extends DefaultPutResolver<BrandImage> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull BrandImage object) {
        // The insert carries no columns of its own; id comes in with the content values, so
        // inserted rows keep the object's id.
        return InsertQuery.builder()
                .table("brand_image")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull BrandImage object) {
        return UpdateQuery.builder()
                .table("brand_image")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull BrandImage object) {
        // The capacity of 7 is a sizing hint that matches the seven columns put below. These
        // column names must match the ones the get resolver reads.
        ContentValues contentValues = new ContentValues(7);
        contentValues.put("id", object.id);
        contentValues.put("image_url", object.imageUrl);
        contentValues.put("image_file_path", object.imageFilePath);
        contentValues.put("description", object.description);
        contentValues.put("image_type", object.imageType);
        contentValues.put("product_id", object.productId);
        contentValues.put("brand_id", object.brandId);
        return contentValues;
    }
}
