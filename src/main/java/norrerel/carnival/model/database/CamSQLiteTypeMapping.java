/*
 * Bundles the Cam put, get and delete resolvers into one StorIO type mapping for the cams table.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CamSQLiteTypeMapping extends SQLiteTypeMapping<Cam> {
    public CamSQLiteTypeMapping() {
        super(
                new CamStorIOSQLitePutResolver(),
                new CamStorIOSQLiteGetResolver(),
                new CamStorIOSQLiteDeleteResolver()
        );
    }
}
