/*
 * Turns one venue_deck cursor row into a VenueDeck by copying its ship, venue and deck ids.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class VenueDeckStorIOSQLiteGetResolver extends DefaultGetResolver<VenueDeck> {

    @Override
    public VenueDeck mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        VenueDeck venueDeck = new VenueDeck();

        // Each id is read only when its column is not NULL. A NULL column leaves the field at
        // whatever value the no-argument constructor gave it.
        if (!cursor.isNull(cursor.getColumnIndex("ship_id"))) {
            venueDeck.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("venue_id"))) {
            venueDeck.venueId = cursor.getLong(cursor.getColumnIndex("venue_id"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("deck_id"))) {
            venueDeck.deckId = cursor.getLong(cursor.getColumnIndex("deck_id"));
        }

        return venueDeck;

    }

}
