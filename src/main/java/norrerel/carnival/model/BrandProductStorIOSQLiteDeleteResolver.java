/*
 * Turns a BrandProduct into a delete of the rows in brand_products, a plural table name unlike the
 * other brand tables, whose id equals the object's id.
 */
package norrerel.carnival.model;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class BrandProductStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BrandProduct> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull BrandProduct object) {
        return DeleteQuery.builder()
                .table("brand_products")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
