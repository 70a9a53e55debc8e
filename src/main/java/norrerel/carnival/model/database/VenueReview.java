/*
 * Holds one review of a venue, built from a ReviewEntity, stored as a row of venue_reviews and
 * passed between Android components as a Parcelable. newInstance and newVenueReviews turn entities
 * into reviews through the Builder and attach the caller's liked and subscribed flags. The StorIO
 * annotations name the columns that the hand-written resolvers read and write. The user object
 * travels in the parcel and counts in equals and hashCode, but it has no column, so a review
 * loaded from the database comes back with a null user.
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

/**
 * The table named here must stay in step with the literal venue_reviews used in the put, get and
 * delete resolvers.
 */
@StorIOSQLiteType(
        generateTableClass = false,
        table = "venue_reviews"
)
public class VenueReview extends Review {

    /**
     * This field is not a column. Only the builder, setUser or the parcel fill it, so rows loaded
     * by the get resolver leave it null.
     */
    private User user;

    /**
     * The get resolver calls this package-private constructor and then assigns each column field
     * directly.
     */
    VenueReview() {

    }

    /**
     * Copies every builder field. Counts and flags go through their setters, which here only
     * assign.
     */
    private VenueReview(Builder builder) {
        id = builder.id;
        createdDateEpochSeconds = builder.createdDateEpochSeconds;
        text = builder.text;
        rating = builder.rating;
        setLikeCount(builder.likeCount);
        setReplyCount(builder.replyCount);
        userId = builder.userId;
        contentUrl = builder.contentUrl;
        sourceName = builder.sourceName;
        sourceSlug = builder.sourceSlug;
        sourceId = builder.sourceId;
        setHasLiked(builder.hasLiked);
        setHasSubscribed(builder.hasSubscribed);
        setUser(builder.user);
    }

    /**
     * ZonedDateTime.parse throws DateTimeParseException if the created date string is not in ISO
     * zoned form, and it throws NullPointerException if the string is null. getUserEntity must
     * also return non-null, because its id is read below.
     */
    public static VenueReview newInstance(ReviewEntity reviewEntity, boolean hasLiked, boolean hasSubscribed) {

        ZonedDateTime createdDate = ZonedDateTime.parse(reviewEntity.getCreatedDate());

        User user = User.newInstance(reviewEntity.getUserEntity());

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
     * Converts a batch of entities and marks each review liked or subscribed when its id appears
     * in the matching list. A null id list counts as empty. Copying the lists into hash sets makes
     * each lookup constant time instead of a list scan. For example, liked ids [7, 9] give the
     * review with id 7 hasLiked true and the review with id 8 false. reviewEntities itself must
     * not be null.
     */
    public static ArrayList<VenueReview> newVenueReviews(List<ReviewEntity> reviewEntities, List<Long> likedReviewIds, List<Long> subscribedReviewIds) {

        HashSet<Long> likedReviewIdSet = likedReviewIds != null ? new HashSet<>(likedReviewIds) : new HashSet<>();
        HashSet<Long> subscribedReviewIdSet = subscribedReviewIds != null ? new HashSet<>(subscribedReviewIds) : new HashSet<>();

        ArrayList<VenueReview> venueReviews = new ArrayList<>(reviewEntities.size());

        for (ReviewEntity venueReviewEntity : reviewEntities) {
            venueReviews.add(VenueReview.newInstance(venueReviewEntity, likedReviewIdSet.contains(venueReviewEntity.getId()), subscribedReviewIdSet.contains(venueReviewEntity.getId())));
        }

        return venueReviews;

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one side changes without the
     * other, every later field is read from the wrong position.
     */
    protected VenueReview(Parcel in) {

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
        // Each boolean travels as a single byte: 1 for true and 0 for false.
        hasLiked = in.readByte() != 0;
        hasSubscribed = in.readByte() != 0;

        // User's class loader is passed so the parcel can locate that class's Parcelable creator.
        user = in.readParcelable(User.class.getClassLoader());

    }

    /**
     * This is the primary key; the resolvers' update and delete queries match on this column
     * alone.
     */
    @StorIOSQLiteColumn(
            name = "id",
            key = true
    )
    long id;

    /**
     * Holds seconds since the Unix epoch, as produced by toEpochSecond in newInstance.
     */
    @StorIOSQLiteColumn(
            name = "created_date"
    )
    long createdDateEpochSeconds;

    @StorIOSQLiteColumn(
            name = "text"
    )
    String text;

    @StorIOSQLiteColumn(
            name = "rating"
    )
    int rating;

    @StorIOSQLiteColumn(
            name = "like_count"
    )
    int likeCount;

    @StorIOSQLiteColumn(
            name = "reply_count"
    )
    int replyCount;

    @StorIOSQLiteColumn(
            name = "user_id"
    )
    long userId;

    @StorIOSQLiteColumn(
            name = "content_url"
    )
    String contentUrl;

    @StorIOSQLiteColumn(
            name = "source_name"
    )
    String sourceName;

    @StorIOSQLiteColumn(
            name = "source_slug"
    )
    String sourceSlug;

    @StorIOSQLiteColumn(
            name = "source_id"
    )
    long sourceId;

    /**
     * This per-viewer flag comes from the caller of newInstance, not from the entity. It is stored
     * as an integer, and the get resolver reads it back as true only when the stored value equals
     * 1.
     */
    @StorIOSQLiteColumn(
            name = "has_liked"
    )
    boolean hasLiked;

    @StorIOSQLiteColumn(
            name = "has_subscribed"
    )
    boolean hasSubscribed;

    /**
     * Rebuilds reviews from parcels through the Parcel constructor.
     */
    public static final Parcelable.Creator<VenueReview> CREATOR = new Parcelable.Creator<VenueReview>() {

        @Override
        public VenueReview createFromParcel(Parcel source) {
            return new VenueReview(source);
        }

        @Override
        public VenueReview[] newArray(int size) {
            return new VenueReview[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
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
     * The source is fixed for every instance and is neither stored nor parcelled.
     */
    @Override
    public ReviewService.Source getSource() {
        return ReviewService.Source.VENUE;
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
     * The write order must match the Parcel constructor field for field.
     */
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
        dest.writeByte((byte)(hasLiked ? 1 : 0));
        dest.writeByte((byte)(hasSubscribed ? 1 : 0));

        dest.writeParcelable(user, flags);

    }

    /**
     * Compares every field, including user. Two reviews with the same id still differ when their
     * counts, flags or user differ, so a database-loaded review with a null user is not equal to a
     * parcelled copy carrying a non-null user.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VenueReview that = (VenueReview)o;

        if (id != that.id) return false;
        if (createdDateEpochSeconds != that.createdDateEpochSeconds) return false;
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

    /**
     * Combines the same fields as equals using the usual 31 multiplier. Each long is folded into
     * an int by XOR-ing its high and low halves: id 1 gives 1, and id 2^32 also gives 1.
     */
    @Override
    public int hashCode() {

        int result = (int)(id ^ (id >>> 32));
        result = 31 * result + (int)(createdDateEpochSeconds ^ (createdDateEpochSeconds >>> 32));
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + rating;
        result = 31 * result + likeCount;
        result = 31 * result + replyCount;
        result = 31 * result + (int)(userId ^ (userId >>> 32));
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + (sourceSlug != null ? sourceSlug.hashCode() : 0);
        result = 31 * result + (int)(sourceId ^ (sourceId >>> 32));
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + (hasSubscribed ? 1 : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);

        return result;

    }

    /**
     * The getters from here on have no backing data for venue reviews and return an empty string,
     * or false in the case of getVerifiedReview.
     */
    @Override
    public String getReviewTitle() {
        return "";
    }

    @Override
    public String getFloatRating() {
        return "";
    }

    @Override
    public String getCabinNumber() {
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
    public boolean getVerifiedReview() {
        return false;
    }

    @Override
    public String getShipImageUrl() {
        return "";
    }

    @Override
    public String getUserRank() {
        return "";
    }

    /**
     * A fluent builder in which each setter stores one value and returns the same builder. Fields
     * never set keep Java defaults (0, false, null) when build runs.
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
            id = val;
            return this;
        }

        public Builder createdDateEpochSeconds(long val) {
            createdDateEpochSeconds = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder rating(int val) {
            rating = val;
            return this;
        }

        public Builder likeCount(int val) {
            likeCount = val;
            return this;
        }

        public Builder replyCount(int val) {
            replyCount = val;
            return this;
        }

        public Builder userId(long val) {
            userId = val;
            return this;
        }

        public Builder contentUrl(String val) {
            contentUrl = val;
            return this;
        }

        public Builder sourceName(String val) {
            sourceName = val;
            return this;
        }

        public Builder sourceSlug(String val) {
            sourceSlug = val;
            return this;
        }

        public Builder sourceId(long val) {
            sourceId = val;
            return this;
        }

        public Builder hasLiked(boolean val) {
            hasLiked = val;
            return this;
        }

        public Builder hasSubscribed(boolean val) {
            hasSubscribed = val;
            return this;
        }

        public Builder user(User val) {
            user = val;
            return this;
        }

        /**
         * Each call creates a new review from the builder's current values, so one builder can
         * produce several reviews.
         */
        public VenueReview build() {
            return new VenueReview(this);
        }

    }

}
