/*
 * Deletes a Cabin by removing the cabins row whose id equals the object's id. The attached deck is
 * left untouched.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CabinStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Cabin> {

    @Override
    public DeleteQuery mapToDeleteQuery(Cabin object) {
        return DeleteQuery.builder()
                .table("cabins")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
