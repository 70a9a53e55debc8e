/*
 * Turns a ship review into a delete on its table that matches only the row with the same id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ShipReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ShipReview> {

    @Override
    public DeleteQuery mapToDeleteQuery(ShipReview shipReview) {
        // Only the id is bound, so a review with other stale fields still deletes the right row.
        return DeleteQuery.builder()
                .table(ShipReview.TABLE)
                .where("id = ?")
                .whereArgs(shipReview.id)
                .build();
    }
}
