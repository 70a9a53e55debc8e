/*
 * Holds one cabin review, built from a CabinReviewEntity plus the caller's like and subscribe
 * state, and passed between Android components as a Parcelable. newCabinReviews converts a list of
 * entities by calling newInstance for each one. newInstance turns the creation date text into
 * epoch seconds and fills a Builder. The private constructor copies every Builder field, and the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. equals and
 * hashCode both cover all fifteen fields, including the user and both flags.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.CabinReviewEntity;
import norrerel.carnival.model.database.User;

public class CabinReview implements Parcelable {

    private final long id;
    /**
     * Stored as seconds since the Unix epoch, which goes into a Parcel as one long; the zone or
     * offset from the parsed date text is not kept.
     */
    private final long createdDateEpochSeconds;
    private final int rating;
    private final String text;
    private final int likeCount;
    private final int replyCount;
    private final String contentUrl;

    private final String cabinNumber;
    private final String cabinCategoryCode;
    private final String shipSlug;
    private final String shipName;
    private final String shipId;
    /**
     * Neither flag comes from the entity: both are whatever newInstance was given, so they reflect
     * the id lists the caller passed to newCabinReviews.
     */
    private final boolean hasLiked;
    private final boolean hasSubscribed;

    private final User user;

    /**
     * Reached only through Builder.build; any field never set on the Builder arrives here as 0,
     * false or null.
     */
    private CabinReview(Builder builder) {
        id = builder.id;
        createdDateEpochSeconds = builder.createdDateEpochSeconds;
        rating = builder.rating;
        text = builder.text;
        likeCount = builder.likeCount;
        replyCount = builder.replyCount;
        contentUrl = builder.contentUrl;
        cabinNumber = builder.cabinNumber;
        cabinCategoryCode = builder.cabinCategoryCode;
        shipSlug = builder.shipSlug;
        shipName = builder.shipName;
        shipId = builder.shipId;
        hasLiked = builder.hasLiked;
        hasSubscribed = builder.hasSubscribed;
        user = builder.user;
    }

    /**
     * The reads must match writeToParcel in order and in type. Adding, removing or moving a field
     * in one of the two methods shifts every later read. Booleans travel as a byte, and any
     * nonzero byte reads as true.
     */
    protected CabinReview(Parcel in) {
        id = in.readLong();
        createdDateEpochSeconds = in.readLong();
        rating = in.readInt();
        text = in.readString();
        likeCount = in.readInt();
        replyCount = in.readInt();
        contentUrl = in.readString();
        cabinNumber = in.readString();
        cabinCategoryCode = in.readString();
        shipSlug = in.readString();
        shipName = in.readString();
        shipId = in.readString();
        hasLiked = in.readByte() != 0;
        hasSubscribed = in.readByte() != 0;
        // User's class loader is passed so the platform can find User's CREATOR when it unmarshals
        // the nested object.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public static CabinReview newInstance(CabinReviewEntity cabinReviewEntity, boolean hasLiked, boolean hasSubscribed) {
        // ZonedDateTime.parse expects ISO-8601 text with an offset, such as 1970-01-01T00:01:00Z,
        // which toEpochSecond below turns into 60. Unparseable text throws DateTimeParseException
        // and null throws NullPointerException, so one bad entity ends a whole newCabinReviews
        // call.
        ZonedDateTime createdDate = ZonedDateTime.parse(cabinReviewEntity.getCreatedDate());
        User user = User.newInstance(cabinReviewEntity.getUserEntity());

        // Each Builder setter assigns one field only, so the order of the chained calls has no
        // effect on the result.
        return new CabinReview.Builder().id(cabinReviewEntity.getId()).createdDateEpochSeconds(createdDate.toEpochSecond()).rating(cabinReviewEntity.getRating())
                .text(cabinReviewEntity.getText()).user(user).likeCount(cabinReviewEntity.getLikeCount()).replyCount(cabinReviewEntity.getReplyCount())
                .contentUrl(cabinReviewEntity.getContentUrl()).cabinNumber(cabinReviewEntity.getCabinNumber()).cabinCategoryCode(cabinReviewEntity.getCabinCategoryCode())
                .shipSlug(cabinReviewEntity.getShipSlug()).shipName(cabinReviewEntity.getShipName()).shipId(cabinReviewEntity.getShipId())
                .hasLiked(hasLiked).hasSubscribed(hasSubscribed).build();
    }

    /**
     * Produces one CabinReview per entity, in input order. cabinEntityReviews must not be null
     * because its size is read. Either id list may be null, and a null list is treated as empty.
     */
    public static ArrayList<CabinReview> newCabinReviews(ArrayList<CabinReviewEntity> cabinEntityReviews, List<Long> likedCabinReviewIds, List<Long> subscribedCabinReviewIds) {
        Set<Long> likedSet, subscribedSet;
        // Copying the id lists into HashSets makes each lookup in the loop constant time rather
        // than a list scan, and duplicate ids collapse. Example: liked ids [5, 7] and a null
        // subscribed list give the entity with id 7 hasLiked true and hasSubscribed false.
        likedSet = likedCabinReviewIds != null ? new HashSet<>(likedCabinReviewIds) : new HashSet<Long>();
        subscribedSet = subscribedCabinReviewIds != null ? new HashSet<>(subscribedCabinReviewIds) : new HashSet<Long>();

        // Presized to the input count because the loop adds exactly one review per entity.
        ArrayList<CabinReview> cabinReviews = new ArrayList<>(cabinEntityReviews.size());

        for(CabinReviewEntity cabinReviewEntity : cabinEntityReviews){
            cabinReviews.add(CabinReview.newInstance(cabinReviewEntity, likedSet.contains(cabinReviewEntity.getId()), subscribedSet.contains(cabinReviewEntity.getId())));
        }

        return cabinReviews;
    }

    public long getId() {
        return id;
    }

    public long getCreatedDateEpochSeconds() {
        return createdDateEpochSeconds;
    }

    public int getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    public String getCabinCategoryCode() {
        return cabinCategoryCode;
    }

    public String getShipSlug() {
        return shipSlug;
    }

    public String getShipName() {
        return shipName;
    }

    public String getShipId() {
        return shipId;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public boolean isHasSubscribed() {
        return hasSubscribed;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the format the Parcel constructor reads back, so the two methods must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(createdDateEpochSeconds);
        dest.writeInt(rating);
        dest.writeString(text);
        dest.writeInt(likeCount);
        dest.writeInt(replyCount);
        dest.writeString(contentUrl);
        dest.writeString(cabinNumber);
        dest.writeString(cabinCategoryCode);
        dest.writeString(shipSlug);
        dest.writeString(shipName);
        dest.writeString(shipId);
        dest.writeByte((byte) (hasLiked ? 1 : 0));
        dest.writeByte((byte) (hasSubscribed ? 1 : 0));
        // The flags are forwarded so that User's own writeToParcel receives the same write flags.
        dest.writeParcelable(user, flags);
    }

    /**
     * Android's Parcelable machinery looks up this static field by the name CREATOR to rebuild
     * instances and arrays.
     */
    public static final Creator<CabinReview> CREATOR = new Creator<CabinReview>() {
        @Override
        public CabinReview createFromParcel(Parcel in) {
            return new CabinReview(in);
        }

        @Override
        public CabinReview[] newArray(int size) {
            return new CabinReview[size];
        }
    };

    /**
     * Value equality over every field, counts and flags included. Two reviews with the same id but
     * a different like count or like state therefore compare unequal. Objects.equals treats two
     * null strings or users as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain CabinReview.
        if (o == null || getClass() != o.getClass()) return false;

        CabinReview that = (CabinReview) o;

        if (id != that.id) return false;
        if (createdDateEpochSeconds != that.createdDateEpochSeconds) return false;
        if (rating != that.rating) return false;
        if (likeCount != that.likeCount) return false;
        if (replyCount != that.replyCount) return false;
        if (hasLiked != that.hasLiked) return false;
        if (hasSubscribed != that.hasSubscribed) return false;
        if (!Objects.equals(text, that.text)) return false;
        if (!Objects.equals(contentUrl, that.contentUrl)) return false;
        if (!Objects.equals(cabinNumber, that.cabinNumber)) return false;
        if (!Objects.equals(cabinCategoryCode, that.cabinCategoryCode))
            return false;
        if (!Objects.equals(shipSlug, that.shipSlug)) return false;
        if (!Objects.equals(shipName, that.shipName)) return false;
        if (!Objects.equals(shipId, that.shipId)) return false;
        return Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, which gives
        // the same result as Long.hashCode. For id 4294967297 (high word 1, low word 1) the result
        // is 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (createdDateEpochSeconds ^ (createdDateEpochSeconds >>> 32));
        // Each step multiplies the running result by 31 and adds the next field, so field order
        // changes the hash. The fields must stay the same set that equals compares, so that equal
        // reviews hash alike.
        result = 31 * result + rating;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + likeCount;
        result = 31 * result + replyCount;
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + (cabinNumber != null ? cabinNumber.hashCode() : 0);
        result = 31 * result + (cabinCategoryCode != null ? cabinCategoryCode.hashCode() : 0);
        result = 31 * result + (shipSlug != null ? shipSlug.hashCode() : 0);
        result = 31 * result + (shipName != null ? shipName.hashCode() : 0);
        result = 31 * result + (shipId != null ? shipId.hashCode() : 0);
        // Booleans add 1 or 0. Null strings and a null user add 0, which agrees with equals
        // treating two nulls as equal.
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + (hasSubscribed ? 1 : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    /**
     * A mutable builder: each setter assigns one field and returns the same builder for chaining.
     * build makes a new CabinReview from the current values on every call. One builder can
     * therefore produce several reviews, and later setter calls do not affect reviews already
     * built.
     */
    public static final class Builder {
        private long id;
        private long createdDateEpochSeconds;
        private int rating;
        private String text;
        private int likeCount;
        private int replyCount;
        private String contentUrl;
        private String cabinNumber;
        private String cabinCategoryCode;
        private String shipSlug;
        private String shipName;
        private String shipId;
        private boolean hasLiked;
        private boolean hasSubscribed;
        private User user;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder createdDateEpochSeconds(long createdDateEpochSeconds) {
            this.createdDateEpochSeconds = createdDateEpochSeconds;
            return this;
        }

        public Builder rating(int rating) {
            this.rating = rating;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder user(User val) {
            user = val;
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

        public Builder contentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder cabinNumber(String cabinNumber) {
            this.cabinNumber = cabinNumber;
            return this;
        }

        public Builder cabinCategoryCode(String cabinCategoryCode) {
            this.cabinCategoryCode = cabinCategoryCode;
            return this;
        }

        public Builder shipSlug(String shipSlug) {
            this.shipSlug = shipSlug;
            return this;
        }

        public Builder shipName(String shipName) {
            this.shipName = shipName;
            return this;
        }

        public Builder shipId(String shipId) {
            this.shipId = shipId;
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

        public CabinReview build() {
            return new CabinReview(this);
        }
    }
}
