/*
 * Bundles the venue type put, get and delete resolvers into the one mapping StorIO uses for
 * VenueType objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class VenueTypeSQLiteTypeMapping extends SQLiteTypeMapping<VenueType> {
    public VenueTypeSQLiteTypeMapping() {
        super(new VenueTypeStorIOSQLitePutResolver(),
        new VenueTypeStorIOSQLiteGetResolver(),
        new VenueTypeStorIOSQLiteDeleteResolver());
    }
}
