/*
 * Saves a user cabin with its photos, blocking on the calling thread: each non-null photo is
 * gathered and handed to DatabaseUtils.cacheItemsBlocking first, then the cabin row is written by
 * the generated resolver. The returned result is built here rather than taken from that write.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.UserCabin
import norrerel.carnival.model.database.UserCabinStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class UserCabinPutResolver : PutResolver<UserCabin>() {
    override fun performPut(storIOSQLite: StorIOSQLite, userCabin: UserCabin): PutResult {
        val affectedTables = HashSet<String>()
        val photos = ArrayList<Any>()

        // Cache user cabin photos
        if (userCabin.doorNumPhoto != null) {
            photos.add(userCabin.doorNumPhoto!!)
            affectedTables.add("photos")
        }
        if (userCabin.room1Photo != null) {
            photos.add(userCabin.room1Photo!!)
            affectedTables.add("photos")
        }
        if (userCabin.room2Photo != null) {
            photos.add(userCabin.room2Photo!!)
            affectedTables.add("photos")
        }
        if (userCabin.bathroomPhoto != null) {
            photos.add(userCabin.bathroomPhoto!!)
            affectedTables.add("photos")
        }
        if (userCabin.cabinViewPhoto != null) {
            photos.add(userCabin.cabinViewPhoto!!)
            affectedTables.add("photos")
        }
        if (userCabin.coolFindPhoto != null) {
            photos.add(userCabin.coolFindPhoto!!)
            affectedTables.add("photos")
        }
        DatabaseUtils.cacheItemsBlocking(photos)

        // Naming the generated resolver sends the cabin row straight to it, not to whatever
        // resolver is registered for UserCabin.
        storIOSQLite.put().`object`(userCabin).withPutResolver(UserCabinStorIOSQLitePutResolver()).prepare().executeAsBlocking()
        affectedTables.add("user_cabins")

        // Reports one update for the cabin plus one per photo. Two non-null photos give 3, with
        // tables photos and user_cabins; no photos give 1, with user_cabins only.
        return PutResult.newUpdateResult(1 + photos.size, affectedTables)
    }

}
