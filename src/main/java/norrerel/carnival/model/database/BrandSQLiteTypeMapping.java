/*
 * Bundles the Brand put, get and delete resolvers into one StorIO type mapping, so a StorIO
 * instance given it can store, load and delete Brand objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class BrandSQLiteTypeMapping extends SQLiteTypeMapping<Brand> {
    public BrandSQLiteTypeMapping() {
        super(
                new BrandStorIOSQLitePutResolver(),
                new BrandStorIOSQLiteGetResolver(),
                new BrandStorIOSQLiteDeleteResolver()
        );
    }
}
