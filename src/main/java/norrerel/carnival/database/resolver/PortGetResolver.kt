/*
 * Reads port rows through StorIO and attaches each port's destination. mapFromCursor maps the
 * columns with the generated PortStorIOSQLiteGetResolver, then looks up the destination by the
 * port's destinationName, at one extra blocking query per row. The two performGet overloads just
 * pass queries to the low-level SQLite layer to produce the cursor.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.Destination
import norrerel.carnival.model.database.Port
import norrerel.carnival.model.database.PortStorIOSQLiteGetResolver

class PortGetResolver : GetResolver<Port>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Port {
        val port = PortStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        val destinationName = port.destinationName
        // The destination is matched on the name column, not on an id. It stays null when no
        // destinations row has that name.
        port.destination = getDestination(storIOSQLite, destinationName)

        return port
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    /**
     * Binds the name as a ? argument, so names containing quotes need no escaping. Returns the
     * first matching row, or null.
     */
    private fun getDestination(storIOSQLite: StorIOSQLite, destinationName: String): Destination? {
        return storIOSQLite.get()
                .`object`(Destination::class.java)
                .withQuery(Query.builder()
                        .table("destinations")
                        .where("name = ?")
                        .whereArgs(destinationName)
                        .build())
                .prepare()
                .executeAsBlocking()
    }
}
