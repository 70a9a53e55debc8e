/*
 * Holds a user's profile as Gson reads it from JSON: names, photo URLs, counts, email and privacy
 * settings, loyalty points and crew rank. It is Parcelable. writeToParcel, readFromParcel and the
 * Parcel constructor all walk the fields in one fixed order, so any change must be made in all
 * three. A few getters turn raw values into easier results, such as a missing activation date into
 * false and a zero Facebook id into null.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.UserEmailPreference;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class UserEntity implements Parcelable {

    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    long id;

    public long getId () {
        return id;
    }

    public void setId (long id) {
        this.id = id;
    }

    @SerializedName("displayname")
    String displayName;

    public String getDisplayName () {
        return displayName;
    }

    public void setDisplayName (String displayName) {
        this.displayName = displayName;
    }

    String location;

    public String getLocation () {
        return location;
    }

    /**
     * The date is kept only to test its presence: isActivated is true whenever the JSON carried a
     * non-null value here.
     */
    DateObject activated;

    public boolean isActivated () {
        return activated != null;
    }

    @SerializedName("pic")
    String userPhotoURL;

    @SerializedName("pic_medium")
    String userPhotoMedURL;

    /**
     * Prefers the medium photo when it is non-null and non-empty. Example: with pic_medium "" and
     * pic "a.jpg" it returns "a.jpg"; if both are null it returns null.
     */
    public String getUserPhotoURL () {
        return userPhotoMedURL != null && !userPhotoMedURL.isEmpty() ? userPhotoMedURL : userPhotoURL;
    }

    /**
     * Sets only the full-size URL, so while a non-empty medium URL exists, the getter keeps
     * returning the medium one instead.
     */
    public void setUserPhotoURL (String userPhotoURL) {
        this.userPhotoURL = userPhotoURL;
    }

    @SerializedName("cruises")
    int cruiseCount;

    public int getCruiseCount () {
        return cruiseCount;
    }

    @SerializedName("reviews")
    int reviewCount;

    public int getReviewCount () {
        return reviewCount;
    }

    @SerializedName("photos")
    int photoCount;

    public int getPhotoCount () {
        return photoCount;
    }

    @SerializedName("friends")
    int shipMatesCount;

    public int getShipMatesCount () {
        return shipMatesCount;
    }

    String email;

    public String getEmail () {
        return email;
    }

    String gender;

    public String getGender () {
        return gender;
    }

    @SerializedName("notify_sm_deals")
    boolean wantsDealsEmails;

    public boolean wantsDealsEmails () {
        return wantsDealsEmails;
    }

    @Expose
    @SerializedName("block_stranger_dm")
    boolean blockStrangerDM;

    @Expose
    @SerializedName("block_friend_request")
    boolean blockFriendRequest;

    public boolean isBlockingStrangerDMs () {
        return blockStrangerDM;
    }

    public boolean isBlockingFriendRequests () {
        return  blockFriendRequest;
    }

    @SerializedName("user_email_preference")
    ArrayList<UserEmailPreference> emailPreferences;

    public ArrayList<UserEmailPreference> getEmailPreferences () {
        return emailPreferences;
    }

    @SerializedName("facebook_id")
    long facebookId;

    /**
     * A primitive long defaults to 0 when the key is missing, so 0 is read as "no Facebook id" and
     * returned as null. Any other value is boxed and returned.
     */
    public Long getFacebookId () {
        return facebookId == 0L ? null : facebookId;
    }

    @SerializedName("mobile_push_unread")
    int unreadNotificationCount;

    public int getUnreadNotificationCount () {
        return unreadNotificationCount;
    }

    @SerializedName("points")
    int loyaltyPoints;

    public int getLoyaltyPoints () {
        return loyaltyPoints;
    }

    /**
     * Boxed so that null can mean the setting was never given, as distinct from true or false.
     */
    @SerializedName("newsfeed_hide_old_rollcalls")
    Boolean filterOldNewsfeedPosts;

    public Boolean getFilterOldNewsfeedPosts () {
        return filterOldNewsfeedPosts;
    }

    @SerializedName("crew_rank")
    String rank;

    public String getRank() {
        return rank;
    }

    public void setRank (String rank) {
        this.rank = rank;
    }

    //parcelable implementation
    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // This order defines the parcel layout, and readFromParcel and the Parcel constructor must
        // follow it field by field.
        dest.writeLong(this.id);
        dest.writeString(this.location);
        // The DateObject is written as a nested Parcelable and read back with its own class
        // loader; a null date comes back as null.
        dest.writeParcelable(this.activated, flags);
        dest.writeString(this.displayName);
        dest.writeString(this.email);
        dest.writeString(this.gender);
        dest.writeByte(this.wantsDealsEmails ? (byte) 1 : (byte) 0);
        dest.writeLong(this.facebookId);
        dest.writeString(this.userPhotoURL);
        dest.writeString(this.userPhotoMedURL);
        dest.writeInt(this.cruiseCount);
        dest.writeInt(this.reviewCount);
        dest.writeInt(this.photoCount);
        dest.writeInt(this.shipMatesCount);
        dest.writeInt(this.unreadNotificationCount);
        dest.writeInt(this.loyaltyPoints);
        // writeValue keeps a null Boolean as null, which a single byte could not express.
        dest.writeValue(this.filterOldNewsfeedPosts);
        dest.writeString(this.rank);
        // writeList tags each preference with its type, so the reader needs UserEmailPreference's
        // class loader to rebuild them.
        dest.writeList(this.emailPreferences);
        dest.writeByte(this.blockStrangerDM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blockFriendRequest ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance from a parcel using the same reads as the Parcel constructor,
     * so the two must stay identical.
     */
    public void readFromParcel (Parcel source) {
        this.id = source.readLong();
        this.location = source.readString();
        this.activated = source.readParcelable(DateObject.class.getClassLoader());
        this.displayName = source.readString();
        this.email = source.readString();
        this.gender = source.readString();
        this.wantsDealsEmails = source.readByte() != 0;
        this.facebookId = source.readLong();
        this.userPhotoURL = source.readString();
        this.userPhotoMedURL = source.readString();
        this.cruiseCount = source.readInt();
        this.reviewCount = source.readInt();
        this.photoCount = source.readInt();
        this.shipMatesCount = source.readInt();
        this.unreadNotificationCount = source.readInt();
        this.loyaltyPoints = source.readInt();
        this.filterOldNewsfeedPosts = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.rank = source.readString();
        // readList appends into the list it is given, so a fresh empty list is made first to avoid
        // mixing in old entries or passing null.
        this.emailPreferences = new ArrayList<>();
        source.readList(this.emailPreferences, UserEmailPreference.class.getClassLoader());
        this.blockStrangerDM = source.readByte() != 0;
        this.blockFriendRequest = source.readByte() != 0;
    }

    public UserEntity () {
    }

    /**
     * CREATOR calls this constructor, so it must read fields in the same order that writeToParcel
     * writes them.
     */
    protected UserEntity (Parcel in) {
        this.id = in.readLong();
        this.location = in.readString();
        this.activated = in.readParcelable(DateObject.class.getClassLoader());
        this.displayName = in.readString();
        this.email = in.readString();
        this.gender = in.readString();
        this.wantsDealsEmails = in.readByte() != 0;
        this.facebookId = in.readLong();
        this.userPhotoURL = in.readString();
        this.userPhotoMedURL = in.readString();
        this.cruiseCount = in.readInt();
        this.reviewCount = in.readInt();
        this.photoCount = in.readInt();
        this.shipMatesCount = in.readInt();
        this.unreadNotificationCount = in.readInt();
        this.loyaltyPoints = in.readInt();
        this.filterOldNewsfeedPosts = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.rank = in.readString();
        this.emailPreferences = new ArrayList<>();
        in.readList(this.emailPreferences, UserEmailPreference.class.getClassLoader());
        this.blockStrangerDM = in.readByte() != 0;
        this.blockFriendRequest = in.readByte() != 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel (Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray (int size) {
            return new UserEntity[size];
        }
    };

    /**
     * Int codes 0 through 4 for friendship state, kept as named constants so callers compare names
     * rather than raw numbers.
     */
    public static final int FRIENDSHIP_NEEDS_REPLY = 0;
    public static final int FRIENDSHIP_REQUESTED = 1;
    public static final int FRIENDSHIP_CONFIRMED = 2;
    public static final int FRIENDSHIP_DECLINED = 3;
    public static final int BLOCKED = 4;
}
