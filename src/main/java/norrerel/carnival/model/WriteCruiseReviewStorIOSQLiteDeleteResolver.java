/*
 * Builds the StorIO delete query for a WriteCruiseReview, matching the write_cruise_review row on
 * its id column alone, so the object's other fields play no part in the deletion.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class WriteCruiseReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WriteCruiseReview> {
    @Override
    public DeleteQuery mapToDeleteQuery(WriteCruiseReview object) {
        return DeleteQuery.builder()
                .table("write_cruise_review")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
