/*
 * Tells StorIO how to delete a BrandLocation: it removes the brand_locations row whose id column
 * equals the object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class BrandLocationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BrandLocation> {

    @Override
    public DeleteQuery mapToDeleteQuery(BrandLocation object) {
        return DeleteQuery.builder()
            .table("brand_locations")
            .where("id = ?")
            .whereArgs(object.id)
            .build();
    }
}
