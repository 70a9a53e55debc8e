/*
 * Bundles the Shop put, get and delete resolvers into one mapping, so StorIO can handle Shop
 * objects through a single registration.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ShopSQLiteTypeMapping extends SQLiteTypeMapping<Shop> {

  public ShopSQLiteTypeMapping() {
    super(new ShopStorIOSQLitePutResolver(),
            new ShopStorIOSQLiteGetResolver(),
            new ShopStorIOSQLiteDeleteResolver());
  }
}
