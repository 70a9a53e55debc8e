/*
 * Builds a CruiseLine from the current cursor row of cruise_lines by looking up each column by
 * name. It uses the package-private constructor and then assigns the fields directly, skipping the
 * builder and getName's empty-name fallback.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CruiseLineStorIOSQLiteGetResolver extends DefaultGetResolver<CruiseLine> {

    @Override
    public CruiseLine mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        CruiseLine object = new CruiseLine();
        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.slug = cursor.getString(cursor.getColumnIndex("slug"));
        object.logoURL = cursor.getString(cursor.getColumnIndex("logo_url"));
        object.iconURL = cursor.getString(cursor.getColumnIndex("icon_url"));
        object.icon2xURL = cursor.getString(cursor.getColumnIndex("icon2x_url"));
        object.icon3xURL = cursor.getString(cursor.getColumnIndex("icon3x_url"));
        // Checks for SQL NULL first, so a missing ship count leaves the boxed field null instead
        // of going through getInt.
        if (!cursor.isNull(cursor.getColumnIndex("ship_count"))) {
            object.shipCount = cursor.getInt(cursor.getColumnIndex("ship_count"));
        }
        // Booleans are stored as integers; only exactly 1 becomes true, so 0 or any other stored
        // value reads as false.
        object.hasCams = cursor.getInt(cursor.getColumnIndex("has_cams")) == 1;
        object.isPopular = cursor.getInt(cursor.getColumnIndex("is_popular")) == 1;
        object.isRiver = cursor.getInt(cursor.getColumnIndex("is_river")) == 1;
        // The column is is_ship_mate_popular, which fills isNorreRelPopular to match the
        // annotation on that field.
        object.isNorreRelPopular = cursor.getInt(cursor.getColumnIndex("is_ship_mate_popular")) == 1;
        return object;
    }
}
