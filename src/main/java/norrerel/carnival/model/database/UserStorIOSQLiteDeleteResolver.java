/*
 * Builds the delete query for a User, targeting the row of users whose id column equals the
 * object's id, which is passed as a bound argument.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class UserStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<User> {

    @Override
    public DeleteQuery mapToDeleteQuery(User object) {
        return DeleteQuery.builder()
                .table("users")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

}
