/*
 * Bundles the excursion booking put, get and delete resolvers into one StorIO type mapping for
 * storing ExcursionBooking rows.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ExcursionBookingSQLiteTypeMapping extends SQLiteTypeMapping<ExcursionBooking> {

    public ExcursionBookingSQLiteTypeMapping() {
        super(new ExcursionBookingStorIOSQLitePutResolver(), new ExcursionBookingStorIOSQLiteGetResolver(),
                new ExcursionBookingStorIOSQLiteDeleteResolver());
    }
}
