/*
 * Rebuilds an ItineraryItem from the current cursor row, using the column constants declared on
 * ItineraryItem so the names stay shared with the put resolver. Only the mapped columns are read,
 * so port stays null and tempId stays 0 on the returned item.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ItineraryItemStorIOSQLiteGetResolver extends DefaultGetResolver<ItineraryItem> {

    @Override
    public ItineraryItem mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        ItineraryItem itineraryItem = new ItineraryItem();

        itineraryItem.id = cursor.getLong(cursor.getColumnIndex(ItineraryItem.COLUMN_ID));
        itineraryItem.portId = cursor.getLong(cursor.getColumnIndex(ItineraryItem.COLUMN_PORT_ID));
        itineraryItem.cruiseId = cursor.getLong(cursor.getColumnIndex(ItineraryItem.COLUMN_CRUISE_ID));
        itineraryItem.day = cursor.getInt(cursor.getColumnIndex(ItineraryItem.COLUMN_DAY));
        itineraryItem.daySequence = cursor.getInt(cursor.getColumnIndex(ItineraryItem.COLUMN_DAY_SEQUENCE));

        // The three timestamps are read only when the column is not NULL, so an absent time stays
        // null rather than being read as a long from a NULL cell. getDate's fallback order depends
        // on that.
        if (!cursor.isNull(cursor.getColumnIndex(ItineraryItem.COLUMN_ARRIVAL_SECONDS))) {
            itineraryItem.arrivalSeconds = cursor.getLong(cursor.getColumnIndex(ItineraryItem.COLUMN_ARRIVAL_SECONDS));
        }
        if (!cursor.isNull(cursor.getColumnIndex(ItineraryItem.COLUMN_DEPARTURE_SECONDS))) {
            itineraryItem.departureSeconds = cursor.getLong(cursor.getColumnIndex(ItineraryItem.COLUMN_DEPARTURE_SECONDS));
        }
        if (!cursor.isNull(cursor.getColumnIndex(ItineraryItem.COLUMN_ALL_DAY_SECONDS))) {
            itineraryItem.allDaySeconds = cursor.getLong(cursor.getColumnIndex(ItineraryItem.COLUMN_ALL_DAY_SECONDS));
        }

        return itineraryItem;
    }
}
