/*
 * Groups the put, get and delete resolvers so that StorIOSQLite can store, load and remove
 * BrandBanner objects as rows.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class BrandBannerSQLiteTypeMapping extends SQLiteTypeMapping<BrandBanner> {
    public BrandBannerSQLiteTypeMapping() {
        super(
                new BrandBannerStorIOSQLitePutResolver(),
                new BrandBannerStorIOSQLiteGetResolver(),
                new BrandBannerStorIOSQLiteDeleteResolver()
        );
    }
}
