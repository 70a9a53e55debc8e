/*
 * Maps a brand location row and attaches the ship and port it refers to.
 * BrandLocationStorIOSQLiteGetResolver fills the row's own fields, then shipId and portId drive
 * two single-object queries whose results go onto ship and port. So each mapped location costs two
 * extra blocking queries.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.BrandLocation
import norrerel.carnival.model.database.BrandLocationStorIOSQLiteGetResolver
import norrerel.carnival.model.database.CruiseShipsLocation
import norrerel.carnival.model.database.Port

class BrandLocationGetResolver : GetResolver<BrandLocation>() {

    override fun mapFromCursor(
        storIOSQLite: StorIOSQLite,
        cursor: Cursor)
            : BrandLocation {

        val location = BrandLocationStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        // Order matters: shipId and portId are only set once the base mapping above has run.
        location.ship = getCruiseShipsLocation(storIOSQLite, location.shipId)
        location.port = getPort(storIOSQLite, location.portId)

        return location
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return  storIOSQLite
                    .lowLevel()
                    .rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return  storIOSQLite
                    .lowLevel()
                    .query( query)
    }

    /**
     * Looks up one row in cruise_ships_location_table by id; the nullable result is null when no
     * row matches, and ship is then left null.
     */
    private fun getCruiseShipsLocation(storIOSQLite: StorIOSQLite, shipId: Long): CruiseShipsLocation? {

        return storIOSQLite.get().`object`(CruiseShipsLocation::class.java)
                .withQuery(Query.builder()
                        .table("cruise_ships_location_table")
                        .where("id = ?")
                        .whereArgs(shipId)
                        .build()).prepare().executeAsBlocking()
    }

    /**
     * Same pattern against the ports table; port is null when no row has this id.
     */
    private fun getPort(storIOSQLite: StorIOSQLite, portId: Long): Port? {

        return storIOSQLite.get().`object`(Port::class.java)
                .withQuery(Query.builder()
                        .table("ports")
                        .where("id = ?")
                        .whereArgs(portId)
                        .build()).prepare().executeAsBlocking()
    }
}
