/*
 * Registers the three hand-written Deck resolvers with StorIO as a single mapping, so that put,
 * get and delete of Deck objects use them.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class DeckSQLiteTypeMapping extends SQLiteTypeMapping<Deck> {

    public DeckSQLiteTypeMapping() {
        // The argument order is put, get, then delete, as the SQLiteTypeMapping constructor
        // expects.
        super(
                new DeckStorIOSQLitePutResolver(),
                new DeckStorIOSQLiteGetResolver(),
                new DeckStorIOSQLiteDeleteResolver()
        );
    }
}
