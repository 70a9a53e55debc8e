/*
 * Deletes a CruiseShipsLocation by removing the row of cruise_ships_location_table whose id equals
 * the object's id. The object's other fields play no part in choosing the row.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseShipsLocationStorIOSQLiteDeleteResolver
    extends DefaultDeleteResolver<CruiseShipsLocation> {

  @Override
  public DeleteQuery mapToDeleteQuery(CruiseShipsLocation location) {
    return DeleteQuery.builder()
        .table("cruise_ships_location_table")
        .where("id = ?")
        .whereArgs(location.id)
        .build();
  }
}
