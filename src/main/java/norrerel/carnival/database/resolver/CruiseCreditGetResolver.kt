/*
 * Reads CruiseCredit rows and attaches each credit's cruise line: StorIO opens the cursor through
 * a performGet overload, and mapFromCursor maps the row, then looks up the line in cruise_lines by
 * cruiselineId.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.CruiseCredit
import norrerel.carnival.model.database.CruiseCreditStorIOSQLiteGetResolver
import norrerel.carnival.model.database.CruiseLine

class CruiseCreditGetResolver : GetResolver<CruiseCredit>() {

    /**
     * Each row costs one extra blocking query, so a cursor of 10 credits means 1 + 10 queries.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): CruiseCredit {
        val cruiseCredit = CruiseCreditStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        cruiseCredit.cruiseline = getCruiseline(storIOSQLite, cruiseCredit.cruiselineId)
        return cruiseCredit
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    /**
     * Returns null when no cruise_lines row has that id, which leaves the credit's cruiseline
     * null.
     */
    private fun getCruiseline(storIOSQLite: StorIOSQLite, cruiselineId: Long): CruiseLine? {
        return storIOSQLite.get()
                .`object`(CruiseLine::class.java)
                .withQuery(Query.builder()
                        .table("cruise_lines")
                        .where("id = ?")
                        .whereArgs(cruiselineId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

}
