/*
 * Maps a RollcallMember to the rollcall_members table for StorIO put operations, writing its four
 * long fields as columns.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class RollcallMemberStorIOSQLitePutResolver extends DefaultPutResolver<RollcallMember>
{
    @Override
    public InsertQuery mapToInsertQuery(RollcallMember rollcallMember) {
        return InsertQuery.builder()
                .table(RollcallMember.TABLE_NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(RollcallMember rollcallMember) {
        // The default put looks for a row with this id, updates it when found and inserts
        // otherwise.
        return UpdateQuery.builder()
                .table(RollcallMember.TABLE_NAME)
                .where("id = ?")
                .whereArgs(rollcallMember.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(RollcallMember rollcallMember) {
        // Capacity 4 matches the four columns; the nested user is not stored, only its id through
        // user_id.
        ContentValues contentValues = new ContentValues(4);

        contentValues.put("id", rollcallMember.id);
        contentValues.put("user_id", rollcallMember.userId);
        contentValues.put("cruise_id", rollcallMember.cruiseId);
        contentValues.put("joined_date", rollcallMember.joinedEpochSeconds);

        return contentValues;
    }
}
