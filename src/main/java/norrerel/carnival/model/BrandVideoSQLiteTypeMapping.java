/*
 * Groups the BrandVideo put, get and delete resolvers into the mapping StorIOSQLite uses for the
 * brand_video table.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class BrandVideoSQLiteTypeMapping extends SQLiteTypeMapping<BrandVideo> {
    public BrandVideoSQLiteTypeMapping() {
        super(
                new BrandVideoStorIOSQLitePutResolver(),
                new BrandVideoStorIOSQLiteGetResolver(),
                new BrandVideoStorIOSQLiteDeleteResolver()
        );
    }
}
