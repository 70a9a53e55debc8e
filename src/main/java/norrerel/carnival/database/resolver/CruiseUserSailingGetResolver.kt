/*
 * Reads CruiseUserSailing rows through StorIO. Both performGet overloads hand the query straight
 * to the low-level SQLite layer, and each cursor row is mapped by the generated resolver with no
 * extra processing.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.CruiseUserSailing
import norrerel.carnival.model.CruiseUserSailingStorIOSQLiteGetResolver

class CruiseUserSailingGetResolver
    : GetResolver<CruiseUserSailing>() {

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    // A fresh generated resolver is created for every row rather than kept in a field.
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): CruiseUserSailing {
        return CruiseUserSailingStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
    }

}
