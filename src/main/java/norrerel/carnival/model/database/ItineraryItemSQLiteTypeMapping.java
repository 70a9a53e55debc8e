/*
 * Combines the itinerary item put, get and delete resolvers into one StorIO type mapping so
 * StorIOSQLite can persist ItineraryItem objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ItineraryItemSQLiteTypeMapping extends SQLiteTypeMapping<ItineraryItem> {

    public ItineraryItemSQLiteTypeMapping() {
        super(new ItineraryItemStorIOSQLitePutResolver(), new ItineraryItemStorIOSQLiteGetResolver(),
                new ItineraryItemStorIOSQLiteDeleteResolver());
    }
}
