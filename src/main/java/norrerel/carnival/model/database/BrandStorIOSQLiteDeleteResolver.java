/*
 * Builds the delete for a Brand, which removes the brands row whose id equals the object's id;
 * this is the same key the put resolver's update matches on.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class BrandStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Brand> {

    @Override
    public DeleteQuery mapToDeleteQuery(Brand object) {
        return DeleteQuery.builder()
                .table("brands")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
