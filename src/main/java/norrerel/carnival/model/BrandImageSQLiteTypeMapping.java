/*
 * Groups the BrandImage put, get and delete resolvers into the one mapping that StorIOSQLite
 * registers for that type.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class BrandImageSQLiteTypeMapping extends SQLiteTypeMapping<BrandImage> {
    public BrandImageSQLiteTypeMapping() {
        super(
                new BrandImageStorIOSQLitePutResolver(),
                new BrandImageStorIOSQLiteGetResolver(),
                new BrandImageStorIOSQLiteDeleteResolver()
        );
    }
}
