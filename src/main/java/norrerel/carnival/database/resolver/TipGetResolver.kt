/*
 * Loads tips and attaches the user who wrote each one. The generated resolver maps the tip
 * columns, then one blocking query selects the users row whose id equals tip.userId. The
 * performGet overloads forward queries unchanged to the low-level StorIO layer. Each mapped tip
 * adds one query, so reading N tips runs N user lookups on the calling thread.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.Tip
import norrerel.carnival.model.database.TipStorIOSQLiteGetResolver
import norrerel.carnival.model.database.User

class TipGetResolver : GetResolver<Tip>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Tip {
        val tip: Tip = TipStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // The user is left null when the users table has no row with this id.
        tip.user = getUser(storIOSQLite, tip.userId)
        return tip
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        return storIOSQLite.get()
                .`object`(User::class.java)
                .withQuery(Query.builder()
                        .table("users")
                        .where("id = ?")
                        .whereArgs(userId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }
}
