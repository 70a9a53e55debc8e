/*
 * Holds one user's cabin record: a row of the "user_cabins" table mapped by StorIO, which can also
 * be passed between Android components as a Parcelable. Instances are made through the Builder, by
 * copying another UserCabin, or by converting a UserCabinEntity from the cruise-line SDK. Each of
 * the six photo slots keeps two values: a Photo object and a photo id column. The photo setters
 * keep the two in step, so setting or clearing a Photo also sets or clears its id. Rating setters
 * store 0 as null, and every path that builds an object goes through them.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserCabinEntity;

import timber.log.Timber;

/**
 * generateTableClass = false stops StorIO from generating a table class, so the table and its
 * columns must be declared elsewhere with exactly these names.
 */
@StorIOSQLiteType(table = "user_cabins", generateTableClass = false)
@SuppressWarnings("WeakerAccess")
public class UserCabin implements Parcelable {

    /**
     * Parcelable factory; each incoming Parcel is decoded by the protected Parcel constructor,
     * which reads fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<UserCabin> CREATOR = new Parcelable.Creator<UserCabin>() {
        @Override
        public UserCabin createFromParcel(Parcel in) {
            return new UserCabin(in);
        }

        @Override
        public UserCabin[] newArray(int size) {
            return new UserCabin[size];
        }
    };

    /**
     * Row key for StorIO. It is boxed, so it can be null, and equals and hashCode treat null as a
     * distinct value.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    Long id;
    /**
     * Copied unchanged from the builder or entity; it can be null and is not parsed or checked.
     */
    @StorIOSQLiteColumn(name = "cabin_number")
    String cabinNumber;
    @StorIOSQLiteColumn(name = "ship_id")
    long shipId;
    @StorIOSQLiteColumn(name = "cruise_id")
    long cruiseId;
    /**
     * Holds -1 when an SDK entity's deck text could not be parsed as an integer; see
     * newInstance(UserCabinEntity).
     */
    @StorIOSQLiteColumn(name = "deck_number")
    int deckNumber;
    /**
     * The photo id columns are what the table stores for each slot. When a Photo is set through
     * its setter, the matching id column takes that Photo's id; clearing the Photo sets it to
     * null.
     */
    @StorIOSQLiteColumn(name = "door_num_photo_id")
    Long doorNumPhotoId;
    @StorIOSQLiteColumn(name = "room_1_photo_id")
    Long room1PhotoId;
    @StorIOSQLiteColumn(name = "room_2_photo_id")
    Long room2PhotoId;
    @StorIOSQLiteColumn(name = "bathroom_photo_id")
    Long bathroomPhotoId;
    @StorIOSQLiteColumn(name = "cabin_view_photo_id")
    Long cabinViewPhotoId;
    @StorIOSQLiteColumn(name = "cool_find_photo_id")
    Long coolFindPhotoId;
    /**
     * Rating columns are boxed so "no rating" can be null. The setters turn a 0 into null, so a
     * stored 0 can only come from a direct field write.
     */
    @StorIOSQLiteColumn(name = "overall_rating")
    Integer overallRating;
    @StorIOSQLiteColumn(name = "cleanliness_rating")
    Integer cleanlinessRating;
    @StorIOSQLiteColumn(name = "location_rating")
    Integer locationRating;
    @StorIOSQLiteColumn(name = "size_rating")
    Integer sizeRating;
    /**
     * Free-text review. It is written and read as a nullable String in the Parcel.
     */
    @StorIOSQLiteColumn(name = "review")
    String review;

    /**
     * The Photo objects carry no StorIO column annotation, so they are not stored in the table.
     * They travel only through the Builder, the Parcel, and the photo setters.
     */
    private Photo doorNumPhoto;
    private Photo room1Photo;
    private Photo room2Photo;
    private Photo bathroomPhoto;
    private Photo cabinViewPhoto;
    private Photo coolFindPhoto;

    // Required default constructor for StorIO
    UserCabin() {
    }

    /**
     * Every nullable field is assigned through its setter so the same rules apply as after
     * construction. For example, a builder rating of 0 ends up as null here.
     */
    private UserCabin(Builder builder) {
        id = builder.id;
        setCabinNumber(builder.cabinNumber);
        shipId = builder.shipId;
        cruiseId = builder.cruiseId;
        deckNumber = builder.deckNumber;
        setDoorNumPhotoId(builder.doorNumPhotoId);
        setRoom1PhotoId(builder.room1PhotoId);
        setRoom2PhotoId(builder.room2PhotoId);
        setBathroomPhotoId(builder.bathroomPhotoId);
        setCabinViewPhotoId(builder.cabinViewPhotoId);
        setCoolFindPhotoId(builder.coolFindPhotoId);
        setOverallRating(builder.overallRating);
        setCleanlinessRating(builder.cleanlinessRating);
        setLocationRating(builder.locationRating);
        setSizeRating(builder.sizeRating);
        setReview(builder.review);
        // Photos are applied after the id fields so that a non-null Photo replaces the builder's
        // id with photo.getId(). A null Photo is skipped, which keeps any id passed on its own,
        // for example when only ids were loaded from the table.
        if (builder.doorNumPhoto != null) setDoorNumPhoto(builder.doorNumPhoto);
        if (builder.room1Photo != null) setRoom1Photo(builder.room1Photo);
        if (builder.room2Photo != null) setRoom2Photo(builder.room2Photo);
        if (builder.bathroomPhoto != null) setBathroomPhoto(builder.bathroomPhoto);
        if (builder.cabinViewPhoto != null) setCabinViewPhoto(builder.cabinViewPhoto);
        if (builder.coolFindPhoto != null) setCoolFindPhoto(builder.coolFindPhoto);
    }

    /**
     * Reads must follow the exact order and types used in writeToParcel; changing one side without
     * the other shifts every later field.
     */
    protected UserCabin(Parcel in) {
        // readValue is paired with writeValue for boxed fields because it records null. Plain
        // readLong or readInt could not represent a missing value.
        id = (Long) in.readValue(Long.class.getClassLoader());
        cabinNumber = in.readString();
        shipId = in.readLong();
        cruiseId = in.readLong();
        deckNumber = in.readInt();
        doorNumPhotoId = (Long) in.readValue(Long.class.getClassLoader());
        room1PhotoId = (Long) in.readValue(Long.class.getClassLoader());
        room2PhotoId = (Long) in.readValue(Long.class.getClassLoader());
        bathroomPhotoId = (Long) in.readValue(Long.class.getClassLoader());
        cabinViewPhotoId = (Long) in.readValue(Long.class.getClassLoader());
        coolFindPhotoId = (Long) in.readValue(Long.class.getClassLoader());
        overallRating = (Integer) in.readValue(Integer.class.getClassLoader());
        cleanlinessRating = (Integer) in.readValue(Integer.class.getClassLoader());
        locationRating = (Integer) in.readValue(Integer.class.getClassLoader());
        sizeRating = (Integer) in.readValue(Integer.class.getClassLoader());
        review = in.readString();

        // The Photo objects come last and use Photo's class loader to rebuild them. This is also
        // where a null written by writeParcelable comes back.
        doorNumPhoto = in.readParcelable(Photo.class.getClassLoader());
        room1Photo = in.readParcelable(Photo.class.getClassLoader());
        room2Photo = in.readParcelable(Photo.class.getClassLoader());
        bathroomPhoto = in.readParcelable(Photo.class.getClassLoader());
        cabinViewPhoto = in.readParcelable(Photo.class.getClassLoader());
        coolFindPhoto = in.readParcelable(Photo.class.getClassLoader());
    }

    /**
     * Copies every field of the source, including its Photo objects by reference. Ratings already
     * normalised in the source pass through unchanged. Photo ids are copied as well, but the
     * constructor replaces each one with its Photo's id when that Photo is non-null.
     */
    public static UserCabin newInstance(UserCabin source) {
        return new Builder()
                .id(source.getId())
                .cabinNumber(source.getCabinNumber())
                .shipId(source.getShipId())
                .cruiseId(source.getCruiseId())
                .deckNumber(source.getDeckNumber())
                .doorNumPhotoId(source.getDoorNumPhotoId())
                .room1PhotoId(source.getRoom1PhotoId())
                .room2PhotoId(source.getRoom2PhotoId())
                .bathroomPhotoId(source.getBathroomPhotoId())
                .cabinViewPhotoId(source.getCabinViewPhotoId())
                .coolFindPhotoId(source.getCoolFindPhotoId())
                .overallRating(source.getOverallRating())
                .cleanlinessRating(source.getCleanlinessRating())
                .locationRating(source.getLocationRating())
                .sizeRating(source.getSizeRating())
                .review(source.getReview())
                .doorNumPhoto(source.doorNumPhoto)
                .room1Photo(source.room1Photo)
                .room2Photo(source.room2Photo)
                .bathroomPhoto(source.bathroomPhoto)
                .cabinViewPhoto(source.cabinViewPhoto)
                .coolFindPhoto(source.coolFindPhoto)
                .build();
    }

    /**
     * Converts an SDK cabin entity. The deck number is parsed from text, the entity's rollcall id
     * becomes cruiseId, and tagged photo entities are sorted into the six slots. Photo ids are
     * never set directly here; the constructor derives them from whichever Photo objects were
     * assigned.
     */
    public static UserCabin newInstance(UserCabinEntity source) {
        UserCabin.Builder cabinBuilder = new UserCabin.Builder();
        int deckNum;
        // Any exception while parsing, including a null or "5A" deck string, is logged with the
        // entity id. The deck then becomes -1 instead of the conversion failing.
        try { // Non-numeric deck numbers default to -1 (invalid)
            deckNum = Integer.parseInt(source.getDeckNumber());
        } catch (Exception e) {
            Timber.w(e, "user cabin id = %s", source.getId());
            deckNum = -1;
        }
        // Ratings go to the builder unchanged. An entity rating of 0 becomes null only when
        // build() runs the setters.
        cabinBuilder.id(source.getId())
                .cabinNumber(source.getCabinNumber())
                .shipId(source.getShipId())
                .cruiseId(source.getRollcallId())
                .deckNumber(deckNum)
                .overallRating(source.getOverallRating())
                .cleanlinessRating(source.getCleanlinessRating())
                .locationRating(source.getLocationRating())
                .sizeRating(source.getSizeRating())
                .review(source.getReview());

        // A null or empty photo list leaves all six photo slots and their ids null.
        if (source.getPhotoEntities() != null && !source.getPhotoEntities().isEmpty()) {
            for (PhotoEntity photoEntity : source.getPhotoEntities()) {
                // Entities with a null or empty tag are skipped. This also keeps the string switch
                // below from throwing on a null tag.
                if (TextUtils.isEmpty(photoEntity.getTag())) continue;
                // Tags are matched exactly and case-sensitively, and unknown tags are ignored. For
                // every tag except "Cabin", a later entity with the same tag replaces an earlier
                // one.
                switch (photoEntity.getTag()) {
                    case "Cabin Door Number":
                        cabinBuilder.doorNumPhoto(Photo.newInstance(photoEntity, false, false));
                        break;

                    case "Cabin View":
                        cabinBuilder.cabinViewPhoto(Photo.newInstance(photoEntity, false, false));
                        break;

                    // The first "Cabin" photo fills room 1 and the next fills room 2. A third
                    // "Cabin" photo replaces room 2, so with photos A, B, C in order the result is
                    // room1 = A and room2 = C.
                    case "Cabin":
                        if (cabinBuilder.room1Photo == null) {
                            cabinBuilder.room1Photo(Photo.newInstance(photoEntity, false, false));
                        } else {
                            cabinBuilder.room2Photo(Photo.newInstance(photoEntity, false, false));
                        }
                        break;

                    case "Cabin Bathroom":
                        cabinBuilder.bathroomPhoto(Photo.newInstance(photoEntity, false, false));
                        break;

                    case "Cabin Cool Find":
                        cabinBuilder.coolFindPhoto(Photo.newInstance(photoEntity, false, false));
                        break;
                }
            }
        }

        return cabinBuilder.build();
    }

    /**
     * Converts each entity in list order, giving one cabin per entity with its index preserved. A
     * null list throws at size().
     */
    public static ArrayList<UserCabin> newUserCabins(List<UserCabinEntity> sourceEntities) {
        ArrayList<UserCabin> cabins = new ArrayList<>(sourceEntities.size());
        for (UserCabinEntity entity : sourceEntities) {
            cabins.add(newInstance(entity));
        }
        return cabins;
    }

    public Long getId() {
        return id;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    public void setCabinNumber(String cabinNumber) {
        this.cabinNumber = cabinNumber;
    }

    public long getShipId() {
        return shipId;
    }

    public long getCruiseId() {
        return cruiseId;
    }

    public int getDeckNumber() {
        return deckNumber;
    }

    public Integer getOverallRating() {
        return overallRating;
    }

    /**
     * A rating of 0 is stored as null, so setOverallRating(0) and setOverallRating(null) leave the
     * same state. Any other value, including negatives, is kept as given. The other three rating
     * setters follow the same rule.
     */
    public void setOverallRating(Integer overallRating) {
        if (overallRating != null && overallRating == 0) {
            this.overallRating = null;
        } else {
            this.overallRating = overallRating;
        }
    }

    public Integer getCleanlinessRating() {
        return cleanlinessRating;
    }

    public void setCleanlinessRating(Integer cleanlinessRating) {
        if (cleanlinessRating != null && cleanlinessRating == 0) {
            this.cleanlinessRating = null;
        } else {
            this.cleanlinessRating = cleanlinessRating;
        }
    }

    public Integer getLocationRating() {
        return locationRating;
    }

    public void setLocationRating(Integer locationRating) {
        if (locationRating != null && locationRating == 0) {
            this.locationRating = null;
        } else {
            this.locationRating = locationRating;
        }
    }

    public Integer getSizeRating() {
        return sizeRating;
    }

    public void setSizeRating(Integer sizeRating) {
        if (sizeRating != null && sizeRating == 0) {
            this.sizeRating = null;
        } else {
            this.sizeRating = sizeRating;
        }
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public Long getDoorNumPhotoId() {
        return doorNumPhotoId;
    }

    public void setDoorNumPhotoId(Long doorNumPhotoId) {
        this.doorNumPhotoId = doorNumPhotoId;
    }

    public Long getRoom1PhotoId() {
        return room1PhotoId;
    }

    public void setRoom1PhotoId(Long room1PhotoId) {
        this.room1PhotoId = room1PhotoId;
    }

    public Long getRoom2PhotoId() {
        return room2PhotoId;
    }

    public void setRoom2PhotoId(Long room2PhotoId) {
        this.room2PhotoId = room2PhotoId;
    }

    public Long getBathroomPhotoId() {
        return bathroomPhotoId;
    }

    public void setBathroomPhotoId(Long bathroomPhotoId) {
        this.bathroomPhotoId = bathroomPhotoId;
    }

    public Long getCabinViewPhotoId() {
        return cabinViewPhotoId;
    }

    public void setCabinViewPhotoId(Long cabinViewPhotoId) {
        this.cabinViewPhotoId = cabinViewPhotoId;
    }

    public Long getCoolFindPhotoId() {
        return coolFindPhotoId;
    }

    public void setCoolFindPhotoId(Long coolFindPhotoId) {
        this.coolFindPhotoId = coolFindPhotoId;
    }

    public Photo getDoorNumPhoto() {
        return doorNumPhoto;
    }

    /**
     * Keeps the photo and its id column in step: a Photo with id 42 sets doorNumPhotoId to 42, and
     * null clears both. The five setters below follow the same pattern for their slots.
     */
    public void setDoorNumPhoto(Photo doorNumPhoto) {
        this.doorNumPhoto = doorNumPhoto;
        if (doorNumPhoto != null) {
            setDoorNumPhotoId(doorNumPhoto.getId());
        } else {
            setDoorNumPhotoId(null);
        }
    }

    public Photo getRoom1Photo() {
        return room1Photo;
    }

    public void setRoom1Photo(Photo room1Photo) {
        this.room1Photo = room1Photo;
        if (room1Photo != null) {
            setRoom1PhotoId(room1Photo.getId());
        } else {
            setRoom1PhotoId(null);
        }
    }

    public Photo getRoom2Photo() {
        return room2Photo;
    }

    public void setRoom2Photo(Photo room2Photo) {
        this.room2Photo = room2Photo;
        if (room2Photo != null) {
            setRoom2PhotoId(room2Photo.getId());
        } else {
            setRoom2PhotoId(null);
        }
    }

    public Photo getBathroomPhoto() {
        return bathroomPhoto;
    }

    public void setBathroomPhoto(Photo bathroomPhoto) {
        this.bathroomPhoto = bathroomPhoto;
        if (bathroomPhoto != null) {
            setBathroomPhotoId(bathroomPhoto.getId());
        } else {
            setBathroomPhotoId(null);
        }
    }

    public Photo getCabinViewPhoto() {
        return cabinViewPhoto;
    }

    public void setCabinViewPhoto(Photo cabinViewPhoto) {
        this.cabinViewPhoto = cabinViewPhoto;
        if (cabinViewPhoto != null) {
            setCabinViewPhotoId(cabinViewPhoto.getId());
        } else {
            setCabinViewPhotoId(null);
        }
    }

    public Photo getCoolFindPhoto() {
        return coolFindPhoto;
    }

    public void setCoolFindPhoto(Photo coolFindPhoto) {
        this.coolFindPhoto = coolFindPhoto;
        if (coolFindPhoto != null) {
            setCoolFindPhotoId(coolFindPhoto.getId());
        } else {
            setCoolFindPhotoId(null);
        }
    }

    /**
     * No file descriptors or other special objects are written, so this returns no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Boxed fields use writeValue so
     * that null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(cabinNumber);
        dest.writeLong(shipId);
        dest.writeLong(cruiseId);
        dest.writeInt(deckNumber);
        dest.writeValue(doorNumPhotoId);
        dest.writeValue(room1PhotoId);
        dest.writeValue(room2PhotoId);
        dest.writeValue(bathroomPhotoId);
        dest.writeValue(cabinViewPhotoId);
        dest.writeValue(coolFindPhotoId);
        dest.writeValue(overallRating);
        dest.writeValue(cleanlinessRating);
        dest.writeValue(locationRating);
        dest.writeValue(sizeRating);
        dest.writeString(review);

        // The Photo objects are written after all id and rating fields and receive the same flags.
        // writeParcelable accepts null slots.
        dest.writeParcelable(doorNumPhoto, flags);
        dest.writeParcelable(room1Photo, flags);
        dest.writeParcelable(room2Photo, flags);
        dest.writeParcelable(bathroomPhoto, flags);
        dest.writeParcelable(cabinViewPhoto, flags);
        dest.writeParcelable(coolFindPhoto, flags);
    }

    /**
     * Compares every field, both the photo ids and the Photo objects. Two cabins with the same ids
     * but different Photo instances are equal only if Photo.equals says they are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserCabin userCabin = (UserCabin) o;
        if (shipId != userCabin.shipId) return false;
        if (cruiseId != userCabin.cruiseId) return false;
        if (deckNumber != userCabin.deckNumber) return false;
        if (!Objects.equals(id, userCabin.id)) return false;
        if (!Objects.equals(cabinNumber, userCabin.cabinNumber))
            return false;
        if (!Objects.equals(doorNumPhotoId, userCabin.doorNumPhotoId))
            return false;
        if (!Objects.equals(room1PhotoId, userCabin.room1PhotoId))
            return false;
        if (!Objects.equals(room2PhotoId, userCabin.room2PhotoId))
            return false;
        if (!Objects.equals(bathroomPhotoId, userCabin.bathroomPhotoId))
            return false;
        if (!Objects.equals(cabinViewPhotoId, userCabin.cabinViewPhotoId))
            return false;
        if (!Objects.equals(coolFindPhotoId, userCabin.coolFindPhotoId))
            return false;
        if (!Objects.equals(overallRating, userCabin.overallRating))
            return false;
        if (!Objects.equals(cleanlinessRating, userCabin.cleanlinessRating))
            return false;
        if (!Objects.equals(locationRating, userCabin.locationRating))
            return false;
        if (!Objects.equals(sizeRating, userCabin.sizeRating))
            return false;
        if (!Objects.equals(review, userCabin.review))
            return false;
        if (!Objects.equals(doorNumPhoto, userCabin.doorNumPhoto))
            return false;
        if (!Objects.equals(room1Photo, userCabin.room1Photo))
            return false;
        if (!Objects.equals(room2Photo, userCabin.room2Photo))
            return false;
        if (!Objects.equals(bathroomPhoto, userCabin.bathroomPhoto))
            return false;
        return Objects.equals(cabinViewPhoto, userCabin.cabinViewPhoto)
                && Objects.equals(coolFindPhoto, userCabin.coolFindPhoto);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, each null counting as 0, and combines them with the
        // usual multiply-by-31 chain. Overflow simply wraps around.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (cabinNumber != null ? cabinNumber.hashCode() : 0);
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, shipId
        // = 4294967297 (2^32 + 1) gives 2^32, which casts to 0.
        result = 31 * result + (int) (shipId ^ (shipId >>> 32));
        result = 31 * result + (int) (cruiseId ^ (cruiseId >>> 32));
        result = 31 * result + deckNumber;
        result = 31 * result + (doorNumPhotoId != null ? doorNumPhotoId.hashCode() : 0);
        result = 31 * result + (room1PhotoId != null ? room1PhotoId.hashCode() : 0);
        result = 31 * result + (room2PhotoId != null ? room2PhotoId.hashCode() : 0);
        result = 31 * result + (bathroomPhotoId != null ? bathroomPhotoId.hashCode() : 0);
        result = 31 * result + (cabinViewPhotoId != null ? cabinViewPhotoId.hashCode() : 0);
        result = 31 * result + (coolFindPhotoId != null ? coolFindPhotoId.hashCode() : 0);
        result = 31 * result + (overallRating != null ? overallRating.hashCode() : 0);
        result = 31 * result + (cleanlinessRating != null ? cleanlinessRating.hashCode() : 0);
        result = 31 * result + (locationRating != null ? locationRating.hashCode() : 0);
        result = 31 * result + (sizeRating != null ? sizeRating.hashCode() : 0);
        result = 31 * result + (review != null ? review.hashCode() : 0);
        result = 31 * result + (doorNumPhoto != null ? doorNumPhoto.hashCode() : 0);
        result = 31 * result + (room1Photo != null ? room1Photo.hashCode() : 0);
        result = 31 * result + (room2Photo != null ? room2Photo.hashCode() : 0);
        result = 31 * result + (bathroomPhoto != null ? bathroomPhoto.hashCode() : 0);
        result = 31 * result + (cabinViewPhoto != null ? cabinViewPhoto.hashCode() : 0);
        result = 31 * result + (coolFindPhoto != null ? coolFindPhoto.hashCode() : 0);
        return result;
    }

    /**
     * Plain mutable holder with no checks of its own. Normalisation, meaning 0 ratings to null and
     * photo ids taken from Photos, happens only in the UserCabin constructor that build() calls.
     */
    public static final class Builder {
        private Long id;
        private String cabinNumber;
        private long shipId;
        private long cruiseId;
        private int deckNumber;
        private Long doorNumPhotoId;
        private Long room1PhotoId;
        private Long room2PhotoId;
        private Long bathroomPhotoId;
        private Long cabinViewPhotoId;
        private Long coolFindPhotoId;
        private Integer overallRating;
        private Integer cleanlinessRating;
        private Integer locationRating;
        private Integer sizeRating;
        private String review;
        private Photo doorNumPhoto;
        private Photo room1Photo;
        private Photo room2Photo;
        private Photo bathroomPhoto;
        private Photo cabinViewPhoto;
        private Photo coolFindPhoto;

        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder cabinNumber(String cabinNumber) {
            this.cabinNumber = cabinNumber;
            return this;
        }

        public Builder shipId(long shipId) {
            this.shipId = shipId;
            return this;
        }

        public Builder cruiseId(long cruiseId) {
            this.cruiseId = cruiseId;
            return this;
        }

        public Builder deckNumber(int deckNumber) {
            this.deckNumber = deckNumber;
            return this;
        }

        /**
         * An id set here is kept only if the matching Photo is left null; otherwise the
         * constructor replaces it with the Photo's id.
         */
        public Builder doorNumPhotoId(Long doorNumPhotoId) {
            this.doorNumPhotoId = doorNumPhotoId;
            return this;
        }

        public Builder room1PhotoId(Long room1PhotoId) {
            this.room1PhotoId = room1PhotoId;
            return this;
        }

        public Builder room2PhotoId(Long room2PhotoId) {
            this.room2PhotoId = room2PhotoId;
            return this;
        }

        public Builder bathroomPhotoId(Long bathroomPhotoId) {
            this.bathroomPhotoId = bathroomPhotoId;
            return this;
        }

        public Builder cabinViewPhotoId(Long cabinViewPhotoId) {
            this.cabinViewPhotoId = cabinViewPhotoId;
            return this;
        }

        public Builder coolFindPhotoId(Long coolFindPhotoId) {
            this.coolFindPhotoId = coolFindPhotoId;
            return this;
        }

        /**
         * The value is stored as given, so 0 is accepted here and becomes null only after build().
         */
        public Builder overallRating(Integer overallRating) {
            this.overallRating = overallRating;
            return this;
        }

        public Builder cleanlinessRating(Integer cleanlinessRating) {
            this.cleanlinessRating = cleanlinessRating;
            return this;
        }

        public Builder locationRating(Integer locationRating) {
            this.locationRating = locationRating;
            return this;
        }

        public Builder sizeRating(Integer sizeRating) {
            this.sizeRating = sizeRating;
            return this;
        }

        public Builder review(String review) {
            this.review = review;
            return this;
        }

        /**
         * Setting a Photo in the builder also decides the slot's id column once build() runs,
         * overriding doorNumPhotoId.
         */
        public Builder doorNumPhoto(Photo doorNumPhoto) {
            this.doorNumPhoto = doorNumPhoto;
            return this;
        }

        /**
         * newInstance(UserCabinEntity) reads this slot directly to decide whether the next "Cabin"
         * photo goes to room 1 or room 2.
         */
        public Builder room1Photo(Photo room1Photo) {
            this.room1Photo = room1Photo;
            return this;
        }

        public Builder room2Photo(Photo room2Photo) {
            this.room2Photo = room2Photo;
            return this;
        }

        public Builder bathroomPhoto(Photo bathroomPhoto) {
            this.bathroomPhoto = bathroomPhoto;
            return this;
        }

        public Builder cabinViewPhoto(Photo cabinViewPhoto) {
            this.cabinViewPhoto = cabinViewPhoto;
            return this;
        }

        public Builder coolFindPhoto(Photo coolFindPhoto) {
            this.coolFindPhoto = coolFindPhoto;
            return this;
        }

        /**
         * Each call creates a new UserCabin from the builder's current values, so one builder can
         * produce several separate objects.
         */
        public UserCabin build() {
            return new UserCabin(this);
        }
    }

}
