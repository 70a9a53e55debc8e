/*
 * Maps review weights rows purely through the generated ReviewWeightsStorIOSQLiteGetResolver, with
 * no related lookups. Both performGet overloads pass their query or raw SQL straight to the
 * low-level SQLite layer, whose cursor StorIO then feeds to mapFromCursor.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.ReviewWeights
import norrerel.carnival.model.ReviewWeightsStorIOSQLiteGetResolver

class ReviewWeightsGetResolver : GetResolver<ReviewWeights>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): ReviewWeights {
        // A new generated resolver is created for each row mapped.
        return ReviewWeightsStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }
}
