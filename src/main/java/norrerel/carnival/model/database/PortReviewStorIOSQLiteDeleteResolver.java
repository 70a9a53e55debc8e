/*
 * Builds the StorIO delete query for a PortReview, which removes the port_reviews row whose id
 * column equals the review's id field.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class PortReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<PortReview>
{

    @Override
    public DeleteQuery mapToDeleteQuery(PortReview portReview)
    {
        return DeleteQuery.builder()
                .table("port_reviews")
                .where("id = ?")
                .whereArgs(portReview.id)
                .build();
    }

}
