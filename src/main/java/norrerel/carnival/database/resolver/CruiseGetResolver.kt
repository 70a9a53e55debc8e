/*
 * Reads Cruise rows and fills in their related data: each row is mapped by
 * CruiseStorIOSQLiteGetResolver, and then, for cruises that are not requested, the itinerary is
 * loaded from itinerary_items and the ship from cruise_ships.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import java.util.Collections
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.CruiseStorIOSQLiteGetResolver
import norrerel.carnival.model.database.ItineraryItem

class CruiseGetResolver : GetResolver<Cruise>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): Cruise {
        // Every non-requested cruise costs two more blocking queries, so five such rows make 1 +
        // 10 queries; requested cruises keep only what the base mapper set.
        val cruise = CruiseStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        if (!cruise.isRequested) {
            cruise.setItinerary(getItinerary(storIOSQLite, cruise.id))
            cruise.cruiseShip = getShip(storIOSQLite, cruise.shipSlug)
        }
        return cruise
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    /**
     * Always returns a list, empty when no items are stored, sorted by ItineraryItem's own
     * compareTo order.
     */
    private fun getItinerary(storIOSQLite: StorIOSQLite, cruiseId: Long): List<ItineraryItem> {
        val itinerary = ArrayList<ItineraryItem>()
        val itineraryItems = storIOSQLite.get()
                .listOfObjects(ItineraryItem::class.java)
                .withQuery(Query.builder()
                        .table("itinerary_items")
                        .where("cruise_id = ?")
                        .whereArgs(cruiseId)
                        .build())
                .prepare()
                .executeAsBlocking()

        // The items are copied into the local ArrayList before sorting, so the list StorIO
        // returned is never changed.
        if (itineraryItems != null) {
            itinerary.addAll(itineraryItems)
            Collections.sort(itinerary)
        }

        return itinerary
    }

    /**
     * Matches the ship by slug and returns null when none is stored, so cruiseShip can be null
     * after mapping.
     */
    private fun getShip(storIOSQLite: StorIOSQLite, shipSlug: String): CruiseShip? {
        return storIOSQLite.get()
                .`object`(CruiseShip::class.java)
                .withQuery(Query.builder()
                        .table("cruise_ships")
                        .where("slug = ?")
                        .whereArgs(shipSlug)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

}
