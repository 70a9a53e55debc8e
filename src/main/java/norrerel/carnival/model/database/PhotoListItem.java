/*
 * Represents one link between a photo and a photo list, stored in photo_list_items under the
 * composite key of photo id and list id, while also holding related Photo, User, ship, venue and
 * port objects in memory only. The static factories turn SDK PhotoEntity objects into items,
 * resolving liked and subscribed flags and stamping a creation time, with the Builder assembling
 * the fields. Items cross Android component boundaries as Parcelables, and the StorIO resolvers in
 * this package read and write the five column fields directly. Like, unlike and subscribe changes
 * go to the held Photo, not to any column here.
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

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.utils.IdGenerator;

/**
 * This class represents an entry in photo list table, tagging a photo according to
 * respective photo list.
 */
@StorIOSQLiteType(generateTableClass = false,table = "photo_list_items")
public class PhotoListItem implements NewsfeedItem.NewsfeedTypeObject {

    //region Database Stored Fields

    @StorIOSQLiteColumn(name = "photo_id", key = true)
    long photoId;

    /**
     * Second half of the composite key: the delete and update resolvers match photo_id and
     * photo_list_id together, so one photo can have one row per list. The fields are
     * package-private so those resolvers can read them without getters.
     */
    @StorIOSQLiteColumn(name = "photo_list_id", key = true)
    String photoListId;

    /**
     * Seconds since the epoch, because the Builder constructor fills it from
     * photo.getUploadedDate().toEpochSecond().
     */
    @StorIOSQLiteColumn(name = "photo_uploaded_date")
    long photoUploadedDate;

    /**
     * The factories never set this, and the Builder has no setter for it, so built items hold 0
     * until setReviewId is called; loaded items take the stored column.
     */
    @StorIOSQLiteColumn(name = "review_id")
    long reviewId;

    /**
     * Milliseconds, not seconds: newInstance passes System.currentTimeMillis(), unlike
     * photoUploadedDate above.
     */
    @StorIOSQLiteColumn(name = "photo_list_item_created_date")
    long photoListItemCreatedDate;

    //endregion

    //region Composite Fields

    private Photo photo;
    /**
     * Like photo above, this field and those below have no column annotation, so they are never
     * written to photo_list_items and come back null from the get resolver; they live only in
     * memory and through the Parcel.
     */
    private User user;

    private CruiseShip cruiseShip;

    private Venue venue;


    private Port port;
    //endregion

    public PhotoListItem() {
    }

    /**
     * Copies the Builder's values; reviewId is copied too, but the Builder offers no way to change
     * it from 0.
     */
    private PhotoListItem(Builder builder) {
        photoId = builder.photoId;
        photoListId = builder.photoListId;
        reviewId = builder.reviewId;
        photoUploadedDate = builder.photoUploadedDate;
        photoListItemCreatedDate = builder.photoListItemCreatedDate;
        setPhoto(builder.photo);
        setUser(builder.user);
        setCruiseShip(builder.cruiseShip);
        setVenue(builder.venue);
        setPort(builder.port);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * changing one order without the other shifts every later value into the wrong field.
     */
    protected PhotoListItem(Parcel in) {
        photoId = in.readLong();
        photoListId = in.readString();
        photoUploadedDate = in.readLong();
        reviewId = in.readLong();
        photoListItemCreatedDate = in.readLong();
        photo = in.readParcelable(Photo.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        cruiseShip = in.readParcelable(CruiseShip.class.getClassLoader());
        venue = in.readParcelable(Venue.class.getClassLoader());
        port = in.readParcelable(Port.class.getClassLoader());
    }

    /**
     * The entity's liked and subscribed values are Boolean objects, and a null from either is
     * treated as false before delegating.
     */
    public static PhotoListItem newInstance(PhotoEntity photoEntity, String photoListId) {
        return newInstance(
                photoEntity,
                photoListId,
                (photoEntity.hasLiked() != null) ? photoEntity.hasLiked() : false,
                (photoEntity.hasSubscribed() != null) ? photoEntity.hasSubscribed() : false
        );
    }

    /**
     * Builds the Photo and User first because the Builder constructor reads the photo's id and
     * uploaded date. Ship, venue and port are optional, and the creation stamp is the current time
     * in milliseconds.
     */
    public static PhotoListItem newInstance(PhotoEntity photoEntity,
                                            String photoListId,
                                            boolean hasLiked,
                                            boolean hasSubscribed) {
        Builder builder = new Builder(
                Photo.newInstance(photoEntity, hasLiked, hasSubscribed),
                User.newInstance(photoEntity.getUserEntity()),
                photoListId,
                System.currentTimeMillis()
        );

        if (photoEntity.getCruiseShipEntity() != null) {
            builder.cruiseShip(CruiseShip.newInstance(photoEntity.getCruiseShipEntity()));

            // A venue is attached only when a ship is present, so a venue entity on a photo with
            // no ship entity is dropped.
            if (photoEntity.getVenueEntity() != null) {
                builder.venue(Venue.newInstance(photoEntity.getVenueEntity()));
            }
        }

        // Port is checked independently of the ship.
        if (photoEntity.getPortEntity() != null) {
            builder.port(Port.newInstance(photoEntity.getPortEntity()));
        }

        return builder.build();
    }

    /**
     * Builds one item per entity in input order, deciding liked and subscribed by id membership
     * instead of the entities' own flags. For example, liked ids [5, 7] with entities 7 and 9
     * gives item 7 liked and item 9 not. photoEntities must be non-null; a null or empty id list
     * only means no item is flagged.
     */
    public static ArrayList<PhotoListItem> newPhotoListItemList(List<PhotoEntity> photoEntities,
                                                                List<Long> likedPhotoIds,
                                                                List<Long> subscribedPhotoIds,
                                                                String photoListId) {
        // A HashSet gives constant-time membership checks per entity and collapses duplicate ids.
        HashSet<Long> likedPhotoIdSet = new HashSet<>();
        if (likedPhotoIds != null && !likedPhotoIds.isEmpty()) {
            likedPhotoIdSet.addAll(likedPhotoIds);
        }

        HashSet<Long> subscribedPhotoIdSet = new HashSet<>();
        if (subscribedPhotoIds != null && !subscribedPhotoIds.isEmpty()) {
            subscribedPhotoIdSet.addAll(subscribedPhotoIds);
        }

        ArrayList<PhotoListItem> photoListItems = new ArrayList<>(photoEntities.size());
        for (int i = 0; i < photoEntities.size(); i++) {
            PhotoEntity photoEntity = photoEntities.get(i);
            photoListItems.add(newInstance(
                    photoEntity,
                    photoListId,
                    likedPhotoIdSet.contains(photoEntity.getId()),
                    subscribedPhotoIdSet.contains(photoEntity.getId())
            ));
        }

        return photoListItems;
    }

    //region Getters and Setters

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    /**
     * A null list id is replaced by a random id on first read and kept, so repeated calls return
     * the same value; the resolvers read the field directly and do not trigger this.
     */
    public String getPhotoListId() {
        if (photoListId == null) {
            photoListId = IdGenerator.getRandomId();
        }
        return photoListId;
    }

    public void setPhotoListId(String photoListId) {
        this.photoListId = photoListId;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public CruiseShip getCruiseShip() {
        return cruiseShip;
    }

    public void setCruiseShip(CruiseShip cruiseShip) {
        this.cruiseShip = cruiseShip;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Port getPort() {
        return port;
    }

    public void setPort(Port port) {
        this.port = port;
    }

    //endregion

    public boolean hasLiked() {
        // An item without a photo, such as one straight from the get resolver, reports false here.
        return photo != null && photo.hasLiked();
    }

    public boolean hasSubscribed() {
        return photo != null && photo.hasSubscribed();
    }

    /**
     * Unlike hasLiked, this method and those below dereference photo without a check, so photo
     * must be set. The guard makes repeat calls harmless: a like count of 3 becomes 4 once, and a
     * second call changes nothing.
     */
    public void likePhoto() {
        if (!photo.hasLiked()) {
            photo.setLiked(true);
            photo.setLikesCount(photo.getLikesCount() + 1);
        }
    }

    public void unlikePhoto() {
        // Decrements only when currently liked, so a count of 4 drops to 3 once and further calls
        // leave it alone.
        if (photo.hasLiked()) {
            photo.setLiked(false);
            photo.setLikesCount(photo.getLikesCount() - 1);
        }
    }

    public void setSubscribed(boolean subscribed) {
        photo.setSubscribed(subscribed);
    }

    /**
     * Uses the photo's upload time rather than photoListItemCreatedDate, which is in milliseconds;
     * photo must be non-null.
     */
    @Override
    public long getCreatedDateEpochSeconds() {
        return photo.getUploadedDateEpochSecond();
    }

    //region Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor. Null composite objects are allowed
        // because writeParcelable records a null that readParcelable turns back into null.
        dest.writeLong(photoId);
        dest.writeString(photoListId);
        dest.writeLong(photoUploadedDate);
        dest.writeLong(reviewId);
        dest.writeLong(photoListItemCreatedDate);
        dest.writeParcelable(photo, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(cruiseShip, flags);
        dest.writeParcelable(venue, flags);
        dest.writeParcelable(port,flags);
    }

    public static final Parcelable.Creator<PhotoListItem> CREATOR = new Parcelable.Creator<PhotoListItem>() {
        @Override
        public PhotoListItem createFromParcel(Parcel in) {
            return new PhotoListItem(in);
        }

        @Override
        public PhotoListItem[] newArray(int size) {
            return new PhotoListItem[size];
        }
    };
    //endregion


    @Override
    public boolean equals(Object o) {
        // reviewId is left out here and in hashCode, so two items that differ only in review id
        // are equal; the two methods must stay in step.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoListItem that = (PhotoListItem) o;
        return photoId == that.photoId &&
                photoUploadedDate == that.photoUploadedDate &&
                photoListItemCreatedDate == that.photoListItemCreatedDate &&
                Objects.equals(photoListId, that.photoListId) &&
                Objects.equals(photo, that.photo) &&
                Objects.equals(user, that.user) &&
                Objects.equals(cruiseShip, that.cruiseShip) &&
                Objects.equals(venue, that.venue) &&
                Objects.equals(port,that.port);
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into an int by XORing its high and low halves, as Long.hashCode
        // does; photoId 0x100000002 gives 1 ^ 2 = 3. Each later field is mixed in with the
        // multiply-by-31 step.
        int result = (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + (photoListId != null ? photoListId.hashCode() : 0);
        result = 31 * result + (int) (photoUploadedDate ^ (photoUploadedDate >>> 32));
        result = 31 * result + (int) (photoListItemCreatedDate ^ (photoListItemCreatedDate >>> 32));
        result = 31 * result + (photo != null ? photo.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (cruiseShip != null ? cruiseShip.hashCode() : 0);
        result = 31 * result + (venue != null ? venue.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        return result;
    }

    /**
     * Mutable staging object: each setter returns this for chaining, and build copies the current
     * values into a new item.
     */
    public static final class Builder {
        private long photoId;
        private String photoListId;
        private long photoUploadedDate;
        private long photoListItemCreatedDate;
        private Photo photo;
        private User user;
        private long reviewId;
        private CruiseShip cruiseShip;
        private Venue venue;
        private Port port;

        /**
         * Derives photoId and photoUploadedDate from the photo, so the photo and its uploaded date
         * must be non-null; createdDate is stored as given.
         */
        public Builder(Photo photo, User user,String photoListId, long createdDate) {
            photo(photo);
            user(user);
            photoId(photo.getId());
            photoListId(photoListId);
            photoUploadedDate(photo.getUploadedDate().toEpochSecond());
            photoListItemCreatedDate(createdDate);
        }

        /**
         * Leaves every field at 0 or null; an item built from it gets a random list id only when
         * getPhotoListId is first called.
         */
        public Builder() {
        }

        public Builder photoId(long val) {
            photoId = val;
            return this;
        }

        public Builder photoListId(String val) {
            photoListId = val;
            return this;
        }

        public Builder photoUploadedDate(long val) {
            photoUploadedDate = val;
            return this;
        }

        public Builder photoListItemCreatedDate(long val) {
            photoListItemCreatedDate = val;
            return this;
        }

        public Builder photo(Photo val) {
            photo = val;
            return this;
        }

        public Builder user(User val) {
            user = val;
            return this;
        }

        public Builder cruiseShip(CruiseShip val) {
            cruiseShip = val;
            return this;
        }

        public Builder venue(Venue val) {
            venue = val;
            return this;
        }

        public Builder port(Port val) {
            port = val;
            return this;
        }

        public PhotoListItem build() {
            return new PhotoListItem(this);
        }
    }
}
