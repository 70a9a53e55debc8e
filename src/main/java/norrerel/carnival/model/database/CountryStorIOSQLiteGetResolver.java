/*
 * Turns the cursor's current row into a Country by looking up the five columns by name and
 * assigning them to a fresh instance. It reads only the current row and never moves the cursor.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CountryStorIOSQLiteGetResolver extends DefaultGetResolver<Country> {

    @NonNull
    @Override
    public Country mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        Country object = new Country();

        // id is set only when the column holds a value, so a null id stays null instead of being
        // read as a number.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            object.id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        // getString returns null for a null column, so these fields simply stay null.
        object.code = cursor.getString(cursor.getColumnIndex("code"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.continent = cursor.getString(cursor.getColumnIndex("continent"));
        object.callingCode = cursor.getString(cursor.getColumnIndex("calling_code"));

        return object;
    }
}
