/*
 * Maps the current cursor row from users into a new User, looking up every column by name. Columns
 * that may be NULL are checked first, so a NULL leaves the field at User's default. Flag columns
 * hold integers and become booleans by comparing them with 1. Column names must match the put
 * resolver, including the ones whose names differ from the field they feed.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class UserStorIOSQLiteGetResolver extends DefaultGetResolver<User> {

    @Override
    public User mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        User user = new User();

        if (!cursor.isNull(cursor.getColumnIndex("id")))
            user.id = cursor.getLong(cursor.getColumnIndex("id"));

        // facebook_id is optional, so a NULL leaves facebookId unset.
        if (!cursor.isNull(cursor.getColumnIndex("facebook_id")))
            user.facebookId = cursor.getLong(cursor.getColumnIndex("facebook_id"));

        user.username = cursor.getString(cursor.getColumnIndex("username"));

        user.email = cursor.getString(cursor.getColumnIndex("email"));

        user.userPhotoURL = cursor.getString(cursor.getColumnIndex("user_photo_url"));

        user.homeTown = cursor.getString(cursor.getColumnIndex("home_town"));

        user.gender = cursor.getString(cursor.getColumnIndex("gender"));

        // Only exactly 1 counts as true, so 0, 2 or -1 all read as false.
        user.wantsDeals = cursor.getInt(cursor.getColumnIndex("wants_deals_emails")) == 1;

        user.wantsLuxury = cursor.getInt(cursor.getColumnIndex("wants_luxury_emails")) == 1;

        user.wantsNewsletter = cursor.getInt(cursor.getColumnIndex("wants_newsletter_emails")) == 1;

        user.reviewCount = cursor.getInt(cursor.getColumnIndex("review_count"));

        user.photoCount = cursor.getInt(cursor.getColumnIndex("photo_count"));

        user.cruiseCount = cursor.getInt(cursor.getColumnIndex("cruise_count"));

        // The ship_mates_count column feeds friendsCount, and the put resolver writes it back
        // under the same column.
        user.friendsCount = cursor.getInt(cursor.getColumnIndex("ship_mates_count"));

        user.blockedUserCount = cursor.getInt(cursor.getColumnIndex("blocked_user_count"));

        user.activated = cursor.getInt(cursor.getColumnIndex("activated")) == 1;

        if (!cursor.isNull(cursor.getColumnIndex("relationship_status")))
            user.relationshipStatus = cursor.getInt(cursor.getColumnIndex("relationship_status"));

        // loyaltyPoints comes from highest_loyalty_points and is read unguarded, unlike the badge
        // level next to it.
        user.loyaltyPoints = cursor.getInt(cursor.getColumnIndex("highest_loyalty_points"));

        if (!cursor.isNull(cursor.getColumnIndex("highest_loyalty_badge_level")))
            user.highestLoyaltyBadgeLevel = cursor.getInt(cursor.getColumnIndex("highest_loyalty_badge_level"));

        // This flag is guarded, unlike the others, so a NULL leaves filterOldNewsfeedPosts at its
        // default instead of reading as false.
        if (!cursor.isNull(cursor.getColumnIndex("filter_old_newsfeed_posts")))
            user.filterOldNewsfeedPosts = cursor.getInt(cursor.getColumnIndex("filter_old_newsfeed_posts")) == 1;

        user.wantsDms = cursor.getInt(cursor.getColumnIndex("wants_dms")) == 1;

        user.wantsFriendRequests = cursor.getInt(cursor.getColumnIndex("wants_friend_requests")) == 1;

        return user;
    }
}
