/*
 * Tells StorIO how to write a BrandBanner to the brand_banner table. DefaultPutResolver uses the
 * update query, which is keyed on id, or the insert query to either change the matching row or add
 * a new one, and the same content values feed both.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class BrandBannerStorIOSQLitePutResolver extends DefaultPutResolver<BrandBanner>{
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull BrandBanner object) {
        // The insert names only the table; the columns come from mapToContentValues, and id is
        // among them, so a new row keeps the object's id.
        return InsertQuery.builder()
                .table("brand_banner")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull BrandBanner object) {
        return UpdateQuery.builder()
                .table("brand_banner")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull BrandBanner object) {
        // The capacity of 8 matches the eight columns put below; it is only a sizing hint.
        ContentValues contentValues = new ContentValues(8);
        contentValues.put("id", object.id);
        contentValues.put("brand_id", object.brandId);
        contentValues.put("image_url", object.imageUrl);
        contentValues.put("image_file_path", object.imageFilePath);
        contentValues.put("description", object.description);
        // active is a Boolean, and SQLite stores it as 1 or 0, which is the form the get
        // resolver's == 1 test expects.
        contentValues.put("is_active", object.active);
        contentValues.put("position", object.position);
        contentValues.put("display_time", object.displayTime);
        return contentValues;
    }
}
