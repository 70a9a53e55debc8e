/*
 * Rebuilds a Deck from one "deck" row, reading each column by name into the package-private
 * fields. Numeric columns are checked for NULL first, so that a stored null stays null instead of
 * becoming 0.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class DeckStorIOSQLiteGetResolver extends DefaultGetResolver<Deck> {

    @Override
    public Deck mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Deck object = new Deck();

        // nullable columns are left null instead of being read as 0
        if(!cursor.isNull(cursor.getColumnIndex("id"))) {
            object.id = cursor.getLong(cursor.getColumnIndex("id"));
        }
        // getString already returns null for a NULL column, so the text columns need no isNull
        // check.
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        if(!cursor.isNull(cursor.getColumnIndex("deck_number"))) {
            object.deckNumber = cursor.getInt(cursor.getColumnIndex("deck_number"));
        }
        if(!cursor.isNull(cursor.getColumnIndex("level"))) {
            // For example, a row whose level is NULL leaves level null, whereas calling getInt
            // directly would give 0.
            object.level = cursor.getInt(cursor.getColumnIndex("level"));
        }
        object.code = cursor.getString(cursor.getColumnIndex("code"));
        object.description = cursor.getString(cursor.getColumnIndex("description"));
        if(!cursor.isNull(cursor.getColumnIndex("ship_id"))) {
            object.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        }
        object.deckMapURL = cursor.getString(cursor.getColumnIndex("deck_map_url"));
        return object;
    }
}
