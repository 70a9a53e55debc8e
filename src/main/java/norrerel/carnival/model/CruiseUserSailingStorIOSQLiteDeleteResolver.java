/*
 * Removes the stored sailing whose rollcall_id equals the object's rollcall id, passing the id as
 * a bound argument. The other fields are ignored, so an otherwise blank instance with the right id
 * deletes the row.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseUserSailingStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CruiseUserSailing> {

    @Override
    public DeleteQuery mapToDeleteQuery(CruiseUserSailing cruiseUserSailing) {
        return DeleteQuery.builder()
                .table(CruiseUserSailingSQLiteTypeMapping.TABLE)
                .where(CruiseUserSailingSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME + " = ?")
                .whereArgs(cruiseUserSailing.getRollcallId())
                .build();
    }
}
