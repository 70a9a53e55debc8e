/*
 * Reads roll call member rows and attaches each member's user. mapFromCursor maps the columns with
 * the generated RollcallMemberStorIOSQLiteGetResolver, then runs one blocking lookup in users by
 * userId, at one extra query per row. Both performGet overloads forward their query to the
 * low-level layer.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.RollcallMember
import norrerel.carnival.model.database.RollcallMemberStorIOSQLiteGetResolver
import norrerel.carnival.model.database.User

class RollcallMemberGetResolver : GetResolver<RollcallMember>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): RollcallMember {
        val rollcallMember = RollcallMemberStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // The user stays null when no users row matches userId.
        rollcallMember.user = getUser(storIOSQLite, rollcallMember.userId)
        return rollcallMember
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    /**
     * Binds userId as a ? argument and returns the first matching row, or null.
     */
    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        return storIOSQLite.get().`object`(User::class.java)
                .withQuery(Query.builder()
                        .table("users")
                        .where("id = ?")
                        .whereArgs(userId).build())
                .prepare()
                .executeAsBlocking()
    }
}
