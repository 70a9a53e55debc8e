/*
 * Reads venue reviews and attaches their authors. Each row is mapped by the generated resolver,
 * then a blocking query on the users table by the review's userId fills review.user. That lookup
 * goes through the User type, so whatever get resolver is registered for User also runs.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.User
import norrerel.carnival.model.database.VenueReview
import norrerel.carnival.model.database.VenueReviewStorIOSQLiteGetResolver

class VenueReviewGetResolver : GetResolver<VenueReview>() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): VenueReview {
        val venueReview = VenueReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        // user is null when no users row matches userId, and one such query runs for every review
        // mapped.
        venueReview.user = getUser(storIOSQLite, venueReview.userId)

        return venueReview
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        val query = Query.builder().table("users").where("id = ?").whereArgs(userId).build()
        return storIOSQLite.get().`object`(User::class.java).withQuery(query).prepare().executeAsBlocking()
    }

}
