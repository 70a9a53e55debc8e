/*
 * Bundles the put, get and delete resolvers for ShopDeal into the single type mapping StorIO uses
 * to handle ShopDeal objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ShopDealSQLiteTypeMapping extends SQLiteTypeMapping<ShopDeal> {
    public ShopDealSQLiteTypeMapping() {
        super(new ShopDealStorIOSQLitePutResolver(),
                new ShopDealStorIOSQLiteGetResolver(),
                new ShopDealStorIOSQLiteDeleteResolver());
    }
}
