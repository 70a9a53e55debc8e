/*
 * Supplies StorIO with the insert query, update query and column values for a VenueDeck.
 * DefaultPutResolver tries the update first and inserts only when no row matched, so the update's
 * where clause decides what counts as the same row.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class VenueDeckStorIOSQLitePutResolver extends DefaultPutResolver<VenueDeck> {

    @Override
    public InsertQuery mapToInsertQuery(VenueDeck object) {
        return InsertQuery.builder()
                .table("venue_deck")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(VenueDeck object) {
        // A row counts as the same when venue_id and deck_id both match. Putting a deck with a
        // different ship_id therefore overwrites ship_id on that pair's existing row.
        return UpdateQuery.builder()
                .table("venue_deck")
                .where("venue_id = ? AND deck_id = ?")
                .whereArgs(object.venueId, object.deckId)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(VenueDeck object) {

        // The capacity of 3 matches the three columns written below.
        ContentValues contentValues = new ContentValues(3);

        contentValues.put("ship_id", object.shipId);
        contentValues.put("venue_id", object.venueId);
        contentValues.put("deck_id", object.deckId);

        return contentValues;
    }

}
