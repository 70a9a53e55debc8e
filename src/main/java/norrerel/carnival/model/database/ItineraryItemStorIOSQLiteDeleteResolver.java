/*
 * Builds the query StorIO runs to delete one ItineraryItem, matching the row in its table whose id
 * column equals the item's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ItineraryItemStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ItineraryItem> {

    @Override
    public DeleteQuery mapToDeleteQuery(ItineraryItem object) {
        return DeleteQuery.builder()
                .table(ItineraryItem.TABLE)
                .where(ItineraryItem.COLUMN_ID + " = ?")
                .whereArgs(object.id)
                .build();
    }
}
