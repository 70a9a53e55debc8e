/*
 * Registers CruiseShip's put, get and delete resolvers as one StorIO type mapping, so ships can be
 * stored, queried and deleted.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseShipSQLiteTypeMapping extends SQLiteTypeMapping<CruiseShip> {

    public CruiseShipSQLiteTypeMapping() {
        super(
                new CruiseShipStorIOSQLitePutResolver(),
                new CruiseShipStorIOSQLiteGetResolver(),
                new CruiseShipStorIOSQLiteDeleteResolver()
        );
    }
}
