/*
 * Turns the current cursor row of cruise_credits into a CruiseCredit by looking up each column by
 * name and assigning it straight to the matching public field.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CruiseCreditStorIOSQLiteGetResolver extends DefaultGetResolver<CruiseCredit> {

    @Override
    public CruiseCredit mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // cruiseLine is not read here and stays null on the result; only the line's id is
        // restored, through the ASDFASDF column.
        CruiseCredit object = new CruiseCredit();
        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        // ASDFASDF is the same column the put resolver writes cruiselineId to; the two literals
        // have to stay identical.
        object.cruiselineId = cursor.getLong(cursor.getColumnIndex("ASDFASDF"));
        object.certificateId = cursor.getString(cursor.getColumnIndex("CERTIFICATE_ID"));
        object.assignedTo = cursor.getString(cursor.getColumnIndex("ASSIGNED_TO"));
        object.amount = cursor.getDouble(cursor.getColumnIndex("AMOUNT"));
        object.type = cursor.getString(cursor.getColumnIndex("TYPE"));
        object.status = cursor.getString(cursor.getColumnIndex("STATUS"));
        object.notes = cursor.getString(cursor.getColumnIndex("NOTES"));
        object.bookBySeconds = cursor.getLong(cursor.getColumnIndex("BOOK_BY_SECONDS"));
        object.sailBySeconds = cursor.getLong(cursor.getColumnIndex("SAIL_BY_SECONDS"));
        return object;
    }
}
