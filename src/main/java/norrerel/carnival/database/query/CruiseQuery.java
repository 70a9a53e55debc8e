package norrerel.carnival.database.query;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.database.table.CruisesTable;

/**
 * Queries on the cruises table shared by several screens.
 */
public class CruiseQuery {
    private CruiseQuery() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * The user's cruises that have not ended yet: added ones whose arrival is still in the future,
     * so a cruise under way counts too. They are ordered by departure, soonest first, so callers
     * take the first row as the next cruise. With excludeRequested, cruises still only requested
     * (not yet set up on the server) are left out. "Now" is read when the query is built.
     */
    public static Query getUpcomingCruisesQuery(boolean excludeRequested) {
        long nowSeconds = ZonedDateTime.now().toEpochSecond();
        String where = CruisesTable.COLUMN_ADDED + " = ? AND " + CruisesTable.COLUMN_ARRIVAL_DATE_SECONDS + " > ?";
        Object[] whereArgs = {1, nowSeconds};
        if (excludeRequested) {
            where += " AND " + CruisesTable.COLUMN_REQUESTED + " = ?";
            whereArgs = new Object[]{1, nowSeconds, 0};
        }
        return Query.builder()
                .table(CruisesTable.TABLE)
                .where(where)
                .whereArgs(whereArgs)
                .orderBy(CruisesTable.COLUMN_DEPARTURE_DATE_SECONDS + " ASC")
                .build();
    }
}
