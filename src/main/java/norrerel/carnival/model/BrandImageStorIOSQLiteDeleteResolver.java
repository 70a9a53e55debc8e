/*
 * Turns a BrandImage into a delete of the brand_image rows whose id column equals the object's id.
 */
package norrerel.carnival.model;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class BrandImageStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BrandImage> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull BrandImage object) {
        return DeleteQuery.builder()
                .table("brand_image")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
