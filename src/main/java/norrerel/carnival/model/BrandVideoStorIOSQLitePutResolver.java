/*
 * Describes how a BrandVideo is written to brand_video. DefaultPutResolver uses the update keyed
 * on id or the insert, with the seven content values built below supplying the columns for both.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class BrandVideoStorIOSQLitePutResolver extends DefaultPutResolver<BrandVideo>{
    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull BrandVideo object) {
        // The insert names only the table; the row's id comes from the content values.
        return InsertQuery.builder()
                .table("brand_video")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull BrandVideo object) {
        // The update matches on id, the same key the delete resolver uses, so a put with an
        // existing id changes that row.
        return UpdateQuery.builder()
                .table("brand_video")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    protected ContentValues mapToContentValues(@NonNull BrandVideo object) {
        // The capacity matches the seven columns put below. Keep the two in step when adding a
        // column.
        ContentValues contentValues = new ContentValues(7);
        contentValues.put("id", object.id);
        // videoId is written to youtube_id, the same column the get resolver reads it from.
        contentValues.put("youtube_id", object.videoId);
        contentValues.put("brand_id", object.brandId);
        contentValues.put("image_url", object.imageUrl);
        contentValues.put("image_file_path", object.imageFilePath);
        contentValues.put("description", object.description);
        contentValues.put("video_type", object.videoType);

        return contentValues;
    }
}
