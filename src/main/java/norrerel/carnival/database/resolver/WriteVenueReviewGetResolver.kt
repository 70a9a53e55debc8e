/*
 * Reads WriteVenueReview rows without loading any related records. Both performGet overloads pass
 * the query straight to the low-level API and return the cursor. mapFromCursor gives each row to
 * the generated mapper, so the result holds only the row's own columns.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.WriteVenueReview
import norrerel.carnival.model.WriteVenueReviewStorIOSQLiteGetResolver

class WriteVenueReviewGetResolver : GetResolver<WriteVenueReview>() {

    override fun performGet(
            storIOSQLite: StorIOSQLite,
            rawQuery: RawQuery
    ): Cursor {
        val cursor: Cursor = storIOSQLite.lowLevel().rawQuery(rawQuery)
        return cursor
    }

    override fun performGet(
            storIOSQLite: StorIOSQLite,
            query: Query
    ): Cursor {
        val cursor: Cursor = storIOSQLite.lowLevel().query(query)
        return cursor
    }

    override fun mapFromCursor(
            storIOSQLite: StorIOSQLite,
            cursor: Cursor
    ): WriteVenueReview {
        // A new generated resolver is created for each mapped row.
        return WriteVenueReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
    }
}
