package norrerel.carnival.database.query;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import norrerel.carnival.database.table.DecksTable;
import norrerel.carnival.database.table.VenuesTable;
import norrerel.carnival.model.database.CruiseShip;

/**
 * Queries for the decks and venues stored for one ship, matched on the ship's id.
 */
public class CruiseShipQuery {
    private CruiseShipQuery() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * The ship's decks, lowest level first.
     */
    public static Query getDecksQuery(CruiseShip cruiseShip) {
        return Query.builder()
                .table(DecksTable.TABLE)
                .where(DecksTable.COLUMN_SHIP_ID + " = ?")
                .whereArgs(cruiseShip.getId())
                .orderBy(DecksTable.COLUMN_LEVEL + " ASC")
                .build();
    }

    /**
     * The ship's venues by name.
     */
    public static Query getVenuesQuery(CruiseShip cruiseShip) {
        return Query.builder()
                .table(VenuesTable.TABLE)
                .where(VenuesTable.COLUMN_SHIP_ID + " = ?")
                .whereArgs(cruiseShip.getId())
                .orderBy(VenuesTable.COLUMN_NAME + " ASC")
                .build();
    }
}
