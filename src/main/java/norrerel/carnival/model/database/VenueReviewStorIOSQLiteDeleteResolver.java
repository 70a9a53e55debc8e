/*
 * Builds the delete query for a VenueReview, removing the venue_reviews row whose id matches the
 * object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class VenueReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<VenueReview> {

    @Override
    public DeleteQuery mapToDeleteQuery(VenueReview object) {
        return DeleteQuery.builder()
                .table("venue_reviews")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

}
