/*
 * Gives StorIO the queries and values needed to save a CruiseUserSailing. DefaultPutResolver
 * checks for an existing row with the update query's rollcall id filter, then updates that row or
 * inserts a new one from the same content values.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseUserSailingStorIOSQLitePutResolver extends DefaultPutResolver<CruiseUserSailing> {

    @Override
    public InsertQuery mapToInsertQuery(CruiseUserSailing cruiseUserSailing) {
        // Only the table is named here; the columns and their values come from mapToContentValues.
        return InsertQuery.builder()
                .table(CruiseUserSailingSQLiteTypeMapping.TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(CruiseUserSailing cruiseUserSailing) {
        return UpdateQuery.builder()
                .table(CruiseUserSailingSQLiteTypeMapping.TABLE)
                .where(CruiseUserSailingSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME + " = ?")
                .whereArgs(cruiseUserSailing.getRollcallId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(CruiseUserSailing cruiseUserSailing) {
        // Capacity 4 matches the four columns written. The flag goes in as a Boolean, which SQLite
        // binds as 1 or 0, the form the get resolver's == 1 check expects.
        final ContentValues contentValues = new ContentValues(4);

        contentValues.put(CruiseUserSailingSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME, cruiseUserSailing.getRollcallId());
        contentValues.put(CruiseUserSailingSQLiteTypeMapping.COLUMN_USER_EDITED_NAME, cruiseUserSailing.isUserEdited());
        contentValues.put(CruiseUserSailingSQLiteTypeMapping.COLUMN_SAILDATE_SECONDS_NAME, cruiseUserSailing.getSailDate());
        contentValues.put(CruiseUserSailingSQLiteTypeMapping.COLUMN_LENGTH_NAME, cruiseUserSailing.getLength());

        return contentValues;
    }
}
