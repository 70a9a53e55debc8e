/*
 * Rebuilds a Cabin from the cursor's current row; the deck object is not stored, so it stays null.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CabinStorIOSQLiteGetResolver extends DefaultGetResolver<Cabin> {

    @Override
    public Cabin mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Cabin object = new Cabin();
        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.number = cursor.getString(cursor.getColumnIndex("number"));

        // getLong cannot return null, so these isNull checks keep missing ship and deck ids as
        // null instead of turning them into numbers.
        if (!(cursor.isNull(cursor.getColumnIndex("ship_id")))) {
            object.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        }
        if (!(cursor.isNull(cursor.getColumnIndex("deck_id")))) {
            object.deckId = cursor.getLong(cursor.getColumnIndex("deck_id"));
        }
        return object;
    }
}
