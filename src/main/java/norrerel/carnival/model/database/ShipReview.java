/*
 * Builds ship reviews from review-service entities, stores them as rows in a SQLite table through
 * StorIO, and passes them between Android components as a Parcelable. newShipReviews walks a
 * search result and calls newInstance once per entity, which parses the date, converts the user
 * and attribute reviews, and fills a Builder whose build() calls the private constructor. The
 * annotated fields are the table's columns and are read and written directly by the resolvers in
 * this package. The user and the attribute reviews have no column, so they live only in memory and
 * in the parcel. equals and hashCode cover the same set of fields, so keep them in step.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeReviewEntity;
import norrerel.carnival.cruiselinesdk.model.response.ReviewEntitySearchCollection;
import norrerel.carnival.model.base.Review;

/**
 * This class represents a review of a ship.
 */
@StorIOSQLiteType(generateTableClass = false, table = ShipReview.TABLE)
public class ShipReview extends Review {

    /**
     * Package-private so the put, get and delete resolvers in this package can name the same
     * table.
     */
    static final String TABLE = "ship_reviews";

    /**
     * Primary key; the update and delete resolvers match rows on this value alone.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    /**
     * Seconds since the epoch, taken from the entity's parsed zoned date string in newInstance
     * rather than kept as text.
     */
    @StorIOSQLiteColumn(name = "created_date")
    long createdDateEpochSeconds;
    @StorIOSQLiteColumn(name = "text")
    String text;
    @StorIOSQLiteColumn(name = "user_rank")
    String userRank;
    @StorIOSQLiteColumn(name = "review_title")
    String reviewTitle;
    @StorIOSQLiteColumn(name = "traveler_type")
    String travelerType;
    @StorIOSQLiteColumn(name = "ship_image_url")
    String shipImageUrl;
    @StorIOSQLiteColumn(name = "cabin_number")
    String cabinNumber;
    @StorIOSQLiteColumn(name = "sail_date")
    String sailDate;
    @StorIOSQLiteColumn(name = "rating")
    int rating;
    @StorIOSQLiteColumn(name = "float_rating")
    String floatRating;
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
    /**
     * Not part of the entity; newInstance receives it and newShipReviews works it out from the
     * caller's liked id list.
     */
    @StorIOSQLiteColumn(name = "has_liked")
    boolean hasLiked;
    @StorIOSQLiteColumn(name = "has_subscribed")
    boolean hasSubscribed;
    @StorIOSQLiteColumn(name = "verified_review")
    boolean verifiedReview;
    /**
     * Has no column, so a review read back from the database has a null user until setUser is
     * called.
     */
    private User user;

    /**
     * Also has no column; it is kept only in memory and in the parcel.
     */
    private ArrayList<ShipAttributeReview> shipAttributeReviews;

    /**
     * Used by StorIO to create an empty object for the POJO/Entity mapping.
     */
    ShipReview() {}

    /**
     * The entity's user entity must be non-null, because its rank and id are read directly. A null
     * or empty attribute list leaves shipAttributeReviews null rather than empty.
     */
    public static ShipReview newInstance(ReviewEntity entity,
                                         List<ShipAttributeReviewEntity> shipAttributeReviewEntities,
                                         boolean hasLiked, boolean hasSubscribed) {
        // ZonedDateTime.parse expects an ISO date-time with an offset or zone and throws
        // DateTimeParseException on anything else, which aborts the whole conversion.
        ZonedDateTime date = ZonedDateTime.parse(entity.getCreatedDate());
        User user = User.newInstance(entity.getUserEntity());

        ArrayList<ShipAttributeReview> shipAttributeReviews = null;
        // Both null and empty become null, so callers see one "no attributes" value.
        if (shipAttributeReviewEntities != null && !shipAttributeReviewEntities.isEmpty()) {
            shipAttributeReviews = ShipAttributeReview.newShipAttributeReviews(shipAttributeReviewEntities);
        }

        // Builder setters overwrite, so when a setter such as user(...) appears twice in this
        // chain, the later call decides the stored value.
        return new ShipReview.Builder()
                .id(entity.getId())
                .createdDateEpochSeconds(date.toEpochSecond())
                .text(entity.getText())
                .floatRating(entity.getFloatRating())
                .reviewTitle(entity.getReviewTitle())
                .userRank(entity.getUserEntity().getRank())
                .likeCount(entity.getLikeCount())
                .replyCount(entity.getReplyCount())
                .rating(entity.getRating())
                .userId(entity.getUserEntity().getId())
                .contentUrl(entity.getContentUrl())
                .user(User.newInstance(entity.getUserEntity()))
                .sourceName(entity.getSourceName())
                .sourceSlug(entity.getSourceSlug())
                .sourceId(entity.getSourceId())
                .hasLiked(hasLiked)
                .hasSubscribed(hasSubscribed)
                .user(user)
                .sailDate(entity.getSailDate())
                .cabinNumber(entity.getCabinNumber())
                .shipImageUrl(entity.getShipImageUrl())
                .verifiedReview(entity.isVerifiedReview())
                .travelerType(entity.getTravelerType())
                .shipAttributeReviews(shipAttributeReviews)
                .build();
    }

    /**
     * Each id list may be null and is then treated as empty. results.getResults() and the
     * attribute map must be non-null. The output keeps the order of the results.
     */
    public static ArrayList<ShipReview> newShipReviews(ReviewEntitySearchCollection results,
                                                        List<Long> likedReviewIds,
                                                        List<Long> subscribedIdList) {
        // Copying into hash sets makes each per-entity membership check constant time instead of a
        // scan of the list.
        HashSet<Long> likedIds = likedReviewIds != null ? new HashSet<>(likedReviewIds) : new HashSet<>();
        HashSet<Long> subscribedIds = subscribedIdList != null ? new HashSet<>(subscribedIdList) : new HashSet<>();

        // Pre-sized to the result count, since exactly one review is added per entity.
        ArrayList<ShipReview> shipReviews = new ArrayList<>(results.getResults().size());
        for (ReviewEntity entity : results.getResults()) {
            // An entity with no entry in the map gets null from get, which newInstance treats as
            // no attributes. For example, liked ids [5, 9] make entity 9 come out with hasLiked
            // true and entity 7 with false.
            ShipReview review = newInstance(
                    entity, results.getShipAttributeReviewMap().get(entity.getId()),
                    likedIds.contains(entity.getId()), subscribedIds.contains(entity.getId()));
            shipReviews.add(review);
        }
        return shipReviews;
    }

    /**
     * Copies every builder field. The attribute list is assigned directly rather than through
     * setShipAttributeReviews, so it keeps the caller's order and the very same list instance,
     * unsorted.
     */
    private ShipReview(Builder builder) {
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
        shipAttributeReviews = builder.shipAttributeReviews;
        sailDate = builder.sailDate;
        reviewTitle = builder.reviewTitle;
        cabinNumber = builder.cabinNumber;
        travelerType = builder.travelerType;
        shipImageUrl = builder.shipImageUrl;
        floatRating = builder.floatRating;
        verifiedReview = builder.verifiedReview;
        reviewTitle = builder.reviewTitle;
        userRank = builder.userRank;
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
    public String getFloatRating() {
        return floatRating;
    }

    @Override
    public String getReviewTitle() {
        return reviewTitle;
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

    @Override
    public ReviewService.Source getSource() {
        // Constant for this type, whatever the field values, so code handling any Review can tell
        // a ship review apart.
        return ReviewService.Source.SHIP;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String getSailDate() { return sailDate; }

    @Override
    public String getTravelerType() {return travelerType;}

    @Override
    public String getShipImageUrl() {
        return shipImageUrl;
    }

    @Override
    public String getCabinNumber() {
        return cabinNumber;
    }

    @Override
    public String getUserRank() {return userRank;}

    @Override
    public boolean getVerifiedReview() {
        return verifiedReview;
    }


    /**
     * @return Returns the associated ShipAttributeReviews.
     */
    public ArrayList<ShipAttributeReview> getShipAttributeReviews() {
        // Returns the held list itself, not a copy, so changes the caller makes show up in this
        // review, its equality and its parcel.
        return shipAttributeReviews;
    }

    /**
     * Stores a copy of the given list, sorted by attribute priority.
     */
    public void setShipAttributeReviews(List<ShipAttributeReview> shipAttributeReviews) {
        // Every element and its ship attribute must be non-null, or the comparator throws. A null
        // argument clears the list to null rather than to empty.
        if (shipAttributeReviews != null) {
            this.shipAttributeReviews = new ArrayList<>(shipAttributeReviews);
            // Ascending by priority; for example, priorities 3, 1, 2 come out as 1, 2, 3.
            // Collections.sort is stable, so equal priorities keep their input order.
            Collections.sort(this.shipAttributeReviews, (r1, r2) -> Integer.compare(
                    r1.getShipAttribute().getPriority(),
                    r2.getShipAttribute().getPriority()
            ));
        } else {
            this.shipAttributeReviews = null;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field;
        // adding, removing or moving one write without the matching read shifts every later value.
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
        dest.writeString(cabinNumber);
        dest.writeString(travelerType);
        dest.writeString(sailDate);
        dest.writeString(shipImageUrl);
        dest.writeString(floatRating);
        dest.writeString(reviewTitle);
        dest.writeString(userRank);
        // Parcel has no boolean write here, so flags go out as one byte, 1 or 0, and are read back
        // as "not zero".
        dest.writeByte(verifiedReview ? (byte) 1 : (byte) 0);
        dest.writeLong(sourceId);
        dest.writeByte(hasLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSubscribed ? (byte) 1 : (byte) 0);
        // The user is nested with its own parcelable logic; the reader must pass a class loader
        // that can find User.
        dest.writeParcelable(user, flags);
        // The typed list pairs with createTypedArrayList and ShipAttributeReview.CREATOR in the
        // reader, and a null list is read back as null.
        dest.writeTypedList(shipAttributeReviews);
    }

    /**
     * Mirrors writeToParcel step for step; called only through CREATOR when a parcel is unpacked.
     */
    protected ShipReview(Parcel in) {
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
        cabinNumber = in.readString();
        travelerType = in.readString();
        sailDate = in.readString();
        shipImageUrl = in.readString();
        floatRating = in.readString();
        reviewTitle = in.readString();
        userRank = in.readString();
        verifiedReview = in.readByte() != 0;
        sourceId = in.readLong();
        hasLiked = in.readByte() != 0;
        hasSubscribed = in.readByte() != 0;
        // User's own class loader is passed so the nested object can be rebuilt when the default
        // loader does not know the app's classes.
        user = in.readParcelable(User.class.getClassLoader());
        shipAttributeReviews = in.createTypedArrayList(ShipAttributeReview.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild ShipReview objects from a parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ShipReview> CREATOR = new Parcelable.Creator<ShipReview>() {
        @Override
        public ShipReview createFromParcel(Parcel source) {
            return new ShipReview(source);
        }

        @Override
        public ShipReview[] newArray(int size) {
            return new ShipReview[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass is
        // never equal to a plain ShipReview.
        if (o == null || getClass() != o.getClass()) return false;

        ShipReview that = (ShipReview) o;

        // Check attributes
        if (id != that.id) return false;
        // reviewTitle, userRank and verifiedReview take no part here or in hashCode; any field
        // added to one method has to be added to the other to keep equal objects hashing alike.
        if (createdDateEpochSeconds != that.createdDateEpochSeconds) return false;
        if (rating != that.rating) return false;
        if (!Objects.equals(floatRating, that.floatRating)) return false;
        if (likeCount != that.likeCount) return false;
        if (!Objects.equals(sailDate, that.sailDate)) return false;
        if (!Objects.equals(cabinNumber, that.cabinNumber)) return false;
        if (!Objects.equals(shipImageUrl, that.shipImageUrl)) return false;
        if (!Objects.equals(travelerType, that.travelerType)) return false;
        if (replyCount != that.replyCount) return false;
        if (userId != that.userId) return false;
        if (sourceId != that.sourceId) return false;
        if (hasLiked != that.hasLiked) return false;
        if (hasSubscribed != that.hasSubscribed) return false;
        if (!Objects.equals(text, that.text)) return false;
        if (!Objects.equals(contentUrl, that.contentUrl)) return false;
        if (!Objects.equals(sourceName, that.sourceName)) return false;
        if (!Objects.equals(sourceSlug, that.sourceSlug)) return false;
        // Delegates to User.equals, so two reviews with equal fields but different users compare
        // unequal.
        if (!Objects.equals(user, that.user)) return false;

        // ArrayList equality is element by element in order, so the same attribute reviews in a
        // different order make two reviews unequal.
        return Objects.equals(shipAttributeReviews, that.shipAttributeReviews);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example, id
        // 4294967297, which is 1 in each half, folds to 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (createdDateEpochSeconds ^ (createdDateEpochSeconds >>> 32));
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (travelerType != null ? travelerType.hashCode() : 0);
        result = 31 * result + (cabinNumber != null ? cabinNumber.hashCode() : 0);
        result = 31 * result + (shipImageUrl != null ? shipImageUrl.hashCode() : 0);
        result = 31 * result + (sailDate != null ? sailDate.hashCode() : 0);
        // Ints are added as they are; only the longs need folding.
        result = 31 * result + rating;
        result = 31 * result + likeCount;
        result = 31 * result + replyCount;
        result = 31 * result + (floatRating != null ? floatRating.hashCode() : 0);
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + (sourceSlug != null ? sourceSlug.hashCode() : 0);
        result = 31 * result + (int) (sourceId ^ (sourceId >>> 32));
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + (hasSubscribed ? 1 : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (shipAttributeReviews != null ? shipAttributeReviews.hashCode() : 0);
        return result;
    }


    /**
     * Unset fields keep Java defaults: 0, false or null. build() calls the private constructor
     * without checking anything, so each missing value passes straight into the review.
     */
    public final static class Builder {
        private long id;
        private long createdDateEpochSeconds;
        private String text;
        private String floatRating;
        private String reviewTitle;
        private int rating;
        private int likeCount;
        private int replyCount;
        private long userId;
        private String contentUrl;
        private boolean verifiedReview;
        private String userRank;
        private User user;
        private String sourceName;
        private String sourceSlug;
        private long sourceId;
        private boolean hasLiked;
        private boolean hasSubscribed;
        private String sailDate;
        private String cabinNumber;
        private String shipImageUrl;
        private String travelerType;
        private ArrayList<ShipAttributeReview> shipAttributeReviews;

        public Builder() {}

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder createdDateEpochSeconds(long createdDateEpochSeconds) {
            this.createdDateEpochSeconds = createdDateEpochSeconds;
            return this;
        }
        public Builder floatRating(String floatRating) {
            this.floatRating = floatRating;
            return this;
        }
        public Builder verifiedReview(boolean verifiedReview) {
            this.verifiedReview = verifiedReview;
            return this;
        }
        public Builder text(String text) {
            this.text = text;
            return this;
        }
        public Builder userRank(String userRank) {
            this.userRank = userRank;
            return this;
        }
        public Builder reviewTitle(String reviewTitle) {
            this.reviewTitle = reviewTitle;
            return this;
        }
        public Builder rating(int rating) {
            this.rating = rating;
            return this;
        }
        public Builder likeCount(int likeCount) {
            this.likeCount = likeCount;
            return this;
        }
        public Builder replyCount(int replyCount) {
            this.replyCount = replyCount;
            return this;
        }
        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }
        public Builder contentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }
        public Builder sourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }
        public Builder sourceSlug(String sourceSlug) {
            this.sourceSlug = sourceSlug;
            return this;
        }
        public Builder sourceId(long sourceId) {
            this.sourceId = sourceId;
            return this;
        }
        public Builder hasLiked(boolean hasLiked) {
            this.hasLiked = hasLiked;
            return this;
        }
        public Builder hasSubscribed(boolean hasSubscribed) {
            this.hasSubscribed = hasSubscribed;
            return this;
        }
        public Builder user(User user) {
            this.user = user;
            return this;
        }
        public Builder shipAttributeReviews(ArrayList<ShipAttributeReview> shipAttributeReviews) {
            this.shipAttributeReviews = shipAttributeReviews;
            return this;
        }
        public Builder cabinNumber(String cabinNumber) {
            this.cabinNumber = cabinNumber;
            return this;
        }
        public Builder travelerType(String travelerType) {
            this.travelerType = travelerType;
            return this;
        }
        public Builder sailDate(String sailDate) {
            this.sailDate = sailDate;
            return this;
        }
        public Builder shipImageUrl(String shipImageUrl) {
            this.shipImageUrl = shipImageUrl;
            return this;
        }

        /**
         * Each call creates a new ShipReview, but the attribute list is not copied, so reviews
         * built from one Builder share that list.
         */
        public ShipReview build(){
            return new ShipReview(this);
        }
    }
}
