/*
 * Bundles the put, get and delete resolvers for CruiseShipsLocation, so one registration with
 * StorIOSQLite covers storing, reading and deleting that type.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseShipsLocationSQLiteTypeMapping
    extends SQLiteTypeMapping<CruiseShipsLocation> {
  public CruiseShipsLocationSQLiteTypeMapping() {
    super(
        new CruiseShipsLocationStorIOSQLitePutResolver(),
        new CruiseShipsLocationStorIOSQLiteGetResolver(),
        new CruiseShipsLocationStorIOSQLiteDeleteResolver()
    );
  }
}
