/*
 * Reads photo list rows through StorIO and fills each one in with its related records.
 * mapFromCursor first lets the generated PhotoListItemStorIOSQLiteGetResolver map the plain
 * columns. It then loads the Photo by photoId, and from the photo's own foreign keys loads the
 * user, cruise ship, venue and port. Each of these loads is a blocking single-row query, so one
 * mapped item can cost up to five extra queries, all on the calling thread. Both performGet
 * overloads hand the query straight to the low-level SQLite layer, and StorIO walks the returned
 * cursor through mapFromCursor.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.model.database.Photo
import norrerel.carnival.model.database.PhotoListItem
import norrerel.carnival.model.database.PhotoListItemStorIOSQLiteGetResolver
import norrerel.carnival.model.database.Port
import norrerel.carnival.model.database.User
import norrerel.carnival.model.database.Venue

class PhotoListItemGetResolver : GetResolver<PhotoListItem>() {

    /**
     * Every relation past the photo is read from the photo's columns. So when no photos row
     * matches photoId, photo is null and user, cruise ship, venue and port all stay unset.
     */
    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): PhotoListItem {
        val photoListItem = PhotoListItemStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        val photo = getPhoto(storIOSQLite, photoListItem.photoId)
        photoListItem.photo = photo
        if (photo != null) {
            photoListItem.user = getUser(storIOSQLite, photo.userId)
        }
        // The venue is looked up only inside the ship branch, so a photo with a venueId but no
        // shipId gets no venue. The port check is separate and runs whether or not a ship is set.
        if (photo != null && photo.shipId != null) {
            photoListItem.cruiseShip = getCruiseShip(storIOSQLite, photo.shipId!!)
            if (photo.venueId != null) {
                photoListItem.venue = getVenue(storIOSQLite, photo.venueId!!)
            }
        }
        if (photo != null && photo.portId != null) {
            photoListItem.port = getPort(storIOSQLite, photo.portId!!)
        }

        return photoListItem
    }

    /**
     * The RawQuery overload runs hand-written SQL, and the Query overload runs a built query.
     * Either cursor is then mapped row by row by mapFromCursor above.
     */
    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    /**
     * Returns the first photos row whose id equals photoId, or null when none matches. The id is
     * bound as a ? argument rather than placed in the SQL text. The four helpers below follow the
     * same pattern against users, cruise_ships, venues and ports.
     */
    private fun getPhoto(storIOSQLite: StorIOSQLite, photoId: Long): Photo? {
        return storIOSQLite.get()
                .`object`(Photo::class.java)
                .withQuery(Query.builder()
                        .table("photos")
                        .where("id = ?")
                        .whereArgs(photoId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        return storIOSQLite.get()
                .`object`(User::class.java)
                .withQuery(Query.builder()
                        .table("users")
                        .where("id = ?")
                        .whereArgs(userId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

    private fun getCruiseShip(storIOSQLite: StorIOSQLite, cruiseShipId: Long): CruiseShip? {
        return storIOSQLite.get()
                .`object`(CruiseShip::class.java)
                .withQuery(Query.builder()
                        .table("cruise_ships")
                        .where("id = ?")
                        .whereArgs(cruiseShipId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

    private fun getVenue(storIOSQLite: StorIOSQLite, venueId: Long): Venue? {
        return storIOSQLite.get()
                .`object`(Venue::class.java)
                .withQuery(Query.builder()
                        .table("venues")
                        .where("id = ?")
                        .whereArgs(venueId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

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
