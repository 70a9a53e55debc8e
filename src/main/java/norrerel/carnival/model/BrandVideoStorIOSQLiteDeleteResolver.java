/*
 * Turns a BrandVideo into a delete of the brand_video rows whose id column equals the object's id.
 */
package norrerel.carnival.model;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class BrandVideoStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BrandVideo> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull BrandVideo object) {
        return DeleteQuery.builder()
                .table("brand_video")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
