package norrerel.carnival.database.resolver

import android.content.ContentValues
import android.text.TextUtils
import norrerel.carnival.model.database.User
import norrerel.carnival.model.database.UserStorIOSQLitePutResolver

/**
 * Unlike UserPutResolver, relationship_status stays in the values even when null, and loyalty
 * badges are not cached.
 */
class UserUnfriendPutResolver : UserStorIOSQLitePutResolver() {

    override fun mapToContentValues(user: User): ContentValues {
        val contentValues = super.mapToContentValues(user)

        // Leave out missing fields so the stored values are not overwritten
        if (TextUtils.isEmpty(user.email)) {
            contentValues.remove("email")
        }
        if (user.highestLoyaltyBadgeLevel == null) {
            contentValues.remove("highest_loyalty_badge_level")
        }
        if (user.shouldFilterOldNewsfeedPosts() == null) {
            contentValues.remove("filter_old_newsfeed_posts")
        }

        // Loyalty badges are not saved here

        return contentValues
    }
}
