/*
 * Builds the StorIO delete for a ShipAttribute, removing the row in ship_attributes whose id
 * column equals the object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ShipAttributeStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ShipAttribute> {

  @Override
  public DeleteQuery mapToDeleteQuery(ShipAttribute object) {
    // The id is bound to the ? placeholder rather than joined into the SQL text.
    return DeleteQuery.builder()
        .table(ShipAttributeSQLiteTypeMapping.TABLE)
        .where(ShipAttributeSQLiteTypeMapping.Columns.ID + " = ?")
        .whereArgs(object.id)
        .build();
  }

}
