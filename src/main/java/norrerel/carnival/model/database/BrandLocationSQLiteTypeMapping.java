/*
 * Bundles the put, get and delete resolvers for BrandLocation, so StorIO can write, read and
 * remove objects of that type.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class BrandLocationSQLiteTypeMapping extends SQLiteTypeMapping<BrandLocation> {

    public BrandLocationSQLiteTypeMapping() {
        super(
            new BrandLocationStorIOSQLitePutResolver(),
            new BrandLocationStorIOSQLiteGetResolver(),
            new BrandLocationStorIOSQLiteDeleteResolver()
        );
    }
}
