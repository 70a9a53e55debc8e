/*
 * Reads users and attaches their loyalty badges. The generated resolver maps each cursor row, and
 * when the user has a highest badge level, a second blocking query loads every badge at or below
 * that level into the user's list. Both performGet overloads pass the query straight to the
 * low-level StorIO API.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.LoyaltyBadge
import norrerel.carnival.model.database.User
import norrerel.carnival.model.database.UserStorIOSQLiteGetResolver

class UserGetResolver : GetResolver<User>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): User {
        val user = UserStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // With a null level, no badge query runs and loyaltyBadges is not assigned here.
        if (user.highestLoyaltyBadgeLevel != null) {
            val loyaltyBadges = getLoyaltyBadges(storIOSQLite, user.highestLoyaltyBadgeLevel!!)
            user.loyaltyBadges = ArrayList<LoyaltyBadge>(loyaltyBadges)
        }
        return user
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getLoyaltyBadges(storIOSQLite: StorIOSQLite, highestLevel: Int): List<LoyaltyBadge> {
        // The filter is on level alone, so a highest level of 3 matches badges of level 3, 2 or
        // any lower value.
        return storIOSQLite.get().listOfObjects(LoyaltyBadge::class.java).withQuery(
                Query.builder().table("loyalty_badges").where("level <= ?").whereArgs(highestLevel).build()
        ).prepare().executeAsBlocking()
    }

}
