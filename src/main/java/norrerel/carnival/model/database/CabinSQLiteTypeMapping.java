/*
 * Bundles the Cabin put, get and delete resolvers into one StorIO type mapping for the cabins
 * table.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CabinSQLiteTypeMapping extends SQLiteTypeMapping<Cabin> {
    public CabinSQLiteTypeMapping() {
        super(
                new CabinStorIOSQLitePutResolver(),
                new CabinStorIOSQLiteGetResolver(),
                new CabinStorIOSQLiteDeleteResolver()
        );
    }
}
