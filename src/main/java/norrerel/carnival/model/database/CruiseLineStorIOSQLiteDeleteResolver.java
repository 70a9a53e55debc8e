/*
 * Builds the delete query for a CruiseLine by removing the cruise_lines row whose id matches the
 * object's id; no other field is consulted.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseLineStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CruiseLine> {

    @Override
    public DeleteQuery mapToDeleteQuery(CruiseLine object) {
        return DeleteQuery.builder()
                .table("cruise_lines")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
