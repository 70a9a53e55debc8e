/*
 * Groups the BrandProduct put, get and delete resolvers so that StorIOSQLite can map that type to
 * the brand_products table.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class BrandProductSQLiteTypeMapping extends SQLiteTypeMapping<BrandProduct> {
    public BrandProductSQLiteTypeMapping() {
        super(
                new BrandProductStorIOSQLitePutResolver(),
                new BrandProductStorIOSQLiteGetResolver(),
                new BrandProductStorIOSQLiteDeleteResolver()
        );
    }
}
