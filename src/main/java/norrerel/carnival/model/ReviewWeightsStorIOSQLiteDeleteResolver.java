/*
 * Deletes the review_weights_table row whose id column matches the object's id.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ReviewWeightsStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ReviewWeights> {
    @Override
    public DeleteQuery mapToDeleteQuery(ReviewWeights reviewWeights) {
        // The id is bound as a query argument rather than joined into the SQL text.
        return DeleteQuery.builder()
                .table("review_weights_table")
                .where("id = ?")
                .whereArgs(reviewWeights.id)
                .build();
    }
}
