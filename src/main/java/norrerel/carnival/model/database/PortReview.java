/*
 * Represents one review of a port, both as a row of the StorIO-mapped "port_reviews" table and as
 * a Parcelable, implementing the shared Review contract. API ReviewEntity objects become
 * PortReviews through newInstance, which converts the ISO date string to epoch seconds and
 * attaches a User. newPortReviews does the same for a list and marks each review as liked or
 * subscribed by looking up its id in two supplied id lists. The Builder stages values, and the
 * private constructor copies them. Fields in the Review contract that port reviews lack return
 * empty strings or false.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.model.base.Review;

@StorIOSQLiteType(
        table = "port_reviews",
        generateTableClass = false
)
public class PortReview extends Review {

    /**
     * Only annotated fields are columns; the User object is not stored, only its id in userId.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    /**
     * The creation time is kept as whole seconds since the Unix epoch, so any fraction of a second
     * in the API string is dropped.
     */
    @StorIOSQLiteColumn(name = "created_date")
    long createdDateEpochSeconds;
    @StorIOSQLiteColumn(name = "text")
    String text;
    @StorIOSQLiteColumn(name = "rating")
    int rating;
    @StorIOSQLiteColumn(name = "like_count")
    int likeCount;
    @StorIOSQLiteColumn(name = "reply_count")
    int replyCount;
    @StorIOSQLiteColumn(name = "user_id")
    long userId;
    @StorIOSQLiteColumn(name = "content_url")
    String contentUrl;
    @StorIOSQLiteColumn(name = "source_name")
    String sourceName;
    @StorIOSQLiteColumn(name = "source_slug")
    String sourceSlug;
    @StorIOSQLiteColumn(name = "source_id")
    long sourceId;
    @StorIOSQLiteColumn(name = "has_liked")
    boolean hasLiked;
    @StorIOSQLiteColumn(name = "has_subscribed")
    boolean hasSubscribed;

    /**
     * Not a column, so it is filled only from the API entity or a parcel and stays null on rows
     * loaded by StorIO.
     */
    private User user;

    /**
     * No-arg constructor for StorIO's generated get resolver, which sets the package-private
     * annotated fields directly.
     */
    PortReview() {
    }

    private PortReview(Builder builder) {
        this.id = builder.id;
        this.createdDateEpochSeconds = builder.createdDateEpochSeconds;
        this.text = builder.text;
        this.rating = builder.rating;
        // Like count, reply count, like state and subscribe state go through the overridden public
        // setters, which also let callers change these values after construction.
        this.setLikeCount(builder.likeCount);
        this.setReplyCount(builder.replyCount);
        this.userId = builder.userId;
        this.contentUrl = builder.contentUrl;
        this.sourceName = builder.sourceName;
        this.sourceSlug = builder.sourceSlug;
        this.sourceId = builder.sourceId;
        this.setHasLiked(builder.hasLiked);
        this.setHasSubscribed(builder.hasSubscribed);
        this.setUser(builder.user);
    }

    /**
     * Throws DateTimeParseException from ZonedDateTime.parse if the date is not an ISO zoned
     * date-time, and throws if getUserEntity() is null, because its id is read directly. The zone
     * offset is honoured, so the same instant written in two zones gives the same epoch second.
     */
    public static PortReview newInstance(ReviewEntity reviewEntity, boolean hasLiked, boolean hasSubscribed) {

        ZonedDateTime createdDate = ZonedDateTime.parse(reviewEntity.getCreatedDate());
        User user = User.newInstance(reviewEntity.getUserEntity());

        // user(...) is called twice on this builder; each call replaces the value, so the final
        // user(user) decides what is stored.
        return new Builder()
                .id(reviewEntity.getId())
                .createdDateEpochSeconds(createdDate.toEpochSecond())
                .text(reviewEntity.getText())
                .likeCount(reviewEntity.getLikeCount())
                .replyCount(reviewEntity.getReplyCount())
                .rating(reviewEntity.getRating())
                .userId(reviewEntity.getUserEntity().getId())
                .contentUrl(reviewEntity.getContentUrl())
                .user(User.newInstance(reviewEntity.getUserEntity()))
                .sourceName(reviewEntity.getSourceName())
                .sourceSlug(reviewEntity.getSourceSlug())
                .sourceId(reviewEntity.getSourceId())
                .hasLiked(hasLiked)
                .hasSubscribed(hasSubscribed)
                .user(user)
                .build();
    }

    /**
     * Builds one PortReview per entity, in input order. Null id lists count as empty, and both
     * lists are copied into HashSets so each membership test takes constant time. For example,
     * with liked ids [3, 5], a review with id 5 gets hasLiked true and one with id 4 gets false.
     */
    public static ArrayList<PortReview> newPortReviews(List<ReviewEntity> portReviewEntities, List<Long> likedReviewIds, List<Long> subscribedReviewIds) {

        HashSet<Long> likedIds = likedReviewIds != null? new HashSet<>(likedReviewIds):new HashSet<>();
        HashSet<Long> subscribedIds = subscribedReviewIds != null? new HashSet<>(subscribedReviewIds):new HashSet<>();


        // A null entity list throws at size(); an empty list yields an empty result.
        ArrayList<PortReview> portReviews = new ArrayList<>(portReviewEntities.size());

        for (ReviewEntity entity : portReviewEntities) {
            portReviews.add(PortReview.newInstance(entity, likedIds.contains(entity.getId()), subscribedIds.contains(entity.getId())));
        }

        return portReviews;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getCreatedDateEpochSeconds() {
        return createdDateEpochSeconds;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getRating() {
        return rating;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getReplyCount() {
        return replyCount;
    }

    @Override
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public String getSourceSlug() {
        return sourceSlug;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    @Override
    public boolean hasLiked() {
        return hasLiked;
    }

    @Override
    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    @Override
    public boolean hasSubscribed() {
        return hasSubscribed;
    }

    @Override
    public void setHasSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    /**
     * Fixed for this class, so code that handles any Review can tell that this review belongs to a
     * port.
     */
    @Override
    public ReviewService.Source getSource() {
        return ReviewService.Source.PORT;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Reads in the same order writeToParcel writes; each boolean travels as one byte and reads
     * back as true for any non-zero value.
     */
    protected PortReview(Parcel in) {
        id = in.readLong();
        createdDateEpochSeconds = in.readLong();
        text = in.readString();
        rating = in.readInt();
        likeCount = in.readInt();
        replyCount = in.readInt();
        userId = in.readLong();
        contentUrl = in.readString();
        sourceName = in.readString();
        sourceSlug = in.readString();
        sourceId = in.readLong();
        hasLiked = in.readByte() != 0;
        hasSubscribed = in.readByte() != 0;
        user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(createdDateEpochSeconds);
        dest.writeString(text);
        dest.writeInt(rating);
        dest.writeInt(likeCount);
        dest.writeInt(replyCount);
        dest.writeLong(userId);
        dest.writeString(contentUrl);
        dest.writeString(sourceName);
        dest.writeString(sourceSlug);
        dest.writeLong(sourceId);
        dest.writeByte((byte) (hasLiked ? 1 : 0));
        dest.writeByte((byte) (hasSubscribed ? 1 : 0));
        // User is nested as its own Parcelable; a null user is written as null and read back as
        // null.
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PortReview> CREATOR = new Parcelable.Creator<PortReview>() {
        @Override
        public PortReview createFromParcel(Parcel in) {
            return new PortReview(in);
        }

        @Override
        public PortReview[] newArray(int size) {
            return new PortReview[size];
        }
    };

    /**
     * Compares all stored fields plus the attached user, so the same review with a changed like
     * count or like state counts as a different value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PortReview that = (PortReview) o;

        if (id != that.id) return false;
        if (createdDateEpochSeconds != that.createdDateEpochSeconds)
            return false;
        if (rating != that.rating) return false;
        if (likeCount != that.likeCount) return false;
        if (replyCount != that.replyCount) return false;
        if (userId != that.userId) return false;
        if (sourceId != that.sourceId) return false;
        if (hasLiked != that.hasLiked) return false;
        if (hasSubscribed != that.hasSubscribed) return false;
        if (!Objects.equals(text, that.text)) return false;
        if (!Objects.equals(contentUrl, that.contentUrl)) return false;
        if (!Objects.equals(sourceName, that.sourceName)) return false;
        if (!Objects.equals(sourceSlug, that.sourceSlug)) return false;
        return Objects.equals(user, that.user);

    }

    @Override
    public int hashCode() {
        int result;
        // Each long is folded to an int by XOR-ing its high and low 32 bits; for example, id
        // 4294967297 has 1 in both halves, so it folds to 0.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (createdDateEpochSeconds ^ (createdDateEpochSeconds >>> 32));
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + rating;
        result = 31 * result + likeCount;
        result = 31 * result + replyCount;
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + (sourceSlug != null ? sourceSlug.hashCode() : 0);
        result = 31 * result + (int) (sourceId ^ (sourceId >>> 32));
        // Booleans contribute 1 or 0. The fields mixed in are the same set that equals compares,
        // so equal reviews always hash alike.
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + (hasSubscribed ? 1 : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    /**
     * Review fields that port reviews do not carry return empty strings here, and
     * getVerifiedReview below returns false, rather than null.
     */
    @Override
    public String getReviewTitle() {
        return "";
    }

    @Override
    public String getTravelerType() {
        return "";
    }

    @Override
    public String getSailDate() {
        return "";
    }

    @Override
    public String getCabinNumber() {
        return "";
    }

    @Override
    public String getUserRank() {
        return "";
    }

    @Override
    public String getShipImageUrl() {
        return "";
    }

    @Override
    public String getFloatRating() {
        return "";
    }

    @Override
    public boolean getVerifiedReview() {
        return false;
    }

    /**
     * Chainable staging object for PortReview; unset fields keep Java defaults (0, false or null).
     */
    public static final class Builder {
        private long id;
        private long createdDateEpochSeconds;
        private String text;
        private int rating;
        private int likeCount;
        private int replyCount;
        private long userId;
        private String contentUrl;
        private String sourceName;
        private String sourceSlug;
        private long sourceId;
        private boolean hasLiked;
        private boolean hasSubscribed;
        private User user;

        public Builder() {
        }

        public Builder id(long val) {
            this.id = val;
            return this;
        }

        public Builder createdDateEpochSeconds(long val) {
            this.createdDateEpochSeconds = val;
            return this;
        }

        public Builder text(String val) {
            this.text = val;
            return this;
        }

        public Builder rating(int val) {
            this.rating = val;
            return this;
        }

        public Builder likeCount(int val) {
            this.likeCount = val;
            return this;
        }

        public Builder replyCount(int val) {
            this.replyCount = val;
            return this;
        }

        public Builder userId(long val) {
            this.userId = val;
            return this;
        }

        public Builder contentUrl(String val) {
            this.contentUrl = val;
            return this;
        }

        public Builder sourceName(String val) {
            this.sourceName = val;
            return this;
        }

        public Builder sourceSlug(String val) {
            this.sourceSlug = val;
            return this;
        }

        public Builder sourceId(long val) {
            this.sourceId = val;
            return this;
        }

        public Builder hasLiked(boolean val) {
            this.hasLiked = val;
            return this;
        }

        public Builder hasSubscribed(boolean val) {
            this.hasSubscribed = val;
            return this;
        }

        public Builder user(User val) {
            this.user = val;
            return this;
        }

        /**
         * Each call creates a new PortReview from the current values, so one Builder can produce
         * several reviews.
         */
        public PortReview build() {
            return new PortReview(this);
        }
    }
}
