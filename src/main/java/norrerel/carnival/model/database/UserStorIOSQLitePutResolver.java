/*
 * Gives StorIO the insert and update queries for the users table and flattens a User into
 * ContentValues under the same column names the get resolver reads. The update is keyed by id as a
 * bound argument. The insert names only the table, because its values come from
 * mapToContentValues.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class UserStorIOSQLitePutResolver extends DefaultPutResolver<User> {

    @Override
    public InsertQuery mapToInsertQuery(User object) {
        return InsertQuery.builder()
                .table("users")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(User object) {
        return UpdateQuery.builder()
                .table("users")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(User object) {
        // A capacity of 22 matches the twenty-two columns put below.
        final ContentValues contentValues = new ContentValues(22);

        contentValues.put("id", object.id);

        contentValues.put("facebook_id", object.facebookId);

        contentValues.put("username", object.username);

        contentValues.put("email", object.email);

        contentValues.put("user_photo_url", object.userPhotoURL);

        contentValues.put("home_town", object.homeTown);

        contentValues.put("gender", object.gender);

        // Flags go in as Booleans, which Android's SQLite layer stores as 1 or 0, matching the ==
        // 1 test on the read side.
        contentValues.put("wants_deals_emails", object.wantsDeals);

        contentValues.put("wants_luxury_emails", object.wantsLuxury);

        contentValues.put("wants_newsletter_emails", object.wantsNewsletter);

        contentValues.put("review_count", object.reviewCount);

        contentValues.put("photo_count", object.photoCount);

        contentValues.put("cruise_count", object.cruiseCount);

        // friendsCount is written under ship_mates_count and loyaltyPoints under
        // highest_loyalty_points, so renaming either column here needs the same change in the get
        // resolver.
        contentValues.put("ship_mates_count", object.friendsCount);

        contentValues.put("blocked_user_count", object.blockedUserCount);

        contentValues.put("activated", object.activated);

        // Nullable fields such as relationshipStatus are put as given, so a null field is stored
        // as SQL NULL.
        contentValues.put("relationship_status", object.relationshipStatus);

        contentValues.put("highest_loyalty_points", object.loyaltyPoints);

        contentValues.put("highest_loyalty_badge_level", object.highestLoyaltyBadgeLevel);

        contentValues.put("filter_old_newsfeed_posts", object.filterOldNewsfeedPosts);

        contentValues.put("wants_dms", object.wantsDms);

        contentValues.put("wants_friend_requests", object.wantsFriendRequests);

        return contentValues;
    }
}
