/*
 * Loads user cabins and resolves up to six photo references. The generated resolver maps the
 * columns, including six nullable photo ids. For each id that is set, a blocking query on the
 * photos table fetches that photo and stores it in the matching photo field. The performGet
 * overloads forward queries unchanged to the low-level StorIO layer. A cabin with all six ids set
 * costs six extra queries for that row, and one with none set costs no extra queries.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.Photo
import norrerel.carnival.model.database.UserCabin
import norrerel.carnival.model.database.UserCabinStorIOSQLiteGetResolver

class UserCabinGetResolver : GetResolver<UserCabin>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): UserCabin {
        val userCabin: UserCabin = UserCabinStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // A null id skips the lookup entirely. A set id with no matching photos row stores null in
        // the photo field. Each !! unwraps only the id checked earlier on the same line.
        if (userCabin.doorNumPhotoId != null) userCabin.doorNumPhoto = getPhoto(storIOSQLite, userCabin.doorNumPhotoId!!)
        if (userCabin.room1PhotoId != null) userCabin.room1Photo = getPhoto(storIOSQLite, userCabin.room1PhotoId!!)
        if (userCabin.room2PhotoId != null) userCabin.room2Photo = getPhoto(storIOSQLite, userCabin.room2PhotoId!!)
        if (userCabin.bathroomPhotoId != null) userCabin.bathroomPhoto = getPhoto(storIOSQLite, userCabin.bathroomPhotoId!!)
        if (userCabin.cabinViewPhotoId != null) userCabin.cabinViewPhoto = getPhoto(storIOSQLite, userCabin.cabinViewPhotoId!!)
        if (userCabin.coolFindPhotoId != null) userCabin.coolFindPhoto = getPhoto(storIOSQLite, userCabin.coolFindPhotoId!!)
        return userCabin
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    /**
     * Returns null when no photos row has the given id, and the id is bound through whereArgs
     * rather than placed in the SQL text.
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
}
