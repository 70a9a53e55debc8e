/*
 * Builds the delete query for a VenueDeck row by matching on its venue and deck pair.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class VenueDeckStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<VenueDeck> {

    @Override
    public DeleteQuery mapToDeleteQuery(VenueDeck object) {
        // Both ids are bound as arguments, so a row is removed only when venue_id and deck_id both
        // match; ship_id plays no part.
        return DeleteQuery.builder()
                .table("venue_deck")
                .where("venue_id = ? AND deck_id = ?")
                .whereArgs(object.venueId, object.deckId)
                .build();
    }

}
