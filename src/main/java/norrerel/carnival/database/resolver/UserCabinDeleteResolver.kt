/*
 * Deletes a user cabin after passing each of its six attached photos that is not null to
 * DatabaseUtils.removeItem. The photos are handled before super.performDelete removes the cabin
 * row, and the returned result is the cabin's own delete result.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult
import norrerel.carnival.model.database.UserCabin
import norrerel.carnival.model.database.UserCabinStorIOSQLiteDeleteResolver
import norrerel.carnival.utils.DatabaseUtils

class UserCabinDeleteResolver : UserCabinStorIOSQLiteDeleteResolver() {

    override fun performDelete(storIOSQLite: StorIOSQLite, userCabin: UserCabin): DeleteResult {
        // Only photo objects already attached to the cabin are removed. A cabin whose photo fields
        // were never filled keeps its photos even when the photo id columns are set.
        if (userCabin.doorNumPhoto != null) DatabaseUtils.removeItem(userCabin.doorNumPhoto)
        if (userCabin.room1Photo != null) DatabaseUtils.removeItem(userCabin.room1Photo)
        if (userCabin.room2Photo != null) DatabaseUtils.removeItem(userCabin.room2Photo)
        if (userCabin.bathroomPhoto != null) DatabaseUtils.removeItem(userCabin.bathroomPhoto)
        if (userCabin.cabinViewPhoto != null) DatabaseUtils.removeItem(userCabin.cabinViewPhoto)
        if (userCabin.coolFindPhoto != null) DatabaseUtils.removeItem(userCabin.coolFindPhoto)

        return super.performDelete(storIOSQLite, userCabin)
    }
}
