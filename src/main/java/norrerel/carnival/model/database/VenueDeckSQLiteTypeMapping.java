/*
 * Bundles the put, get and delete resolvers for VenueDeck rows, so StorIO can store, read and
 * remove them through one registered mapping.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class VenueDeckSQLiteTypeMapping extends SQLiteTypeMapping<VenueDeck> {

    public VenueDeckSQLiteTypeMapping() {
        super(
                new VenueDeckStorIOSQLitePutResolver(),
                new VenueDeckStorIOSQLiteGetResolver(),
                new VenueDeckStorIOSQLiteDeleteResolver()
        );
    }
}
