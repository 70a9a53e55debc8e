/*
 * Builds the StorIO delete for a Shop. It removes rows from shops whose id equals object.id, which
 * is passed as a bound argument.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ShopStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Shop> {

    @Override
    public DeleteQuery mapToDeleteQuery(Shop object) {
        return DeleteQuery.builder()
                .table("shops")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
