/*
 * Saves a Cruise and the rows tied to it: after asking CountdownWidgetService to start, it writes
 * the cruise with a resolver that drops the downloaded column, hands a non-empty itinerary to
 * DatabaseUtils.cacheItems, and caches the ship only when cruise_ships has none with its slug. The
 * returned PutResult covers the cruise write alone.
 */
package norrerel.carnival.database.resolver

import android.content.ContentValues
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import com.pushtorefresh.storio2.sqlite.queries.Query
import norrerel.carnival.NorreRelApp
import norrerel.carnival.database.DatabaseModule
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.CruiseStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils
import norrerel.carnival.widget.CountdownWidgetService

class CruisePutResolver : PutResolver<Cruise>() {

    override fun performPut(storIOSQLite: StorIOSQLite, cruise: Cruise): PutResult {
        CountdownWidgetService.startService(NorreRelApp.getAppContext())

        // The cruise is written first and the call blocks until it ends; the writes that follow do
        // not change this result.
        val result = storIOSQLite.put()
                .`object`(cruise)
                .withPutResolver(CruiseWithoutDownloadOverwritePutResolver())
                .prepare()
                .executeAsBlocking()

        if (cruise.getItinerary() != null && !cruise.getItinerary().isEmpty()) {
            DatabaseUtils.cacheItems(cruise.getItinerary())
        }

        if (cruise.cruiseShip != null) {
            // Both lookups use the StorIO instance from DatabaseModule, not the one passed in, and
            // both match on slug, so the ship is cached only when no stored ship has that slug; an
            // already stored ship is never updated here.
            val cruiseShipExistsFromSlug = DatabaseModule.getStorIOSQLite()
                    .get()
                    .`object`(CruiseShip::class.java)
                    .withQuery(Query.builder()
                            .table("cruise_ships")
                            .where("slug = ?")
                            .whereArgs(cruise.cruiseShip!!.slug)
                            .build())
                    .prepare()
                    .executeAsBlocking()

            val cruiseShipExistsFromLatLong = DatabaseModule.getStorIOSQLite()
                    .get()
                    .`object`(CruiseShip::class.java)
                    .withQuery(Query.builder()
                            .table("cruise_ships")
                            .where("slug = ?")
                            .whereArgs(cruise.cruiseShip!!.slug)
                            .build())
                    .prepare()
                    .executeAsBlocking()

            if (cruiseShipExistsFromSlug == null && cruiseShipExistsFromLatLong == null) {
                DatabaseUtils.cacheItem(cruise.cruiseShip)
            }
        }

        return result
    }

    // Leaves the stored "downloaded" column untouched when a cruise is updated.
    private class CruiseWithoutDownloadOverwritePutResolver : CruiseStorIOSQLitePutResolver() {

        override fun mapToContentValues(`object`: Cruise): ContentValues {
            val contentValues = super.mapToContentValues(`object`)
            // For a new row the omitted column gets its table default, because SQLite fills in any
            // column left out of an insert.
            contentValues.remove("downloaded")
            return contentValues
        }

    }

}
