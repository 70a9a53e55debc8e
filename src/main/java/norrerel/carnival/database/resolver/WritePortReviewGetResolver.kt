/*
 * Reads WritePortReview rows by handing each cursor row to the generated resolver unchanged. Both
 * query forms run directly on the low-level StorIO API, so no extra lookups are added.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.WritePortReview
import norrerel.carnival.model.WritePortReviewStorIOSQLiteGetResolver

class WritePortReviewGetResolver : GetResolver<WritePortReview>() {
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): WritePortReview {
        // A new generated resolver is created for every row mapped.
        return WritePortReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }
}
