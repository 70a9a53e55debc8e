/*
 * Builds the StorIO delete for a Deck, removing the "deck" row whose id matches the object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class DeckStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Deck> {

    @Override
    public DeleteQuery mapToDeleteQuery(Deck object) {
        // Only the id picks the row; the other fields of the passed deck are ignored.
        return DeleteQuery.builder()
                .table("deck")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
