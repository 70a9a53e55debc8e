/*
 * Reads one rollcall_members row into a new RollcallMember for StorIO get operations.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class RollcallMemberStorIOSQLiteGetResolver extends DefaultGetResolver<RollcallMember> {

    @Override
    public RollcallMember mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // Uses the package-private constructor and fields; only the four stored columns are set,
        // so the nested user stays null.
        RollcallMember rollcallMember = new RollcallMember();

        rollcallMember.id = cursor.getLong(cursor.getColumnIndex("id"));
        rollcallMember.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        rollcallMember.cruiseId = cursor.getLong(cursor.getColumnIndex("cruise_id"));
        // joined_date holds epoch seconds, as written by the put resolver.
        rollcallMember.joinedEpochSeconds = cursor.getLong(cursor.getColumnIndex("joined_date"));

        return rollcallMember;
    }

}
