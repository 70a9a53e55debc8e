/*
 * Represents one notification as a row of the notifications table and as a Parcelable that can be
 * passed between Android components. Server data enters through newInstance or newNotifications,
 * which copy a NotificationEntity through the Builder and turn its created date into epoch
 * seconds. The StorIO annotations name the columns, and the resolvers in this package read and
 * write the package-private fields directly using the same column constants. writeToParcel and the
 * Parcel constructor must keep the same field order, and equals and hashCode cover the same
 * fifteen fields.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.NotificationEntity;
import norrerel.carnival.utils.ThreeTenUtils;

@StorIOSQLiteType(table = Notification.NOTIFICATIONS_TABLE, generateTableClass = false)
public class Notification implements Parcelable {

    /**
     * Package-private so that the annotation and the delete and put resolvers in this package all
     * use this one constant, and renaming the table here changes every query together.
     */
    static final String NOTIFICATIONS_TABLE = "notifications";

    /**
     * Each constant is used as the annotation name, as the cursor lookup key in the get resolver
     * and as the ContentValues key in the put resolver, so changing a value changes all three at
     * once; they are public so queries elsewhere can name the same columns.
     */
    public static final String ID_COLUMN = "id";
    public static final String TYPE_COLUMN = "type";
    public static final String CREATED_DATE_COLUMN = "created_date";
    public static final String TITLE_COLUMN = "title";
    public static final String BODY_COLUMN = "body";
    public static final String USER_ID_COLUMN = "user_id";
    public static final String USERNAME_COLUMN = "username";
    public static final String USER_PHOTO_URL_COLUMN = "user_photo_url";
    public static final String REVIEW_TYPE_COLUMN = "review_type";
    public static final String REVIEW_ID_COLUMN = "review_id";
    public static final String CHAT_SOURCE_ID_COLUMN = "chat_source_id";
    public static final String CHAT_COMMENT_TYPE_COLUMN = "chat_comment_type";
    public static final String CHAT_ID_COLUMN = "chat_id";
    public static final String PHOTO_ID_COLUMN = "photo_id";
    public static final String PHOTO_URL_COLUMN = "photo_url";

    /**
     * The only key column: the delete and update queries match rows on this id alone, so two
     * notifications with the same id map to the same row.
     */
    @StorIOSQLiteColumn(name = ID_COLUMN, key = true)
    long id;

    @StorIOSQLiteColumn(name = TYPE_COLUMN)
    String type;

    /**
     * Seconds since the epoch, set by newInstance through toEpochSecond, not milliseconds.
     */
    @StorIOSQLiteColumn(name = CREATED_DATE_COLUMN)
    long createdDate;

    @StorIOSQLiteColumn(name = TITLE_COLUMN)
    String title;

    @StorIOSQLiteColumn(name = BODY_COLUMN)
    String body;

    @StorIOSQLiteColumn(name = USER_ID_COLUMN)
    long userId;

    @StorIOSQLiteColumn(name = USERNAME_COLUMN)
    String username;

    @StorIOSQLiteColumn(name = USER_PHOTO_URL_COLUMN)
    String userPhotoUrl;

    @StorIOSQLiteColumn(name = REVIEW_TYPE_COLUMN)
    String reviewType;

    @StorIOSQLiteColumn(name = REVIEW_ID_COLUMN)
    long reviewId;

    @StorIOSQLiteColumn(name = CHAT_SOURCE_ID_COLUMN)
    long chatSourceId;

    @StorIOSQLiteColumn(name = CHAT_COMMENT_TYPE_COLUMN)
    String chatCommentType;

    @StorIOSQLiteColumn(name = CHAT_ID_COLUMN)
    long chatId;

    @StorIOSQLiteColumn(name = PHOTO_ID_COLUMN)
    long photoId;

    @StorIOSQLiteColumn(name = PHOTO_URL_COLUMN)
    String photoUrl;

    /**
     * The get resolver builds rows through this constructor and then assigns every field from the
     * cursor, so no field is set here.
     */
    Notification() {
        //StorIO required empty constructor
    }

    /**
     * Copies every builder field as is; any builder method that was never called leaves 0 for
     * longs and null for strings.
     */
    private Notification(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.createdDate = builder.createdDate;
        this.title = builder.title;
        this.body = builder.body;
        this.userId = builder.userId;
        this.username = builder.username;
        this.userPhotoUrl = builder.userPhotoUrl;
        this.reviewType = builder.reviewType;
        this.reviewId = builder.reviewId;
        this.chatSourceId = builder.chatSourceId;
        this.chatCommentType = builder.chatCommentType;
        this.chatId = builder.chatId;
        this.photoId = builder.photoId;
        this.photoUrl = builder.photoUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes (long, string, long, string, string, long,
     * ...); reordering one side without the other shifts every later value into the wrong field.
     */
    protected Notification(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.createdDate = in.readLong();
        this.title = in.readString();
        this.body = in.readString();
        this.userId = in.readLong();
        this.username = in.readString();
        this.userPhotoUrl = in.readString();
        this.reviewType = in.readString();
        this.reviewId = in.readLong();
        this.chatSourceId = in.readLong();
        this.chatCommentType = in.readString();
        this.chatId = in.readLong();
        this.photoId = in.readLong();
        this.photoUrl = in.readString();
    }

    /**
     * The created date passes through ThreeTenUtils and is stored as epoch seconds, so a time one
     * minute after the epoch is stored as 60; the display name is stored as username, and every
     * other entity value is copied to the field of the same meaning.
     */
    public static Notification newInstance(NotificationEntity notificationEntity) {
        ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(notificationEntity.getCreatedDate());

        return new Builder()
                .id(notificationEntity.getId())
                .type(notificationEntity.getType())
                .createdDate(zonedDateTime.toEpochSecond())
                .title(notificationEntity.getTitle())
                .body(notificationEntity.getBody())
                .userId(notificationEntity.getUserId())
                .username(notificationEntity.getUserDisplayName())
                .userPhotoUrl(notificationEntity.getUserPhotoUrl())
                .reviewType(notificationEntity.getReviewType())
                .reviewId(notificationEntity.getReviewId())
                .chatSourceId(notificationEntity.getChatSourceId())
                .chatCommentType(notificationEntity.getChatCommentType())
                .chatId(notificationEntity.getChatId())
                .photoId(notificationEntity.getPhotoId())
                .photoUrl(notificationEntity.getPhotoUrl())
                .build();
    }

    /**
     * Presized to the input size and filled in input order; an empty list gives an empty result,
     * and a null list throws NullPointerException at size().
     */
    public static ArrayList<Notification> newNotifications(List<NotificationEntity> notificationEntities) {
        ArrayList<Notification> notifications = new ArrayList<>(notificationEntities.size());

        for (NotificationEntity notificationEntity : notificationEntities) {
            notifications.add(Notification.newInstance(notificationEntity));
        }

        return notifications;
    }


    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public String getReviewType() {
        return reviewType;
    }

    public long getReviewId() {
        return reviewId;
    }

    public long getChatSourceId() {
        return chatSourceId;
    }

    public String getChatCommentType() {
        return chatCommentType;
    }

    public long getChatId() {
        return chatId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getPhotoId() {
        return photoId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract the Parcel constructor reads back; null strings are allowed
     * because writeString and readString carry null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeLong(createdDate);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeLong(userId);
        dest.writeString(username);
        dest.writeString(userPhotoUrl);
        dest.writeString(reviewType);
        dest.writeLong(reviewId);
        dest.writeLong(chatSourceId);
        dest.writeString(chatCommentType);
        dest.writeLong(chatId);
        dest.writeLong(photoId);
        dest.writeString(photoUrl);
    }

    /**
     * Android finds this static field by its name CREATOR when unparcelling; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * Compares all fifteen fields: longs with == and strings with Objects.equals, so two null
     * strings count as equal; the getClass check means an instance of a subclass never equals a
     * Notification.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notification that = (Notification) o;
        return id == that.id &&
                createdDate == that.createdDate &&
                userId == that.userId &&
                reviewId == that.reviewId &&
                chatSourceId == that.chatSourceId &&
                chatId == that.chatId &&
                photoId == that.photoId &&
                Objects.equals(type, that.type) &&
                Objects.equals(title, that.title) &&
                Objects.equals(body, that.body) &&
                Objects.equals(username, that.username) &&
                Objects.equals(userPhotoUrl, that.userPhotoUrl) &&
                Objects.equals(reviewType, that.reviewType) &&
                Objects.equals(chatCommentType, that.chatCommentType) &&
                Objects.equals(photoUrl, that.photoUrl);
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals, so equal notifications hash alike; each long is folded
        // to 32 bits by XOR of its halves, so id 5 gives 5 and id 4294967296 (2^32) gives 1, and
        // each later field is added after multiplying the running result by 31, with 0 for a null
        // string.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (int) (createdDate ^ (createdDate >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (userPhotoUrl != null ? userPhotoUrl.hashCode() : 0);
        result = 31 * result + (reviewType != null ? reviewType.hashCode() : 0);
        result = 31 * result + (int) (reviewId ^ (reviewId >>> 32));
        result = 31 * result + (int) (chatSourceId ^ (chatSourceId >>> 32));
        result = 31 * result + (chatCommentType != null ? chatCommentType.hashCode() : 0);
        result = 31 * result + (int) (chatId ^ (chatId >>> 32));
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + (photoUrl != null ? photoUrl.hashCode() : 0);
        return result;
    }

    /**
     * Mutable and not thread-safe; each setter returns the builder for chaining, and fields left
     * unset default to 0 or null.
     */
    public static final class Builder {
        private long id;
        private String type;
        private long createdDate;
        private String title;
        private String body;
        private long userId;
        private String username;
        private String userPhotoUrl;
        private String reviewType;
        private long reviewId;
        private long chatSourceId;
        private String chatCommentType;
        private long chatId;
        private long photoId;
        private String photoUrl;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder createdDate(long createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder userPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
            return this;
        }

        public Builder photoId(long photoId) {
            this.photoId = photoId;
            return this;
        }

        public Builder reviewType(String reviewType) {
            this.reviewType = reviewType;
            return this;
        }

        public Builder reviewId(long reviewId) {
            this.reviewId = reviewId;
            return this;
        }

        public Builder chatSourceId(long chatSourceId) {
            this.chatSourceId = chatSourceId;
            return this;
        }

        public Builder chatCommentType(String chatCommentType) {
            this.chatCommentType = chatCommentType;
            return this;
        }

        public Builder chatId(long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder photoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        /**
         * Each call creates a new Notification from the builder's current values, so one builder
         * can produce several equal notifications.
         */
        public Notification build() {
            return new Notification(this);
        }
    }


}
