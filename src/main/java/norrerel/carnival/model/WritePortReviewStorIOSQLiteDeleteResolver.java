/*
 * Builds the StorIO delete query for a WritePortReview. It removes only the row in
 * write_port_review_table where both id and review_id match the object, the same key the put
 * resolver's update uses.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class WritePortReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WritePortReview> {

    @Override
    public DeleteQuery mapToDeleteQuery(WritePortReview object) {
        return DeleteQuery.builder()
                .table("write_port_review_table")
                .where("id = ? AND review_id = ?")
                .whereArgs(object.id, object.reviewId)
                .build();
    }

}
