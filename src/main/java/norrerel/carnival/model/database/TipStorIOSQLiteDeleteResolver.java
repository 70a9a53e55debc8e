/*
 * Builds the StorIO delete for a Tip. It removes rows from tips whose id equals object.id, which
 * is bound as an argument rather than written into the SQL.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class TipStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Tip> {

    @Override
    public DeleteQuery mapToDeleteQuery(Tip object) {
        return DeleteQuery.builder()
                .table("tips")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
