/*
 * Builds the query StorIO runs to delete one ExcursionBooking, targeting excursion_bookings and
 * matching the row whose id column equals the object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class ExcursionBookingStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ExcursionBooking> {

    @Override
    public DeleteQuery mapToDeleteQuery(ExcursionBooking object) {
        return DeleteQuery.builder()
                .table("excursion_bookings")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
