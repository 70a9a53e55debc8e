/*
 * Maps a Cam onto the cams table for StorIO's put, updating the row with the same id or inserting
 * one when none matched.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CamStorIOSQLitePutResolver extends DefaultPutResolver<Cam> {

    @Override
    public InsertQuery mapToInsertQuery(Cam object) {
        return InsertQuery.builder()
                .table("cams")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Cam object) {
        return UpdateQuery.builder()
                .table("cams")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Cam object) {
        // Capacity 4 matches the four columns put below; a null id or text field is stored as SQL
        // NULL.
        ContentValues contentValues = new ContentValues(4);

        contentValues.put("id", object.id);
        contentValues.put("name", object.name);
        contentValues.put("slug", object.slug);
        contentValues.put("image_url", object.imageURL);

        return contentValues;
    }
}
