/*
 * Rebuilds a CruiseUserSailing from the current cursor row, writing its fields directly after the
 * no-argument constructor.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CruiseUserSailingStorIOSQLiteGetResolver extends DefaultGetResolver<CruiseUserSailing> {

    @Override
    public CruiseUserSailing mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        final CruiseUserSailing cruiseUserSailing = new CruiseUserSailing();

        // getColumnIndex yields -1 for a column missing from the query and the following getter
        // then throws, so all four columns must be selected.
        cruiseUserSailing.rollcallId = cursor.getLong(cursor.getColumnIndex(CruiseUserSailingSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME));
        // The flag is stored as an integer; only 1 reads as true, and any other value reads as
        // false.
        cruiseUserSailing.userEdited = cursor.getInt(cursor.getColumnIndex(CruiseUserSailingSQLiteTypeMapping.COLUMN_USER_EDITED_NAME)) == 1;
        cruiseUserSailing.sailDate = cursor.getLong(cursor.getColumnIndex(CruiseUserSailingSQLiteTypeMapping.COLUMN_SAILDATE_SECONDS_NAME));
        cruiseUserSailing.length = cursor.getInt(cursor.getColumnIndex(CruiseUserSailingSQLiteTypeMapping.COLUMN_LENGTH_NAME));

        return cruiseUserSailing;
    }
}
