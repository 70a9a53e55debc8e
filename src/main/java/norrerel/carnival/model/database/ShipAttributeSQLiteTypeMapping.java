/*
 * Registers the StorIO put, get and delete resolvers for ShipAttribute and keeps the
 * ship_attributes table and column names they share.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ShipAttributeSQLiteTypeMapping extends SQLiteTypeMapping<ShipAttribute> {

  static final String TABLE = "ship_attributes";

  /**
   * The resolvers use these names both to write ContentValues and to find cursor columns.
   */
  static final class Columns {
    static final String ID = "id";
    static final String NAME = "name";
    static final String PRIORITY = "priority";
    static final String ACTIVE = "active";
    static final String DETAIL = "detail";
  }

  public ShipAttributeSQLiteTypeMapping() {
    super(new ShipAttributeStorIOSQLitePutResolver(),
        new ShipAttributeStorIOSQLiteGetResolver(),
        new ShipAttributeStorIOSQLiteDeleteResolver());
  }
}
