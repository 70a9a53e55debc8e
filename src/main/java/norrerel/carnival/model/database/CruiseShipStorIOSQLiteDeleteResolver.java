/*
 * Builds the query that deletes a CruiseShip's row from "cruise_ships" by matching the id key
 * column declared on CruiseShip.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseShipStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CruiseShip> {
    @Override
    public DeleteQuery mapToDeleteQuery(CruiseShip object) {
        return DeleteQuery.builder()
                .table("cruise_ships")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
