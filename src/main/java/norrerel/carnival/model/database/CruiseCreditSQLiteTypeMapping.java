/*
 * Bundles the cruise credit put, get and delete resolvers into one mapping that StorIO uses to
 * store, read and remove CruiseCredit objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseCreditSQLiteTypeMapping extends SQLiteTypeMapping<CruiseCredit> {
    public CruiseCreditSQLiteTypeMapping() {
        super(
                new CruiseCreditStorIOSQLitePutResolver(),
                new CruiseCreditStorIOSQLiteGetResolver(),
                new CruiseCreditStorIOSQLiteDeleteResolver()
        );

    }
}
