/*
 * Builds a BrandImage from the cursor's current row, finding each column by name. brand_id is read
 * as a long, and every other column, product_id included, is read as a string.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class BrandImageStorIOSQLiteGetResolver extends DefaultGetResolver<BrandImage> {
    @NonNull
    @Override
    public BrandImage mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        BrandImage brandImage = new BrandImage();

        // Every column read here must be in the query: a missing one gives index -1 from
        // getColumnIndex, and the read then fails.
        brandImage.id = cursor.getString(cursor.getColumnIndex("id"));
        brandImage.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        brandImage.imageFilePath = cursor.getString(cursor.getColumnIndex("image_file_path"));
        brandImage.description = cursor.getString(cursor.getColumnIndex("description"));
        brandImage.imageType = cursor.getString(cursor.getColumnIndex("image_type"));
        brandImage.productId = cursor.getString(cursor.getColumnIndex("product_id"));
        brandImage.brandId = cursor.getLong(cursor.getColumnIndex("brand_id"));

        return brandImage;
    }
}
