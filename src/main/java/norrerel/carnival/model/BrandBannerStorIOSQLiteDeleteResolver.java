/*
 * Turns a BrandBanner into a delete of the brand_banner row or rows whose id column equals the
 * object's id; StorIO obtains this resolver through the BrandBanner type mapping.
 */
package norrerel.carnival.model;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class BrandBannerStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<BrandBanner> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull BrandBanner object) {
        return DeleteQuery.builder()
                .table("brand_banner")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
