/*
 * Builds the StorIO delete query for a WriteVenueReview. It matches only on id, unlike the port
 * review delete, which also requires review_id.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class WriteVenueReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WriteVenueReview> {

    @Override
    public DeleteQuery mapToDeleteQuery(WriteVenueReview object) {
        return DeleteQuery.builder()
                .table("write_venue_review_table")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

}
