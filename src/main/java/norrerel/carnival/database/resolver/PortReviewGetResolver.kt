/*
 * Reads port review rows and attaches the reviewing user. mapFromCursor maps the columns with the
 * generated PortReviewStorIOSQLiteGetResolver, then runs one blocking lookup in users by the
 * review's userId, so each review row costs one extra query. Both performGet overloads pass their
 * query straight to the low-level layer.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.PortReview
import norrerel.carnival.model.database.PortReviewStorIOSQLiteGetResolver
import norrerel.carnival.model.database.User

class PortReviewGetResolver : GetResolver<PortReview>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): PortReview {
        val portReview = PortReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // The user stays null when no users row has this id.
        portReview.user = getUser(storIOSQLite, portReview.userId)
        return portReview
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
                        .whereArgs(userId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }
}
