/*
 * Holds one photo record in three forms: a photos table row that StorIO maps through the column
 * annotations, a Parcel for Android IPC, and a Photo made from a PhotoEntity by newInstance and
 * the nested Builder. newInstance copies the entity's fields into a Builder and takes ship, venue
 * and port ids from nested entities only when they are present. It also converts the upload date
 * to epoch seconds. Getters add fallbacks such as the thumbnail, scaled, full URL chain and a -1
 * port id. The parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.Objects;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * persistance
 */
@StorIOSQLiteType(table = "photos", generateTableClass = false)
public class Photo implements Parcelable {

    /**
     * Boxed Long so it can be null; the parcel code uses writeValue and readValue so that null
     * survives the round trip.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    Long id;
    /**
     * shipId, venueId and portId stay null when newInstance finds no matching nested entity.
     */
    @StorIOSQLiteColumn(name = "ship_id")
    Long shipId;
    @StorIOSQLiteColumn(name = "venue_id")
    Long venueId;
    @StorIOSQLiteColumn(name = "port_id")
    Long portId;
    /**
     * Starts empty for the no-arg and parcel constructors. The Builder path overwrites it with
     * whatever the builder holds, which may be null.
     */
    @StorIOSQLiteColumn(name = "cabin_number")
    String cabinNumber = "";
    @StorIOSQLiteColumn(name = "photo_url")
    String photoURL;
    @StorIOSQLiteColumn(name = "photo_scaled_url")
    String photoScaledURL;
    @StorIOSQLiteColumn(name = "photo_thumbnail_url")
    String photoThumbnailURL;
    @StorIOSQLiteColumn(name = "photo_file_path")
    String photoFilePath;
    @StorIOSQLiteColumn(name = "title")
    String title;
    @StorIOSQLiteColumn(name = "write_review_section")
    int writeReviewSection;
    @StorIOSQLiteColumn(name = "category")
    String category;
    /**
     * The Java names differ from the column names here (clarifaiTag is clarifai_category, tag is
     * photo_tag), so search by column name when tracing SQL.
     */
    @StorIOSQLiteColumn(name = "clarifai_category")
    String clarifaiTag;
    @StorIOSQLiteColumn(name = "photo_tag")
    String tag;
    @StorIOSQLiteColumn(name = "comments_count")
    int commentsCount;
    @StorIOSQLiteColumn(name = "likes_count")
    int likesCount;
    @StorIOSQLiteColumn(name = "user_id")
    long userId;
    @StorIOSQLiteColumn(name = "review_id")
    long reviewId;
    /**
     * Seconds since the Unix epoch. It stays 0 when newInstance cannot convert the entity's date,
     * and getUploadedDate turns it back into a zoned time.
     */
    @StorIOSQLiteColumn(name = "uploaded_date")
    long uploadedDateEpochSecond;
    @StorIOSQLiteColumn(name = "content_url")
    String contentUrl;
    @StorIOSQLiteColumn(name = "has_liked")
    boolean hasLiked;
    @StorIOSQLiteColumn(name = "has_subscribed")
    boolean hasSubscribed;
    /**
     * Persisted flag behind isUploaded and setUploaded, and also carried through the parcel.
     */
    @StorIOSQLiteColumn(name = "has_uploaded")
    boolean uploaded  = false;

    boolean isUploaded;

    /**
     * Held only in memory: it has no column annotation and is not part of the parcel.
     */
    private float rotateAngle;



    /**
     * Rebuilds a Photo from a Parcel. The reads must mirror writeToParcel field for field, because
     * parcel data carries no names and one mismatch shifts every later value.
     */
    protected Photo(Parcel in) {
        // readValue pairs with writeValue and can restore null as well as a Long, which a plain
        // readLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        photoURL = in.readString();
        photoScaledURL = in.readString();
        photoThumbnailURL = in.readString();
        photoFilePath = in.readString();
        title = in.readString();
        writeReviewSection = in.readInt();
        category = in.readString();
        clarifaiTag = in.readString();
        tag = in.readString();
        commentsCount = in.readInt();
        likesCount = in.readInt();
        shipId = (Long) in.readValue(Long.class.getClassLoader());
        venueId = (Long) in.readValue(Long.class.getClassLoader());
        portId = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readLong();
        reviewId = in.readLong();
        uploadedDateEpochSecond = in.readLong();
        contentUrl = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        uploaded = in.readByte() != 0;
        hasLiked = in.readByte() != 0;
        hasSubscribed = in.readByte() != 0;
    }

    /**
     * Used only by Builder.build. Fields the builder never holds, such as category, tag and
     * reviewId, keep their Java defaults of null or 0, and uploaded keeps false.
     */
    private Photo(Builder builder) {
        id = builder.id;
        photoURL = builder.photoURL;
        photoScaledURL = builder.photoScaledURL;
        photoThumbnailURL = builder.photoThumbnailURL;
        photoFilePath = builder.photoFilePath;
        title = builder.title;
        setCommentsCount(builder.commentsCount);
        setLikesCount(builder.likesCount);
        shipId = builder.shipId;
        cabinNumber = builder.cabinNumber;
        venueId = builder.venueId;
        portId = builder.portId;
        userId = builder.userId;
        uploadedDateEpochSecond = builder.uploadedDateEpochSecond;
        contentUrl = builder.contentUrl;
        hasLiked = builder.hasLiked;
        hasSubscribed = builder.hasSubscribed;
    }

    public Photo() {
    }

    /**
     * Converts a PhotoEntity plus the caller's liked and subscribed state into a Photo. Nested
     * ship, venue and port entities are optional, and when one is null its id stays null in the
     * result.
     */
    public static Photo newInstance(PhotoEntity photoEntity, boolean hasLiked, boolean hasSubscribed) {
        final Photo.Builder builder = new Photo.Builder()
                .id(photoEntity.getId())
                .photoURL(photoEntity.getPhotoURL())
                .photoScaledURL(photoEntity.getPhotoScaledURL())
                .photoThumbnailURL(photoEntity.getPhotoThumbnailURL())
                .title(photoEntity.getTitle())
                .commentsCount(photoEntity.getCommentsCount())
                .likesCount(photoEntity.getLikesCount())
                .cabinNumber(photoEntity.getCabinNumber())
                .userId(photoEntity.getUserId())
                .contentUrl(photoEntity.getContentUrl())
                .hasLiked(hasLiked)
                .hasSubscribed(hasSubscribed)
                .tag(photoEntity.getTag());

        if (photoEntity.getCruiseShipEntity() != null) {
            builder.shipId(photoEntity.getCruiseShipEntity().getId());
        }
        if (photoEntity.getVenueEntity() != null) {
            builder.venueId(photoEntity.getVenueEntity().getId());
        }
        if (photoEntity.getPortEntity() != null) {
            builder.portId(photoEntity.getPortEntity().getId());
        }

        // The date goes through ThreeTenUtils; if that yields null, the epoch-second field keeps
        // the builder default of 0.
        ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(photoEntity.getUploadedDate());
        if (zonedDateTime != null) {
            builder.uploadedDateEpochSecond(zonedDateTime.toEpochSecond());
        }

        return builder.build();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    /**
     * Returns the first non-empty URL from thumbnail, then scaled, then full. For example, with an
     * empty thumbnail and a scaled URL s, the result is s. TextUtils.isEmpty treats null and empty
     * alike, so a null photoURL comes back when all three are unset.
     */
    public String getThumbnailUrl() {
        if (!TextUtils.isEmpty(photoThumbnailURL)) {
            return photoThumbnailURL;
        } else if (!TextUtils.isEmpty(photoScaledURL)) {
            return photoScaledURL;
        }
        return photoURL;
    }

    /**
     * Same fallback as getThumbnailUrl without the thumbnail step.
     */
    public String getScaledUrl() {
        if (!TextUtils.isEmpty(photoScaledURL)) {
            return photoScaledURL;
        }
        return photoURL;
    }

    public String getPhotoFilePath() {
        return photoFilePath;
    }

    public void setPhotoFilePath(String photoFilePath) {
        this.photoFilePath = photoFilePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public Long getShipId() {
        return shipId;
    }

    public void setShipId(Long shipId) {
        this.shipId = shipId;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    public void setCabinNumber(String cabinNumber) {
        this.cabinNumber = cabinNumber;
    }

    public Long getVenueId() {
        return venueId;
    }

    /**
     * Returns -1 instead of null when no port is set, so unboxing the result never throws. The
     * field itself keeps null.
     */
    public Long getPortId() {
        if (portId == null) {
            return -1L;
        } else {
            return portId;
        }
    }

    public void setPortId(Long portId) {
        this.portId = portId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Interprets the stored seconds in the device's default zone, so one stored value shows
     * different local times in different zones; 0 yields the epoch instant.
     */
    public ZonedDateTime getUploadedDate() {
        return Instant.ofEpochSecond(uploadedDateEpochSecond).atZone(ZoneId.systemDefault());
    }

    public long getUploadedDateEpochSecond() {
        return uploadedDateEpochSecond;
    }

    public void setUploadedDateEpochSecond(long uploadedDateEpochSecond) {
        this.uploadedDateEpochSecond = uploadedDateEpochSecond;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public boolean hasLiked() {
        return hasLiked;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public boolean hasSubscribed() {
        return hasSubscribed;
    }

    public void setSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }


    public int getWriteReviewSection() {
        return writeReviewSection;
    }

    public void setWriteReviewSection(int writeReviewSection) {
        this.writeReviewSection = writeReviewSection;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClarifaiTag() {
        return clarifaiTag;
    }

    public void setClarifaiTag(String clarifaiTag) {
        this.clarifaiTag = clarifaiTag;
    }


    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the layout that Photo(Parcel) reads back, so a new field must go
        // in at the same position in both methods.
        dest.writeValue(id);
        dest.writeString(photoURL);
        dest.writeString(photoScaledURL);
        dest.writeString(photoThumbnailURL);
        dest.writeString(photoFilePath);
        dest.writeString(title);
        dest.writeInt(writeReviewSection);
        dest.writeString(category);
        dest.writeString(clarifaiTag);
        dest.writeString(tag);
        dest.writeInt(commentsCount);
        dest.writeInt(likesCount);
        dest.writeValue(shipId);
        dest.writeValue(venueId);
        dest.writeValue(portId);
        dest.writeLong(userId);
        dest.writeLong(reviewId);
        dest.writeLong(uploadedDateEpochSecond);
        dest.writeString(contentUrl);
        // Booleans go out as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeByte((byte) (hasLiked ? 1 : 0));
        dest.writeByte((byte) (hasSubscribed ? 1 : 0));
    }

    /**
     * Compares the same seventeen fields that hashCode mixes, so equal photos hash alike. Keep the
     * two lists in step when adding fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps a subclass instance unequal to a
        // plain Photo.
        if (o == null || getClass() != o.getClass()) return false;
        Photo photo = (Photo) o;
        return commentsCount == photo.commentsCount &&
                likesCount == photo.likesCount &&
                userId == photo.userId &&
                uploadedDateEpochSecond == photo.uploadedDateEpochSecond &&
                hasLiked == photo.hasLiked &&
                hasSubscribed == photo.hasSubscribed &&
                Objects.equals(id, photo.id) &&
                Objects.equals(photoURL, photo.photoURL) &&
                Objects.equals(photoScaledURL, photo.photoScaledURL) &&
                Objects.equals(photoThumbnailURL, photo.photoThumbnailURL) &&
                Objects.equals(photoFilePath, photo.photoFilePath) &&
                Objects.equals(title, photo.title) &&
                Objects.equals(shipId, photo.shipId) &&
                Objects.equals(cabinNumber, photo.cabinNumber) &&
                Objects.equals(venueId, photo.venueId) &&
                Objects.equals(portId, photo.portId) &&
                Objects.equals(contentUrl, photo.contentUrl);
    }

    @Override
    public int hashCode() {

        // Accumulates with the usual multiplier of 31, and a null reference contributes 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (photoURL != null ? photoURL.hashCode() : 0);
        result = 31 * result + (photoScaledURL != null ? photoScaledURL.hashCode() : 0);
        result = 31 * result + (photoThumbnailURL != null ? photoThumbnailURL.hashCode() : 0);
        result = 31 * result + (photoFilePath != null ? photoFilePath.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + commentsCount;
        result = 31 * result + likesCount;
        result = 31 * result + (shipId != null ? shipId.hashCode() : 0);
        result = 31 * result + (cabinNumber != null ? cabinNumber.hashCode() : 0);
        result = 31 * result + (venueId != null ? venueId.hashCode() : 0);
        result = 31 * result + (portId != null ? portId.hashCode() : 0);
        // Folds the 64-bit value into 32 bits by XORing its high half into the low half. For
        // userId 5 this gives 5, and for 4294967296 (1 shifted left by 32) it gives 1.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (uploadedDateEpochSecond ^ (uploadedDateEpochSecond >>> 32));
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        // Each boolean contributes 1 or 0 before the next multiply.
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + (hasSubscribed ? 1 : 0);
        return result;
    }

    /**
     * Fluent builder used by newInstance. Each setter returns this so calls chain, and build hands
     * the whole builder to the private Photo constructor.
     */
    public static final class Builder {
        private Long id;
        private String photoURL;
        private String photoScaledURL;
        private String photoThumbnailURL;
        private String photoFilePath;
        private String title;
        private int commentsCount;
        private int likesCount;
        private Long shipId;
        private String cabinNumber;
        private Long venueId;
        private Long portId;
        private long userId;
        private long uploadedDateEpochSecond;
        private String contentUrl;
        private boolean hasLiked;
        private boolean hasSubscribed;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder photoURL(String photoURL) {
            this.photoURL = photoURL;
            return this;
        }

        public Builder photoScaledURL(String photoScaledURL) {
            this.photoScaledURL = photoScaledURL;
            return this;
        }

        public Builder photoThumbnailURL(String photoThumbnailURL) {
            this.photoThumbnailURL = photoThumbnailURL;
            return this;
        }

        public Builder photoFilePath(String photoFilePath) {
            this.photoFilePath = photoFilePath;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder commentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
            return this;
        }

        public Builder likesCount(int likesCount) {
            this.likesCount = likesCount;
            return this;
        }

        public Builder shipId(Long shipId) {
            this.shipId = shipId;
            return this;
        }

        public Builder cabinNumber(String cabinNumber) {
            this.cabinNumber = cabinNumber;
            return this;
        }

        public Builder venueId(Long venueId) {
            this.venueId = venueId;
            return this;
        }

        public Builder portId(Long portId) {
            this.portId = portId;
            return this;
        }

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder uploadedDateEpochSecond(long uploadedDateEpochSecond) {
            this.uploadedDateEpochSecond = uploadedDateEpochSecond;
            return this;
        }

        public Builder contentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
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

        public Photo build() {
            return new Photo(this);
        }

        // No-op: the builder does not keep these values.
        public Builder writeReviewSection(String section) {
            return this;
        }

        /**
         * Like writeReviewSection, this returns the builder without storing its argument, so
         * category on the built Photo stays null.
         */
        public Builder category(String category) {
            return this;
        }

        /**
         * Also returns the builder without keeping the argument, so the built Photo's tag stays
         * null.
         */
        public Builder tag(String tag) {
            return this;
        }

    }
}
