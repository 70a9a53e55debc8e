/*
 * Groups the Tip put, get and delete resolvers into one StorIO mapping, so Tip can be registered
 * as a single type.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class TipSQLiteTypeMapping extends SQLiteTypeMapping<Tip> {

    public TipSQLiteTypeMapping() {
        super(new TipStorIOSQLitePutResolver(),
                new TipStorIOSQLiteGetResolver(),
                new TipStorIOSQLiteDeleteResolver());
    }
}
