/*
 * Tells StorIO how to write an ItineraryItem: insert into its table, update the row matched by id,
 * and store its eight mapped columns. The port object and tempId are not written, so only portId
 * links the row to a port.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ItineraryItemStorIOSQLitePutResolver extends DefaultPutResolver<ItineraryItem> {

    @Override
    public InsertQuery mapToInsertQuery(ItineraryItem object) {
        return InsertQuery.builder()
                .table(ItineraryItem.TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ItineraryItem object) {
        return UpdateQuery.builder()
                .table(ItineraryItem.TABLE)
                .where(ItineraryItem.COLUMN_ID + " = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ItineraryItem object) {
        // The capacity of 8 matches the eight columns put below. It is only a sizing hint.
        ContentValues contentValues = new ContentValues(8);

        contentValues.put(ItineraryItem.COLUMN_ID, object.id);
        contentValues.put(ItineraryItem.COLUMN_PORT_ID, object.portId);
        contentValues.put(ItineraryItem.COLUMN_CRUISE_ID, object.cruiseId);
        contentValues.put(ItineraryItem.COLUMN_DAY, object.day);
        contentValues.put(ItineraryItem.COLUMN_DAY_SEQUENCE, object.daySequence);
        // Null timestamps are put as null, which stores SQL NULL. The get resolver relies on that
        // to leave the field null when reading back.
        contentValues.put(ItineraryItem.COLUMN_ARRIVAL_SECONDS, object.arrivalSeconds);
        contentValues.put(ItineraryItem.COLUMN_DEPARTURE_SECONDS, object.departureSeconds);
        contentValues.put(ItineraryItem.COLUMN_ALL_DAY_SECONDS, object.allDaySeconds);

        return contentValues;
    }
}
