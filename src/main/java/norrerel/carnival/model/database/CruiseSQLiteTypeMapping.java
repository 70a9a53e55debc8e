/*
 * Registers the put, get and delete resolvers for Cruise as one StorIO type mapping, so Cruise
 * objects can be stored, read and removed.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseSQLiteTypeMapping extends SQLiteTypeMapping<Cruise> {

    public CruiseSQLiteTypeMapping() {
        super(
                new CruiseStorIOSQLitePutResolver(),
                new CruiseStorIOSQLiteGetResolver(),
                new CruiseStorIOSQLiteDeleteResolver()
        );
    }
}
