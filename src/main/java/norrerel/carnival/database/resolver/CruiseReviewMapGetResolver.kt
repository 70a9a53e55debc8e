/*
 * Reads CruiseReviewMap rows: StorIO calls a performGet overload to open a cursor from the
 * low-level API, then maps each row through mapFromCursor.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.CruiseReviewMap
import norrerel.carnival.model.CruiseReviewMapStorIOSQLiteGetResolver

class CruiseReviewMapGetResolver : GetResolver<CruiseReviewMap>() {

    /**
     * A fresh CruiseReviewMapStorIOSQLiteGetResolver is built per row and no other tables are
     * queried, so the map holds only its own row's columns.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): CruiseReviewMap {
        return CruiseReviewMapStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

}
