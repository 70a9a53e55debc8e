package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

/**
 * Maps BrandVideo to the "brand_video" table for StorIO puts. Rows are matched by the "id" column,
 * so id is both the row key and the first stored column.
 */
public class BrandVideoStorIOSQLitePutResolver extends DefaultPutResolver<BrandVideo> {

    @Override
    public InsertQuery mapToInsertQuery(BrandVideo object) {
        // No where clause is needed for an insert. Every column value comes from
        // mapToContentValues.
        return InsertQuery.builder()
                .table("brand_video")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(BrandVideo object) {
        // The row to update is chosen only by id. Other fields may differ, and they are
        // overwritten.
        return UpdateQuery.builder()
                .table("brand_video")
                .where("id = ?")
                .whereArgs(new String[]{object.id})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(BrandVideo object) {
        // The capacity of 7 matches the seven columns put below. Keep the two in step when adding
        // a column.
        ContentValues contentValues = new ContentValues(7);

        contentValues.put("id", object.id);
        contentValues.put("youtube_id", object.videoId);
        // Long.valueOf boxes the value, so it is stored through the Long overload of put.
        contentValues.put("brand_id", Long.valueOf(object.brandId));
        contentValues.put("image_url", object.imageUrl);
        contentValues.put("image_file_path", object.imageFilePath);
        contentValues.put("description", object.description);
        contentValues.put("video_type", object.videoType);

        return contentValues;
    }
}
