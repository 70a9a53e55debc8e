/*
 * Builds the delete query for a CruiseCredit by matching the cruise_credits row whose id column
 * equals the object's id; no other field plays a part.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseCreditStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CruiseCredit> {

    @Override
    public DeleteQuery mapToDeleteQuery(CruiseCredit object) {
        return DeleteQuery.builder()
                .table("cruise_credits")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
