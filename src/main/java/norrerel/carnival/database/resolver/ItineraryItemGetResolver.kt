/*
 * Reads ItineraryItem rows and fills in each item's port by looking it up by portId in the ports
 * table. Queries pass straight to the low-level SQLite layer. For every mapped row a separate
 * blocking query runs, so reading 10 items costs 10 extra port queries.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.ItineraryItem
import norrerel.carnival.model.database.ItineraryItemStorIOSQLiteGetResolver
import norrerel.carnival.model.database.Port

class ItineraryItemGetResolver : GetResolver<ItineraryItem>() {

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): ItineraryItem {
        val itineraryItem = ItineraryItemStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        // get object referenced by foreign key
        itineraryItem.port = getPort(storIOSQLite, itineraryItem.portId)

        return itineraryItem
    }

    /**
     * Returns the matching Port, or null when no ports row has that id, so an item whose port is
     * not stored gets a null port.
     */
    private fun getPort(storIOSQLite: StorIOSQLite, portId: Long): Port? {
        return storIOSQLite.get()
                .`object`(Port::class.java)
                .withQuery(Query.builder()
                        .table("ports")
                        .where("id = ?")
                        .whereArgs(portId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

}
