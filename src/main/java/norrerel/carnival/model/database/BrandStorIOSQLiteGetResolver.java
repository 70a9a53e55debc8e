/*
 * Rebuilds a Brand from the cursor's current row by looking up each column by name.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class BrandStorIOSQLiteGetResolver extends DefaultGetResolver<Brand> {

    @Override
    public Brand mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Brand object = new Brand();
        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.story = cursor.getString(cursor.getColumnIndex("story"));
        // active is stored as an integer, and only 1 reads as true; 0 or any other value, such as
        // 2, gives false.
        object.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
        return object;
    }
}
