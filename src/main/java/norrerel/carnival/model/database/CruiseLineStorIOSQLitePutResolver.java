/*
 * Maps a CruiseLine object onto the "cruise_lines" table for StorIO put operations. The insert
 * query names only the table. The update query targets the single row whose id equals the object's
 * id. Both kinds of write take their column values from mapToContentValues.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseLineStorIOSQLitePutResolver extends DefaultPutResolver<CruiseLine> {

    @Override
    public InsertQuery mapToInsertQuery(CruiseLine object) {
        return InsertQuery.builder()
                .table("cruise_lines")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(CruiseLine object) {
        return UpdateQuery.builder()
                .table("cruise_lines")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(CruiseLine object) {
        // The initial capacity of 12 matches the twelve columns put below. Adding a column only
        // makes the map grow past this size.
        ContentValues contentValues = new ContentValues(12);

        contentValues.put("id", object.id);
        contentValues.put("name", object.name);
        contentValues.put("slug", object.slug);
        contentValues.put("logo_url", object.logoURL);
        contentValues.put("icon_url", object.iconURL);
        contentValues.put("icon2x_url", object.icon2xURL);
        contentValues.put("icon3x_url", object.icon3xURL);
        contentValues.put("ship_count", object.shipCount);
        contentValues.put("has_cams", object.hasCams);
        contentValues.put("is_popular", object.isPopular);
        contentValues.put("is_river", object.isRiver);
        contentValues.put("is_ship_mate_popular", object.isNorreRelPopular);

        return contentValues;
    }
}
