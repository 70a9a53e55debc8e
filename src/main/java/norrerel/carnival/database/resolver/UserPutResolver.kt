/*
 * Extends the generated user put resolver so a partial user does not blank stored columns. After
 * the generated mapping, columns whose values are empty or null are dropped from the
 * ContentValues. Any loyalty badges on the user are passed to DatabaseUtils.cacheItemsBlocking as
 * a side step of mapping.
 */
package norrerel.carnival.database.resolver

import android.content.ContentValues
import android.text.TextUtils
import norrerel.carnival.model.database.User
import norrerel.carnival.model.database.UserStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class UserPutResolver : UserStorIOSQLitePutResolver() {
    override fun mapToContentValues(user: User): ContentValues {
        var contentValues = super.mapToContentValues(user)

        // Leave out missing fields so the stored values are not overwritten
        if (TextUtils.isEmpty(user.email)) {
            contentValues.remove("email")
        }
        if (user.relationshipStatus == null) {
            contentValues.remove("relationship_status")
        }
        if (user.highestLoyaltyBadgeLevel == null) {
            contentValues.remove("highest_loyalty_badge_level")
        }
        if (user.shouldFilterOldNewsfeedPosts() == null) {
            contentValues.remove("filter_old_newsfeed_posts")
        }

        // Loyalty badges
        val loyaltyBadges = user.loyaltyBadges
        if (loyaltyBadges != null) {
            // This runs while the row is being mapped, before the user row is written. A null list
            // skips it, but an empty list is still passed.
            DatabaseUtils.cacheItemsBlocking(loyaltyBadges)
        }

        return contentValues
    }
}
