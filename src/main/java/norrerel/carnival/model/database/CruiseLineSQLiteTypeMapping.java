/*
 * Bundles the cruise line put, get and delete resolvers into one mapping that StorIO uses to
 * store, read and remove CruiseLine objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseLineSQLiteTypeMapping extends SQLiteTypeMapping<CruiseLine> {
    public CruiseLineSQLiteTypeMapping() {
        super(
                new CruiseLineStorIOSQLitePutResolver(),
                new CruiseLineStorIOSQLiteGetResolver(),
                new CruiseLineStorIOSQLiteDeleteResolver()
        );

    }
}
