/*
 * Rebuilds a Cam from the cursor's current row by looking up each column by name.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CamStorIOSQLiteGetResolver extends DefaultGetResolver<Cam> {

    @Override
    public Cam mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Cam object = new Cam();
        // The NULL check comes first because getLong cannot return null; this way a row with a
        // NULL id leaves the boxed id field null instead of 0.
        if (!(cursor.isNull(cursor.getColumnIndex("id")))) {
            object.id = cursor.getLong(cursor.getColumnIndex("id"));
        }
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.slug = cursor.getString(cursor.getColumnIndex("slug"));
        object.imageURL = cursor.getString(cursor.getColumnIndex("image_url"));
        return object;
    }
}
