/*
 * Bundles the put, get and delete resolvers for Venue into the mapping StorIO uses for the venues
 * table.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class VenueSQLiteTypeMapping extends SQLiteTypeMapping<Venue> {

    public VenueSQLiteTypeMapping() {
        super(
                new VenueStorIOSQLitePutResolver(),
                new VenueStorIOSQLiteGetResolver(),
                new VenueStorIOSQLiteDeleteResolver()
        );
    }
}
