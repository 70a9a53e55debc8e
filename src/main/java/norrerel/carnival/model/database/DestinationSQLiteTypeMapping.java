/*
 * Bundles the Destination put, get and delete resolvers into the single mapping that StorIO
 * registers for this type.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class DestinationSQLiteTypeMapping extends SQLiteTypeMapping<Destination> {
  public DestinationSQLiteTypeMapping() {
    super(
      new DestinationStorIOSQLitePutResolver(),
      new DestinationStorIOSQLiteGetResolver(),
      new DestinationStorIOSQLiteDeleteResolver()
    );
  }
}
