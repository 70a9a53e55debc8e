/*
 * Builds the StorIO delete for a ShipAttributeReview, removing the row whose id column equals the
 * object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ShipAttributeReviewStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ShipAttributeReview> {

  @Override
  public DeleteQuery mapToDeleteQuery(ShipAttributeReview object) {
    // The id is bound to the ? placeholder rather than joined into the SQL text.
    return DeleteQuery.builder()
        .table(ShipAttributeReviewSQLiteTypeMapping.TABLE)
        .where(ShipAttributeReviewSQLiteTypeMapping.Columns.ID + " = ?")
        .whereArgs(object.id)
        .build();
  }

}
