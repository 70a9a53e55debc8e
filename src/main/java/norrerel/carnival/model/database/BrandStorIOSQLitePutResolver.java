/*
 * Maps a Brand onto the brands table for StorIO's put. It updates the row with the same id, or
 * inserts one when none matched, using the four columns built below.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class BrandStorIOSQLitePutResolver extends DefaultPutResolver<Brand> {

    @Override
    public InsertQuery mapToInsertQuery(Brand object) {
        return InsertQuery.builder()
                .table("brands")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Brand object) {
        return UpdateQuery.builder()
                .table("brands")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Brand object) {
        // Capacity 4 matches the four columns put below.
        ContentValues contentValues = new ContentValues(4);

        contentValues.put("id", object.id);
        contentValues.put("name", object.name);
        contentValues.put("story", object.story);
        // The boolean is bound as 1 or 0, which the get resolver's == 1 test reads back unchanged.
        contentValues.put("active", object.active);

        return contentValues;
    }
}
