/*
 * Models an app user as one row of the users SQLite table, built from server responses through a
 * builder, passed between components as a Parcel, and compared by most profile fields. The nested
 * CurrentUser keeps the signed-in account's session token, id and display values in one private
 * SharedPreferences file, and reads that account's full row from the database by the stored id.
 * Signing in first runs the whole sign-out path, then stores the new row and session. Signing out
 * tells the server, then clears prefs keys and rows from several tables at once. The prefs file is
 * shared with User itself: setUsername writes into it when the object's id matches the stored one.
 */
package norrerel.carnival.model.database;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.LoginSignUpAnalytics;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.notification.push.SMFirebaseMessagingService;
import norrerel.carnival.utils.LoginOnUpdateUtil;

import timber.log.Timber;

/**
 * Each instance maps to one row of the users table keyed by id; the column annotations bind fields
 * to columns, and loyaltyBadges carries none, so it is not one of that table's columns.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
@StorIOSQLiteType(table = "users", generateTableClass = false)
public class User implements Parcelable {

	// Boxed so a user can have no id; isCurrentUser treats null as not current, and saveUserData
	// unboxes it, so a user saved there must have one.
	@StorIOSQLiteColumn(name = "id", key = true) Long id;
	@StorIOSQLiteColumn(name = "facebook_id") Long facebookId;
	@StorIOSQLiteColumn(name = "username") String username;
	@StorIOSQLiteColumn(name = "email") String email;
	// These two start true for rows and no-argument instances, but a Builder leaves them false
	// unless wantsDms and wantsFriendRequests are called, because the builder's own fields start
	// false and the constructor copies them.
	@StorIOSQLiteColumn(name = "wants_dms") boolean wantsDms = true;
	@StorIOSQLiteColumn(name = "wants_friend_requests") boolean wantsFriendRequests = true;
	@StorIOSQLiteColumn(name = "user_photo_url") String userPhotoURL;
	@StorIOSQLiteColumn(name = "home_town") String homeTown;
	@StorIOSQLiteColumn(name = "gender") String gender;
	@StorIOSQLiteColumn(name = "wants_deals_emails") boolean wantsDeals;
	@StorIOSQLiteColumn(name = "wants_luxury_emails") boolean wantsLuxury;
	@StorIOSQLiteColumn(name = "wants_newsletter_emails") boolean wantsNewsletter;
	@StorIOSQLiteColumn(name = "review_count") int reviewCount;
	@StorIOSQLiteColumn(name = "photo_count") int photoCount;
	@StorIOSQLiteColumn(name = "cruise_count") int cruiseCount;
	@StorIOSQLiteColumn(name = "ship_mates_count") int friendsCount;
	@StorIOSQLiteColumn(name = "blocked_user_count") int blockedUserCount;
	@StorIOSQLiteColumn(name = "activated") boolean activated = false;
	// Null means no relationship record; removeFriends deletes exactly the rows where this column
	// is not null, and isBlocked compares it with 4.
	@StorIOSQLiteColumn(name = "relationship_status") Integer relationshipStatus;
	@StorIOSQLiteColumn(name = "highest_loyalty_points") int loyaltyPoints;
	@StorIOSQLiteColumn(name = "highest_loyalty_badge_level") Integer highestLoyaltyBadgeLevel;
	// Boxed, so rows and parcels can carry null; users made by the Builder always get a non-null
	// value because the builder field is a primitive boolean.
	@StorIOSQLiteColumn(name = "filter_old_newsfeed_posts") Boolean filterOldNewsfeedPosts;

	// Sorted by level, highest first, when set through setLoyaltyBadges, and null rather than
	// empty when there are no badges.
	private ArrayList<LoyaltyBadge> loyaltyBadges;

	// No-argument constructor leaves every field at its initializer, so wantsDms and
	// wantsFriendRequests start true and activated starts false, and no setter side effects run.
	User(){}

	// Copies builder values, some through setters. The order matters: setUsername checks
	// isCurrentUser, which reads id, so id must be assigned first; building a User whose id equals
	// the stored current id therefore also rewrites the stored username.
	private User(Builder b) {
		this.id = b.id;
		this.facebookId = b.facebookId;
		this.setUsername(b.username);
		this.setEmail(b.email);
		this.userPhotoURL = b.userPhotoURL;
		this.setHomeTown(b.homeTown);
		this.setGender(b.gender);
		this.wantsDeals = b.wantsDeals;
		this.wantsDms = b.wantsDms;
		this.wantsFriendRequests = b.wantsFriendRequests;
		this.wantsLuxury = b.wantsLuxury;
		this.wantsNewsletter = b.wantsNewsletter;
		this.reviewCount = b.reviewCount;
		this.photoCount = b.photoCount;
		this.cruiseCount = b.cruiseCount;
		this.setFriendsCount(b.friendsCount);
		this.setActivated(b.activated);
		this.relationshipStatus = b.relationshipStatus;
		this.loyaltyPoints = b.loyaltyPoints;
		this.highestLoyaltyBadgeLevel = b.highestLoyaltyBadgeLevel;
		this.filterOldNewsfeedPosts = b.filterOldNewsfeedPosts;

		// Runs after highestLoyaltyBadgeLevel is copied, so a non-empty badge list overrides the
		// builder's level with the top badge's level, while a null or empty list keeps the
		// builder's value.
		this.setLoyaltyBadges(b.loyaltyBadges);
	}

	// Fluent builder whose setters each assign one field and return the same instance; unset
	// fields keep Java defaults (null, 0, false), which the User constructor copies as they are.
	public static final class Builder {
		private Long id;
		private Long facebookId;
		private String username;
		private String email;
		private String userPhotoURL;
		private String homeTown;
		private String gender;
		private ArrayList<LoyaltyBadge> loyaltyBadges;
		private Integer relationshipStatus;
		private boolean wantsDeals;
		private boolean wantsDms;
		private boolean wantsFriendRequests;
		private boolean wantsNewsletter;
		private boolean wantsLuxury;
		private int reviewCount;
		private int photoCount;
		private int cruiseCount;
		private int friendsCount;
		private boolean activated;
		private int loyaltyPoints;
		private Integer highestLoyaltyBadgeLevel;
		private boolean filterOldNewsfeedPosts;

		public Builder() {
		}

		public Builder id(Long val) {
			id = val;
			return this;
		}

		public Builder facebookId(Long val) {
			facebookId = val;
			return this;
		}

		public Builder username(String val) {
			username = val;
			return this;
		}

		public Builder email(String val) {
			email = val;
			return this;
		}

		public Builder userPhotoURL(String val) {
			userPhotoURL = val;
			return this;
		}

		public Builder homeTown(String val) {
			homeTown = val;
			return this;
		}

		public Builder gender(String val) {
			gender = val;
			return this;
		}

		public Builder wantsDeals(boolean val) {
			wantsDeals = val;
			return this;
		}

		public Builder wantsNewsletter(boolean val) {
			wantsNewsletter = val;
			return this;
		}

		public Builder wantsDms(boolean val) {
			wantsDms = val;
			return this;
		}

		public Builder wantsFriendRequests(boolean val) {
			wantsFriendRequests = val;
			return this;
		}

		public Builder wantsLuxury(boolean val) {
			wantsLuxury = val;
			return this;
		}

		public Builder reviewCount(int val) {
			reviewCount = val;
			return this;
		}

		public Builder photoCount(int val) {
			photoCount = val;
			return this;
		}

		public Builder cruiseCount(int val) {
			cruiseCount = val;
			return this;
		}

		public Builder friendsCount(int val) {
			friendsCount = val;
			return this;
		}

		public Builder activated(boolean val) {
			activated = val;
			return this;
		}

		public Builder relationshipStatus(Integer val) {
			relationshipStatus = val;
			return this;
		}

		public Builder loyaltyPoints(int val) {
			loyaltyPoints = val;
			return this;
		}

		public Builder highestLoyaltyBadgeLevel(Integer val) {
			highestLoyaltyBadgeLevel = val;
			return this;
		}

		public Builder filterOldNewsfeedPosts(boolean val) {
			filterOldNewsfeedPosts = val;
			return this;
		}

		public Builder loyaltyBadges(ArrayList<LoyaltyBadge> val) {
			loyaltyBadges = val;
			return this;
		}

		/**
		 * Each call makes a new User and, through setUsername, may write the username pref as a
		 * side effect.
		 */
		public User build() {
			return new User(this);
		}
	}

	// Badges, friendship status and the three email preferences come from the response wrapper,
	// all else from its user entity; the entity's blocking flags are inverted, so blocking
	// stranger DMs gives wantsDms false.
	public static User newInstance(UserResponse userResponse) {
		UserEntity userEntity = userResponse.getUserEntity();
		// A null badge list stays null; setLoyaltyBadges also turns an empty list into null.
		ArrayList<LoyaltyBadge> loyaltyBadges = userResponse.getLoyaltyBadgeEntities() == null
			? null
			: LoyaltyBadge.newLoyaltyBadges(userResponse.getLoyaltyBadgeEntities());

		// No friendship record leaves the status null, which isBlocked and removeFriends read as
		// no relationship.
		Integer relationshipStatus = null;
		if (userResponse.getFriendShipEntity() != null) {
			relationshipStatus = userResponse.getFriendShipEntity().getStatus();
		}

		// A null server value counts as false: null gives false, true gives true, false gives
		// false.
		boolean filterNewsfeed = userEntity.getFilterOldNewsfeedPosts() != null &&
			userEntity.getFilterOldNewsfeedPosts();

		return new Builder()
			.id(userEntity.getId())
			.facebookId(userEntity.getFacebookId())
			.username(userEntity.getDisplayName())
			.email(userEntity.getEmail())
			.userPhotoURL(userEntity.getUserPhotoURL())
			.homeTown(userEntity.getLocation())
			.gender(userEntity.getGender())
			.wantsDeals(userResponse.getDealsPreference())
			.wantsNewsletter(userResponse.getNewsletterPreference())
			.wantsLuxury(userResponse.getLuxuryPreference())
			.reviewCount(userEntity.getReviewCount())
			.photoCount(userEntity.getPhotoCount())
			.cruiseCount(userEntity.getCruiseCount())
			.friendsCount(userEntity.getShipMatesCount())
			.activated(userEntity.isActivated())
			.gender(userEntity.getGender())
			.relationshipStatus(relationshipStatus)
			.loyaltyPoints(userEntity.getLoyaltyPoints())
			.loyaltyBadges(loyaltyBadges)
			.filterOldNewsfeedPosts(filterNewsfeed)
			.wantsDms(!userEntity.isBlockingStrangerDMs())
			.wantsFriendRequests(!userEntity.isBlockingFriendRequests())
			.build();
	}

	// Lighter mapping from a bare entity: newsletter, luxury, relationship status, badges and the
	// newsfeed filter are never set, so they come out false or null, and wantsDeals is read from
	// the entity rather than a wrapper.
	public static User newInstance(UserEntity userEntity) {
		return new Builder()
			.id(userEntity.getId())
			.facebookId(userEntity.getFacebookId())
			.username(userEntity.getDisplayName())
			.email(userEntity.getEmail())
			.userPhotoURL(userEntity.getUserPhotoURL())
			.homeTown(userEntity.getLocation())
			.gender(userEntity.getGender())
			.wantsDeals(userEntity.wantsDealsEmails())
			.reviewCount(userEntity.getReviewCount())
			.photoCount(userEntity.getPhotoCount())
			.cruiseCount(userEntity.getCruiseCount())
			.friendsCount(userEntity.getShipMatesCount())
			.activated(userEntity.isActivated())
			.gender(userEntity.getGender())
			.loyaltyPoints(userEntity.getLoyaltyPoints())
			.wantsDms(!userEntity.isBlockingStrangerDMs())
			.wantsFriendRequests(!userEntity.isBlockingFriendRequests())
			.build();
	}

	// One User per response, in input order; the list is presized to the input, and an empty input
	// gives an empty list.
	public static ArrayList<User> newUsers(List<UserResponse> friendsEntities) {
		ArrayList<User> users = new ArrayList<>(friendsEntities.size());
		for (UserResponse entity : friendsEntities) {
			users.add(User.newInstance(entity));
		}

		return users;
	}

	public static Observable<User> getUser(long userId) {
		// Wrapped in just and flatMap so the database read happens at subscription, not when
		// getUser is called.
		Observable<User> oldUserObservable = Observable.just(userId)
			.flatMap(id -> DatabaseModule.getStorIOSQLite()
				.get()
				.object(User.class)
				.withQuery(
					Query.builder()
						.table("users")
						.where("id = ? ")
						.whereArgs(id)
						.build())
				.prepare()
				.asRxSingle()
				.toObservable());

		// Subscribed only if the local read yields no non-null user, because concat starts it
		// after the first source completes and first stops at the first match. The API user is
		// mapped but not written to the table here. If neither source gives a non-null user, first
		// fails with NoSuchElementException.
		Observable<User> newUserObservable = ApiClient.getUserService().getUser(userId, userId)
			.map(r -> User.newInstance(r.getResponseBody()));

		// cached user first, API result only if nothing is stored locally
		return Observable.concat(oldUserObservable, newUserObservable)
			.first(Objects::nonNull);
	}

	public Long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	// Also mirrors the name into the current-user prefs when this object is the signed-in account,
	// so CurrentUser.getUsername follows edits made through this setter.
	public void setUsername(String username) {
		this.username = username;
		if (isCurrentUser()) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(CurrentUser.PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putString(CurrentUser.PREFS_USERNAME, username).apply();
		}
	}

	public String getHomeTown() {
		return homeTown;
	}

	public void setHomeTown(String homeTown) {
		this.homeTown = homeTown;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isWantsDms() {
		return wantsDms;
	}

	public void setWantsDms(boolean wantsDms) {
		this.wantsDms = wantsDms;
	}

	public boolean isWantsFriendRequests() {
		return wantsFriendRequests;
	}

	public void setWantsFriendRequests(boolean wantsFriendRequests) {
		this.wantsFriendRequests = wantsFriendRequests;
	}

	// Trims surrounding whitespace on read only; the stored value, equals and hashCode use the
	// untrimmed string, so " x" and "x" read the same but make users unequal.
	public String getGender() {
		return gender != null
			? gender.trim()
			: gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	// A stored 0 is reported as no id: 0 gives null, null gives null, 123 gives 123.
	public Long getFacebookId() {
		if (facebookId != null && this.facebookId == 0) {
			return null;
		}

		return facebookId;
	}

	public boolean wantsDeals() {
		return wantsDeals;
	}

	public boolean wantsLuxury() {
		return wantsLuxury;
	}

	public void setWantsDeals(boolean wantsDeals) {
		this.wantsDeals = wantsDeals;
	}

	public void setWantsLuxury(boolean wantsLuxury) {
		this.wantsLuxury = wantsLuxury;
	}

	public void setWantsNewsletter(boolean wants) {
		this.wantsNewsletter = wants;
	}

	public boolean wantsNewsletter() {
		return wantsNewsletter;
	}

	public int getCruiseCount() {
		return cruiseCount;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(int friendsCount) {
		this.friendsCount = friendsCount;
	}

	public int getBlockedUserCount() {
		return blockedUserCount;
	}

	public void setBlockedUserCount(int blockedUserCount) {
		this.blockedUserCount = blockedUserCount;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public String getUserPhotoURL() {
		return userPhotoURL;
	}

	// Compares with the stored id, which is -1 when none is stored; a null id is never current,
	// and the Long is unboxed, so this is a numeric compare, not a reference compare.
	public boolean isCurrentUser() {
		return getId() != null && getId() == CurrentUser.getUserId();
	}

	public Integer getRelationshipStatus() {
		return relationshipStatus;
	}

	// Takes a primitive, so only removeRelationship can set the status back to null.
	public void setRelationshipStatus(int relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	// True only for a non-null status equal to 4; null or any other value gives false.
	public boolean isBlocked() {
		return getRelationshipStatus() != null && getRelationshipStatus() == 4;
	}

	public void removeRelationship() {
		this.relationshipStatus = null;
	}

	public Integer getHighestLoyaltyBadgeLevel() {
		return highestLoyaltyBadgeLevel;
	}

	public Boolean shouldFilterOldNewsfeedPosts() {
		return filterOldNewsfeedPosts;
	}

	public ArrayList<LoyaltyBadge> getLoyaltyBadges() {
		return loyaltyBadges;
	}

	// Copies the input before sorting, so the caller's list is not reordered. Null or empty stores
	// null and leaves highestLoyaltyBadgeLevel as it was.
	public void setLoyaltyBadges(ArrayList<LoyaltyBadge> loyaltyBadges) {
		if (loyaltyBadges == null || loyaltyBadges.isEmpty()) {
			this.loyaltyBadges = null;
			return;
		}

		// make sure the badges are ordered by level, desc
		this.loyaltyBadges = new ArrayList<>(loyaltyBadges);
		// Comparing lb2 to lb1 sorts descending: levels [2, 5, 3] become [5, 3, 2].
		Collections.sort(this.loyaltyBadges, (lb1, lb2) -> Integer.compare(lb2.getLevel(), lb1.getLevel()));

		// The first element now has the highest level, 5 in that example; saveUserData also takes
		// the rank name from this first badge.
		this.highestLoyaltyBadgeLevel = this.loyaltyBadges.get(0).getLevel();
	}

	public int getLoyaltyPoints() {
		return loyaltyPoints;
	}

	public void setFilterOldNewsfeedPosts(boolean filter) {
		this.filterOldNewsfeedPosts = filter;
	}

	/**
	 * Does not compare wantsDms, wantsFriendRequests or blockedUserCount.
	 */
	@SuppressWarnings("RedundantIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// getClass rather than instanceof, so an instance of a subclass never equals a User.
		if (o == null || getClass() != o.getClass())
			return false;
		User user = (User) o;
		if (wantsDeals != user.wantsDeals)
			return false;
		if (wantsNewsletter != user.wantsNewsletter)
			return false;
		if (wantsLuxury != user.wantsLuxury)
			return false;
		if (reviewCount != user.reviewCount)
			return false;
		if (photoCount != user.photoCount)
			return false;
		if (cruiseCount != user.cruiseCount)
			return false;
		if (friendsCount != user.friendsCount)
			return false;
		if (activated != user.activated)
			return false;
		if (loyaltyPoints != user.loyaltyPoints)
			return false;
		// Objects.equals lets two nulls match, so two users that both lack an id can still be
		// equal.
		if (!Objects.equals(id, user.id))
			return false;
		if (!Objects.equals(facebookId, user.facebookId))
			return false;
		if (!Objects.equals(username, user.username))
			return false;
		if (!Objects.equals(email, user.email))
			return false;
		if (!Objects.equals(userPhotoURL, user.userPhotoURL))
			return false;
		if (!Objects.equals(homeTown, user.homeTown))
			return false;
		if (!Objects.equals(gender, user.gender))
			return false;
		if (!Objects.equals(relationshipStatus, user.relationshipStatus))
			return false;
		if (!Objects.equals(highestLoyaltyBadgeLevel, user.highestLoyaltyBadgeLevel))
			return false;
		if (!Objects.equals(filterOldNewsfeedPosts, user.filterOldNewsfeedPosts))
			return false;
		// ArrayList equality compares badges pairwise in order, so the same badges in another
		// order are unequal; the sort in setLoyaltyBadges keeps that order stable.
		return Objects.equals(loyaltyBadges, user.loyaltyBadges);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, each folded in with the 31 multiplier and
		// nulls counted as 0, so equal users hash alike; the three fields equals skips are left
		// out here too.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (facebookId != null ? facebookId.hashCode() : 0);
		result = 31 * result + (username != null ? username.hashCode() : 0);
		result = 31 * result + (email != null ? email.hashCode() : 0);
		result = 31 * result + (userPhotoURL != null ? userPhotoURL.hashCode() : 0);
		result = 31 * result + (homeTown != null ? homeTown.hashCode() : 0);
		result = 31 * result + (gender != null ? gender.hashCode() : 0);
		result = 31 * result + (wantsDeals ? 1 : 0);
		result = 31 * result + (wantsNewsletter ? 1 : 0);
		result = 31 * result + (wantsLuxury ? 1 : 0);
		result = 31 * result + reviewCount;
		result = 31 * result + photoCount;
		result = 31 * result + cruiseCount;
		result = 31 * result + friendsCount;
		result = 31 * result + (activated ? 1 : 0);
		result = 31 * result + (relationshipStatus != null ? relationshipStatus.hashCode() : 0);
		result = 31 * result + loyaltyPoints;
		result = 31 * result + (highestLoyaltyBadgeLevel != null ? highestLoyaltyBadgeLevel.hashCode() : 0);
		result = 31 * result + (filterOldNewsfeedPosts != null ? filterOldNewsfeedPosts.hashCode() : 0);
		result = 31 * result + (loyaltyBadges != null ? loyaltyBadges.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Write order is the wire format: the Parcel constructor and readFromParcel read the same
	// fields in the same order, so a new field must go at the same position in all three.
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue stores a type tag, so a null boxed value comes back as null, which writeInt
		// or writeLong could not carry.
		dest.writeValue(this.id);
		dest.writeValue(this.facebookId);
		dest.writeString(this.username);
		dest.writeString(this.email);
		dest.writeString(this.userPhotoURL);
		dest.writeString(this.homeTown);
		dest.writeString(this.gender);
		dest.writeByte(this.wantsDeals ? (byte) 1 : (byte) 0);
		dest.writeByte(this.wantsLuxury ? (byte) 1 : (byte) 0);
		dest.writeByte(this.wantsNewsletter ? (byte) 1 : (byte) 0);
		dest.writeInt(this.reviewCount);
		dest.writeInt(this.photoCount);
		dest.writeInt(this.cruiseCount);
		dest.writeInt(this.friendsCount);
		dest.writeInt(this.blockedUserCount);
		dest.writeByte(this.activated ? (byte) 1 : (byte) 0);
		dest.writeValue(this.relationshipStatus);
		dest.writeInt(this.loyaltyPoints);
		dest.writeValue(this.highestLoyaltyBadgeLevel);
		dest.writeValue(this.filterOldNewsfeedPosts);
		dest.writeByte(this.wantsDms ? (byte) 1 : (byte) 0);
		dest.writeByte(this.wantsFriendRequests ? (byte) 1 : (byte) 0);
		// A null list is written as a marker that createTypedArrayList reads back as null.
		dest.writeTypedList(this.loyaltyBadges);
	}

	// Assigns fields directly, not through setters, so unparcelling never writes the username pref
	// and never re-sorts the badges.
	protected User(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.facebookId = (Long) in.readValue(Long.class.getClassLoader());
		this.username = in.readString();
		this.email = in.readString();
		this.userPhotoURL = in.readString();
		this.homeTown = in.readString();
		this.gender = in.readString();
		this.wantsDeals = in.readByte() != 0;
		this.wantsLuxury = in.readByte() != 0;
		this.wantsNewsletter = in.readByte() != 0;
		this.reviewCount = in.readInt();
		this.photoCount = in.readInt();
		this.cruiseCount = in.readInt();
		this.friendsCount = in.readInt();
		this.blockedUserCount = in.readInt();
		this.activated = in.readByte() != 0;
		this.relationshipStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.loyaltyPoints = in.readInt();
		this.highestLoyaltyBadgeLevel = (Integer) in.readValue(Integer.class.getClassLoader());
		this.filterOldNewsfeedPosts = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.wantsDms = in.readByte() != 0;
		this.wantsFriendRequests = in.readByte() != 0;
		this.loyaltyBadges = in.createTypedArrayList(LoyaltyBadge.CREATOR);
	}

	// Same reads as the Parcel constructor, refilling an existing instance in place.
	public void readFromParcel(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.facebookId = (Long) in.readValue(Long.class.getClassLoader());
		this.username = in.readString();
		this.email = in.readString();
		this.userPhotoURL = in.readString();
		this.homeTown = in.readString();
		this.gender = in.readString();
		this.wantsDeals = in.readByte() != 0;
		this.wantsLuxury = in.readByte() != 0;
		this.wantsNewsletter = in.readByte() != 0;
		this.reviewCount = in.readInt();
		this.photoCount = in.readInt();
		this.cruiseCount = in.readInt();
		this.friendsCount = in.readInt();
		this.blockedUserCount = in.readInt();
		this.activated = in.readByte() != 0;
		this.relationshipStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.loyaltyPoints = in.readInt();
		this.highestLoyaltyBadgeLevel = (Integer) in.readValue(Integer.class.getClassLoader());
		this.filterOldNewsfeedPosts = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.wantsDms = in.readByte() != 0;
		this.wantsFriendRequests = in.readByte() != 0;
		this.loyaltyBadges = in.createTypedArrayList(LoyaltyBadge.CREATOR);
	}

	// Lets Android rebuild a User from a Parcel through the protected constructor.
	public static final Creator<User> CREATOR = new Creator<User>() {
		public User createFromParcel(Parcel source) {
			return new User(source);
		}

		public User[] newArray(int size) {
			return new User[size];
		}
	};

	// Static helpers for the signed-in account: every value lives in the one private prefs file
	// named by PREFS_NAME, and the account's full row is fetched from the users table by the id
	// stored there.
	public static class CurrentUser {

		public static final String COUNTDOWN_MDH_VIEW = "mdh";
		public static final String COUNTDOWN_DAYS_VIEW = "days";

		public static final String NEXT_CRUISE_TAB = "next_cruise";
		public static final String ALL_CRUISES_TAB = "all_cruises";
		public static final String CRUISE_CREDITS_TAB = "cruise_credits";

		private static final String PREFS_NAME = "CURRENT_USER_PREFS";
		private static final String PREFS_SESSION_TOKEN_KEY = "session_token";
		private static final String PREFS_SHIP_TRACKING_DISCLAIMER = "ship_tracking_disclaimer";
		private static final String PREFS_UGC_ACCEPTED = "ugc_accepted";
		private static final String PREFS_APP_REVIEWED = "prefs_app_reviewed";
		/**
		 * Prefix only; hasShownReviewPrompt and setHasShownReviewPrompt append a cruise id, giving
		 * one key per cruise.
		 */
		private static final String PREFS_REVIEW_PROMPT = "prefs_review_prompt";
		private static final String PREFS_USER_ID = "user_id";
		private static final String PREFS_USERNAME = "username";
		private static final String PREFS_IMAGE_URL = "user_photo_url";
		private static final String PREFS_RANK = "user_rank";
		private static final String PREFS_COUNTDOWN_VIEW_TYPE = "countdown_view_type";
		public static final String PREFS_MY_CRUISES_TAB_SELECTION = "my_cruises_tab_selection";
		private static final String PREFS_SESSION_EXPIRED = "session_expired";
		private static final String PREFS_PRIVATE_MESSAGE_SETTING = "private_message_setting";
		private static final String PREFS_FRIEND_REQUEST_SETTING = "friend_request_setting";
		private static final String PREFS_UNREAD_NOTIFICATION_COUNT = "unread_notification_count";
		private static final String HAS_SHOWN_REVIEW_ADVICE_DIALOG = "has_shown_review_advice_dialog";
		private static final String PREFS_BIOMETRIC_ENABLED = "biometric_enabled";
		private static final String PREFS_BIOMETRIC_USERNAME = "biometric_username";
		private static final String PREFS_BIOMETRIC_PASS = "biometric_pass";

		/**
		 * Reads the row for the id stored when get is called; take(1) makes the StorIO stream,
		 * which would otherwise emit again on table changes, a single read, and logOut treats a
		 * null emission as no stored user.
		 */
		public static Observable<User> get() {
			return DatabaseModule.getStorIOSQLite()
				.get()
				.object(User.class)
				.withQuery(
					Query.builder()
						.table("users")
						.where("id = ? ")
						.whereArgs(getUserId())
						.build()
				)
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io())
				.take(1);
		}

		/**
		 * Emits the current user again whenever the stored id or the users table changes.
		 * combineLatest waits for both sides, so the just(true) gives the table side a first value
		 * and the first read needs no table change; each re-read calls get, which picks up a newly
		 * stored id.
		 */
		public static Observable<User> getAndObserve() {
			return Observable.combineLatest(
				RxSharedPreferences
					.create(
						NorreRelApp
							.getAppContext()
							.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
					)
					.getLong(PREFS_USER_ID, -1L)
					.asObservable(),
				// The changes are heard before the first read, so a write landing in between is read again; the reads
				// are handed on in order, so an earlier one never follows a later one.
				DatabaseModule
					.getStorIOSQLite()
					.observeChangesInTable("users")
					.map(changes -> true)
					.mergeWith(Observable.just(true)),
				(id, data) -> true)
				.concatMap(notUsed -> get());
		}

		/**
		 * Emits the row for each stored id value, including -1 when none is stored; the read is
		 * blocking and runs on the thread the prefs observable emits on.
		 */
		public static Observable<User> getAndObserveLoginStaus() {
			return RxSharedPreferences
				.create(
					NorreRelApp
						.getAppContext()
						.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				)
				.getLong(PREFS_USER_ID, -1L)
				.asObservable()
				.map(userId -> DatabaseModule.getStorIOSQLite()
					.get()
					.object(User.class)
					.withQuery(
						Query.builder()
							.table("users")
							.where("id = ? ")
							.whereArgs(userId)
							.build())
					.prepare()
					.executeAsBlocking());
		}

		/**
		 * Resets two per-account flags at call time; everything else waits for subscription, when
		 * logOut clears the previous account and the new row and session are stored.
		 */
		public static Observable<PutResult> logIn(APIResponse<UserResponse> response) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putBoolean(PREFS_UGC_ACCEPTED, false).apply();
			prefs.edit().putBoolean(PREFS_SHIP_TRACKING_DISCLAIMER, false).apply();

			// The map runs for each logOut emission, whether logOut reported true or false, so a
			// sign-in with no previous account still stores the new one.
			return logOut()
				.map(aBoolean -> {
					FirebaseAnalytics.getInstance(NorreRelApp.getAppContext()).setUserId(null);

					UserResponse userResponse = response.getResponseBody();
					User user = newInstance(userResponse);

					// An exception here is swallowed; the row is stored and the session saved
					// anyway.
					try {
						// The prefs hold the privacy switches, which are 'block' settings; the user row holds 'wants'.
						boolean blocksDms = userResponse.getUserEntity().isBlockingStrangerDMs();
						boolean blocksFriendRequests = userResponse.getUserEntity().isBlockingFriendRequests();

						CurrentUser.setFriendRequestSetting(blocksFriendRequests);
						CurrentUser.setPrefsPrivateMessageSetting(blocksDms);
						user.setWantsDms(!blocksDms);
						user.setWantsFriendRequests(!blocksFriendRequests);
					} catch (Exception ignored) {
					}

					// The row is written before saveUserData stores the new id, so observers keyed
					// on the stored id, such as getAndObserve, find the row when they re-read.
					PutResult putResult = DatabaseModule
						.getStorIOSQLite()
						.put()
						.object(user)
						.prepare()
						.executeAsBlocking();

					String sessionToken = response.getResponseBody().getSessionToken();
					saveUserData(
						sessionToken, user, userResponse.getUserEntity().getUnreadNotificationCount()
					);

					// Services are rebuilt with the new token only after the token has been queued
					// into the prefs.
					ApiClient.invalidateServices(sessionToken);

					LoginOnUpdateUtil.clearParseInfo();
					SMFirebaseMessagingService.forceRegisterDevice(null);
					return putResult;
				});
		}

		/**
		 * Clears the analytics user id at call time; on subscription it asks the server to log
		 * out, and a failed request is logged and replaced by one null item so local cleanup still
		 * runs.
		 */
		public static Observable<Boolean> logOut() {
			FirebaseAnalytics.getInstance(NorreRelApp.getAppContext()).setUserId(null);
			return ApiClient.getUserService().logout()
				.onErrorResumeNext(t -> {
					Timber.e(t);
					return Observable.just(null);
				})
				.flatMap(ignored -> get().flatMap(user -> {
					// Services are reset and every notification cancelled even when no user row is
					// found.
					ApiClient.invalidateServices();

					NotificationManager nm = (NotificationManager) NorreRelApp
						.getAppContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.cancelAll();

					// With no stored row it emits false and skips every removal, prefs keys
					// included.
					if (user == null) {
						return Observable.just(false);
					}

					// The removals are subscribed together by zip, so their relative order is not
					// fixed; removeSharedPrefsData commits synchronously on the thread that
					// subscribes to it.
					ArrayList<Observable<?>> observables = new ArrayList<>();
					observables.add(removeSharedPrefsData());
					observables.add(removeUserCruises());
					observables.add(removeShipReviews());
					observables.add(removeVenueReviews());
					observables.add(removePortReviews());
					observables.add(removeTips());
					observables.add(removeFriends());
					observables.add(removeMessages());
					observables.add(removePhotos());
					observables.add(removeUserCabins());
					observables.add(removeExcursionBookings());
					observables.add(removeCruiseCredits());

					// All rows of users are deleted only for an account that is not activated;
					// otherwise only rows with a relationship status go, through removeFriends.
					if (!user.isActivated()) {
						observables.add(removeUserData());
					}

					// zip emits once each removal has given its first result; only then is the
					// device registered again and true emitted.
					return Observable
						.zip(observables, (os) -> {
							SMFirebaseMessagingService.forceRegisterDevice(null);
							return true;
						});
				})).subscribeOn(Schedulers.io());
		}

		/**
		 * Needs a stored token and a positive id; removeSharedPrefsData removes the id, so
		 * getUserId then returns -1 and this returns false.
		 */
		public static boolean isLoggedIn() {
			return getSessionToken() != null && getUserId() > 0;
		}

		public static String getSessionToken() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getString(PREFS_SESSION_TOKEN_KEY, "");
		}

		/**
		 * Returns -1 when no id is stored; isLoggedIn treats any value not above 0 as signed out.
		 */
		public static long getUserId() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getLong(PREFS_USER_ID, -1L);
		}

		public static String getUsername() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getString(PREFS_USERNAME, null);
		}

		public static boolean isBiometricLoginEnabled() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_BIOMETRIC_ENABLED, false);
		}

		public static boolean hasAcceptedUgcAgreement() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_UGC_ACCEPTED, false);
		}

		public static boolean hasShownShipTrackingDisclaimer() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_SHIP_TRACKING_DISCLAIMER, false);
		}

		public static boolean hasReviewedApp() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_APP_REVIEWED, false);
		}

		/**
		 * Holds what logIn passes, the server's stranger-DM blocking flag; false when unset.
		 */
		public static boolean getDirectMessagesSetting() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_PRIVATE_MESSAGE_SETTING, false);
		}

		public static boolean hasShownReviewAdviceDialog() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(HAS_SHOWN_REVIEW_ADVICE_DIALOG, false);
		}

		/**
		 * Holds the friend-request blocking flag stored by logIn; false when unset.
		 */
		public static boolean getFriendRequestSetting() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_FRIEND_REQUEST_SETTING, false);
		}

		/**
		 * One key per cruise: cruise 42 reads "prefs_review_prompt42", defaulting to false.
		 */
		public static boolean hasShownReviewPrompt(long cruiseId) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getBoolean(PREFS_REVIEW_PROMPT + cruiseId, false);
		}

		public static void setHasShownReviewPrompt(long cruiseId) {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putBoolean(PREFS_REVIEW_PROMPT + cruiseId, true).apply();
		}

		/**
		 * logIn passes the server's blocking flag here, so the stored value is true when friend
		 * requests are blocked.
		 */
		public static void setFriendRequestSetting(boolean wantsFriendRequests) {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putBoolean(PREFS_FRIEND_REQUEST_SETTING, wantsFriendRequests).apply();
		}

		public static String getUserNameForBiometrics() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getString(PREFS_BIOMETRIC_USERNAME, "");
		}

		public static String getUserPassForBiometrics() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			return prefs.getString(PREFS_BIOMETRIC_PASS, "");
		}

		public static String getUserPhotoUrl() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getString(PREFS_IMAGE_URL, null);
		}

		public static String getRank() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getString(PREFS_RANK, "");
		}

		/**
		 * Does nothing while signed out; otherwise sends the request on the io scheduler and only
		 * logs failures, returning nothing to the caller.
		 */
		public static void sendActivationEmail() {
			if (isLoggedIn()) {
				ApiClient
					.getUserService()
					.resendActivationEmail()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						response -> {
						},
						Timber::e
					);
			}
		}

		/**
		 * Defaults to the days view; the countdown key is removed on sign-out, so each sign-in
		 * starts from that default.
		 */
		@CountdownViewType
		public static String getCountdownViewType() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getString(
				PREFS_COUNTDOWN_VIEW_TYPE,
				COUNTDOWN_DAYS_VIEW
			);
		}

		/**
		 * Ignored while signed out, so a choice made then is not kept.
		 */
		public static void saveCountdownViewType(@CountdownViewType String countdownViewType) {
			if (isLoggedIn()) {
				final SharedPreferences prefs = NorreRelApp
					.getAppContext()
					.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				prefs.edit().putString(PREFS_COUNTDOWN_VIEW_TYPE, countdownViewType).apply();
			}
		}

		/**
		 * Defaults to the all-cruises tab; unlike the countdown setter, saveMyCruisesTabSelection
		 * writes even while signed out.
		 */
		@MyCruisesTabSelection
		public static String getMyCruisesTabSelection() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getString(
				PREFS_MY_CRUISES_TAB_SELECTION,
				ALL_CRUISES_TAB
			);
		}

		public static void saveMyCruisesTabSelection(
			@MyCruisesTabSelection String myCruisesTabSelection
		) {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putString(PREFS_MY_CRUISES_TAB_SELECTION, myCruisesTabSelection).apply();
		}

		/**
		 * Emits the current count and then each change, with 0 when unset; saveUserData and
		 * setUnreadNotificationCount both feed it.
		 */
		public static Observable<Integer> getUnreadNotificationCountObservable() {
			return RxSharedPreferences
				.create(
					NorreRelApp
						.getAppContext()
						.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				)
				.getInteger(PREFS_UNREAD_NOTIFICATION_COUNT, 0)
				.asObservable();
		}

		public static int getUnreadNotificationCount() {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getInt(PREFS_UNREAD_NOTIFICATION_COUNT, 0);
		}

		public static void setUnreadNotificationCount(int unreadCount) {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putInt(PREFS_UNREAD_NOTIFICATION_COUNT, unreadCount).apply();
		}

		/**
		 * Writes the session keys in one apply so they land together; user.getId() is unboxed, so
		 * the user must have an id. Rank is the first badge's name, the highest level after
		 * setLoyaltyBadges sorts, or empty without badges.
		 */
		public static void saveUserData(
			String sessionToken, User user, int unreadNotificationCount
		) {
			String rank = "";
			try {
				ArrayList<LoyaltyBadge> loyaltyBadges = user.getLoyaltyBadges();
				if (loyaltyBadges != null && !loyaltyBadges.isEmpty()) {
					rank = loyaltyBadges.get(0).name;
				}
			} catch (NullPointerException npe) {
				// A NullPointerException while reading the badge is only logged; rank stays empty
				// and the session is still saved.
				Timber.w(npe);
			}

			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			// PREFS_SESSION_EXPIRED is reset to -1 on every save.
			prefs.edit()
				.putLong(PREFS_SESSION_EXPIRED, -1L)
				.putString(PREFS_SESSION_TOKEN_KEY, sessionToken)
				.putLong(PREFS_USER_ID, user.getId())
				.putString(PREFS_USERNAME, user.getUsername())
				.putString(PREFS_RANK, rank)
				.putString(PREFS_IMAGE_URL, user.userPhotoURL)
				.putInt(PREFS_UNREAD_NOTIFICATION_COUNT, unreadNotificationCount)
				.apply();

			// Analytics gets the id only after the prefs are queued; logIn, logOut and
			// removeSharedPrefsData set it back to null.
			FirebaseAnalytics.getInstance(NorreRelApp.getAppContext()).setUserId(
				String.valueOf(user.getId())
			);
		}

		public static void setBiometricLogonFlag(boolean isEnabled) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putBoolean(PREFS_BIOMETRIC_ENABLED, isEnabled).apply();
		}

		/**
		 * Logs the acceptance to analytics with the given context, then sets the flag, which logIn
		 * resets to false on each sign-in.
		 */
		public static void setUgcAccepted(Context context) {
			LoginSignUpAnalytics.logUgcAccepted(context);

			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putBoolean(PREFS_UGC_ACCEPTED, true).apply();
		}

		/**
		 * Sets the disclaimer flag, which logIn also resets to false on each sign-in.
		 */
		public static void setShipTrackingDisclaimerShown(Context context) {
			LoginSignUpAnalytics.logUgcAccepted(context);

			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putBoolean(PREFS_SHIP_TRACKING_DISCLAIMER, true).apply();
		}

		public static void setAppReviewed() {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putBoolean(PREFS_APP_REVIEWED, true).apply();
		}

		public static void setPrefsPrivateMessageSetting(boolean setting) {
			final SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefs.edit().putBoolean(PREFS_PRIVATE_MESSAGE_SETTING, setting).apply();
		}

		public static void setHasShownWriteReviewAdviceDialog(boolean hasShown) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putBoolean(HAS_SHOWN_REVIEW_ADVICE_DIALOG, hasShown).apply();
		}

		public static void setPrefsBiometricUsername(String username) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putString(PREFS_BIOMETRIC_USERNAME, username).apply();
		}

		public static void setPrefsBiometricPass(String password) {
			SharedPreferences prefs = NorreRelApp
				.getAppContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

			prefs.edit().putString(PREFS_BIOMETRIC_PASS, password).apply();
		}

		/**
		 * The edit is built inside map, so it runs when logOut's zip subscribes, and commit
		 * returns whether the write succeeded. Only session and display keys go; the UGC,
		 * disclaimer, review, privacy and biometric keys stay.
		 */
		private static Observable<Boolean> removeSharedPrefsData() {
			FirebaseAnalytics.getInstance(NorreRelApp.getAppContext()).setUserId(null);
			return Observable
				.just(
					NorreRelApp
						.getAppContext()
						.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				)
				.map(prefs -> prefs
					.edit()
					.remove(PREFS_SESSION_TOKEN_KEY)
					.remove(PREFS_USER_ID)
					.remove(PREFS_USERNAME)
					.remove(PREFS_RANK)
					.remove(PREFS_IMAGE_URL)
					.remove(PREFS_COUNTDOWN_VIEW_TYPE)
					.remove(PREFS_MY_CRUISES_TAB_SELECTION)
					.remove(PREFS_UNREAD_NOTIFICATION_COUNT)
					.commit()
				);
		}

		/**
		 * Removes only cruises with added = 1, by loading them and deleting them as objects; other
		 * stored cruises stay.
		 */
		private static Observable<DeleteResults<Cruise>> removeUserCruises() {
			return DatabaseModule
				.getStorIOSQLite()
				.get()
				.listOfObjects(Cruise.class)
				.withQuery(
					Query.builder()
						.table("cruises")
						.where("added = 1")
						.build()
				)
				.prepare()
				.asRxObservable()
				.flatMap(cruises -> DatabaseModule
					.getStorIOSQLite()
					.delete()
					.objects(cruises)
					.prepare()
					.asRxObservable())
				.subscribeOn(Schedulers.io());
		}

		/**
		 * Deletes users rows that have any relationship status and keeps rows without one.
		 */
		private static Observable<DeleteResult> removeFriends() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder()
					.table("users")
					.where("relationship_status  IS NOT NULL ")
					.build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		/**
		 * Deletes every row of messages; removeExcursionBookings and removeCruiseCredits clear
		 * their own tables the same way.
		 */
		private static Observable<DeleteResult> removeMessages() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder()
					.table("messages")
					.build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		private static Observable<DeleteResult> removeExcursionBookings() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder()
					.table("excursion_bookings")
					.build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		private static Observable<DeleteResult> removeCruiseCredits() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder()
					.table("cruise_credits")
					.build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		/**
		 * Deletes every row of users, the current account's row included; logOut runs it only for
		 * an account that is not activated.
		 */
		private static Observable<DeleteResult> removeUserData() {
			return DatabaseModule.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder()
					.table("users")
					.build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		/**
		 * Clears every row of ship_reviews; removeVenueReviews, removePortReviews and removeTips
		 * work the same way on their tables.
		 */
		private static Observable<DeleteResult> removeShipReviews() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder().table("ship_reviews").build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		private static Observable<DeleteResult> removeVenueReviews() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder().table("venue_reviews").build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		private static Observable<DeleteResult> removePortReviews() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder().table("port_reviews").build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		private static Observable<DeleteResult> removeTips() {
			return DatabaseModule
				.getStorIOSQLite()
				.delete()
				.byQuery(DeleteQuery.builder().table("tips").build())
				.prepare()
				.asRxObservable()
				.subscribeOn(Schedulers.io());
		}

		/**
		 * Loads every photo and deletes them as objects, so the whole table empties;
		 * removeUserCabins does the same for user_cabins.
		 */
		private static Observable<DeleteResults<Photo>> removePhotos() {
			return DatabaseModule
				.getStorIOSQLite()
				.get()
				.listOfObjects(Photo.class)
				.withQuery(
					Query.builder()
						.table("photos")
						.build()
				)
				.prepare()
				.asRxObservable()
				.flatMap(userPhotos -> DatabaseModule
					.getStorIOSQLite()
					.delete()
					.objects(userPhotos)
					.prepare()
					.asRxObservable())
				.subscribeOn(Schedulers.io());
		}

		private static Observable<DeleteResults<UserCabin>> removeUserCabins() {
			return DatabaseModule
				.getStorIOSQLite()
				.get()
				.listOfObjects(UserCabin.class)
				.withQuery(
					Query.builder()
						.table("user_cabins")
						.build()
				)
				.prepare()
				.asRxObservable()
				.flatMap(userCabins -> DatabaseModule
					.getStorIOSQLite()
					.delete()
					.objects(userCabins)
					.prepare()
					.asRxObservable())
				.subscribeOn(Schedulers.io());
		}

		/**
		 * Source-only marker annotations for the strings the countdown and tab methods take; they
		 * declare no members or allowed values.
		 */
		@Retention(RetentionPolicy.SOURCE)
		public @interface CountdownViewType {
		}

		@Retention(RetentionPolicy.SOURCE)
		public @interface MyCruisesTabSelection {
		}
	}
}
