/*
 * Builds a BrandBanner from the cursor's current row. It looks up every column by name, so the
 * column order in the query doesn't matter.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class BrandBannerStorIOSQLiteGetResolver extends DefaultGetResolver<BrandBanner>{
    @NonNull
    @Override
    public BrandBanner mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        BrandBanner brandBanner = new BrandBanner();

        // getColumnIndex returns -1 for a column the query did not select, and reading index -1
        // fails, so the query must include all eight columns read here.
        brandBanner.id = cursor.getString(cursor.getColumnIndex("id"));
        brandBanner.brandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
        brandBanner.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        brandBanner.imageFilePath = cursor.getString(cursor.getColumnIndex("image_file_path"));
        brandBanner.description = cursor.getString(cursor.getColumnIndex("description"));
        // is_active is stored as an integer: only 1 gives true, and 0 or any other value gives
        // false.
        brandBanner.active = (cursor.getInt(cursor.getColumnIndex("is_active"))) == 1 ? true : false;
        brandBanner.position = cursor.getInt(cursor.getColumnIndex("position"));
        brandBanner.displayTime = cursor.getInt(cursor.getColumnIndex("display_time"));

        return brandBanner;
    }
}
