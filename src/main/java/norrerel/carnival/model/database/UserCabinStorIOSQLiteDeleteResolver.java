/*
 * Builds the delete query for a UserCabin, targeting the user_cabins row whose id column equals
 * the object's id, which is passed as a bound argument rather than spliced into the SQL.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class UserCabinStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<UserCabin> {

    @Override
    public DeleteQuery mapToDeleteQuery(UserCabin object) {
        return DeleteQuery.builder()
                .table("user_cabins")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
