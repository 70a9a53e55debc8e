/*
 * Holds one cruise review being written: comments and ratings for each section of the trip,
 * details about the reviewer and the trip, in-memory lists of port reviews, venue reviews and
 * photos, and a linked cruise and user. The fields marked with column annotations are stored in
 * the write_cruise_review table by the StorIO resolvers in this package, which read and write the
 * package-private fields directly. The object can also travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in identical order and type. Of
 * the collections, only the port and venue review lists are carried in the parcel. The getters and
 * setters store and return references as given, with no copying.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;

/**
 * The table name here is repeated as a literal in the delete resolver, so renaming the table means
 * changing both places.
 */
@StorIOSQLiteType(table = "write_cruise_review", generateTableClass = false)
public class WriteCruiseReview implements Parcelable {

    /**
     * This is the key column: the delete resolver removes the row whose id equals this value.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;

    /**
     * This value is stored in the database but not written to the Parcel, so an unparcelled copy
     * always has 0 here.
     */
    @StorIOSQLiteColumn(name = "rollcall_id")
    long rollcallId;

    @StorIOSQLiteColumn(name = "user_id")
    long userId;

    /**
     * It starts at -1 on a new instance rather than the 0 the other long fields get, and a row
     * read back from the database replaces it with the stored value.
     */
    @StorIOSQLiteColumn(name = "submitted_id")
    long submittedId = -1;

    @StorIOSQLiteColumn(name = "last_updated")
    long lastUpdated;

    @StorIOSQLiteColumn(name = "title")
    String title;

    @StorIOSQLiteColumn(name = "roll_call_slug")
    String rollCallSlug;

    @StorIOSQLiteColumn(name = "embarkation_comment")
    String embarkationComment;

    /**
     * shipTip and cabinNumber start as empty strings rather than null, but a NULL column read by
     * the get resolver can still make them null.
     */
    @StorIOSQLiteColumn(name = "ship_tip")
    String shipTip = "";

    @StorIOSQLiteColumn(name = "cabin_number")
    String cabinNumber = "";

    @StorIOSQLiteColumn(name = "deck_number")
    String deckNumber;

    /**
     * travelingParty and numberOfCruises start at -1 rather than 0 on a new instance.
     */
    @StorIOSQLiteColumn(name = "traveling_party")
    int travelingParty = -1;

    @StorIOSQLiteColumn(name = "num_cruises")
    int numberOfCruises = -1;

    @StorIOSQLiteColumn(name = "food_drink_comment")
    String foodDrinkComment;

    @StorIOSQLiteColumn(name = "onboard_activities_comment")
    String onboardActivitiesComment;

    @StorIOSQLiteColumn(name = "entertainment_comment")
    String entertainmentComment;

    @StorIOSQLiteColumn(name = "childrens_programs_comment")
    String childrensProgramsComment;

    /**
     * The Java name and the column name differ here (services_staff_comment), and the get resolver
     * must use the column name.
     */
    @StorIOSQLiteColumn(name = "services_staff_comment")
    String serviceStaffComment;

    /**
     * This field holds the ship_design_comment column, so the field name and column name do not
     * match.
     */
    @StorIOSQLiteColumn(name = "ship_design_comment")
    String shipDesignCleanlinessComment;

    @StorIOSQLiteColumn(name = "cabin_rating_comment")
    String cabinRatingComment;

    @StorIOSQLiteColumn(name = "review_summary")
    String reviewSummary;

    @StorIOSQLiteColumn(name = "embarkation_rating")
    float embarkationRating;

    @StorIOSQLiteColumn(name = "disembarkation_rating")
    float disembarkationRating;

    @StorIOSQLiteColumn(name = "food_drink_rating")
    float foodDrinkRating;

    @StorIOSQLiteColumn(name = "onboard_activities_rating")
    float onboardActivitiesRating;

    /**
     * The entertainment, children's programs and cabin ratings start at -1, while the other
     * section ratings start at 0.
     */
    @StorIOSQLiteColumn(name = "entertainment_rating")
    float entertainmentRating = -1;

    @StorIOSQLiteColumn(name = "childrens_programs_rating")
    float childrensProgramsRating = -1;

    @StorIOSQLiteColumn(name = "services_staff_rating")
    float serviceStaffRating;

    @StorIOSQLiteColumn(name = "ship_design_rating")
    float shipDesignCleanlinessRating;

    @StorIOSQLiteColumn(name = "cabin_rating")
    float cabinRating = -1;

    /**
     * This is the only double-valued rating, and the parcel and cursor code read it with
     * readDouble and getDouble to match.
     */
    @StorIOSQLiteColumn(name = "overall_rating")
    double overallRating;

    /**
     * The database read fills this value, but the Parcel does not carry it, so an unparcelled copy
     * comes back with 0.
     */
    @StorIOSQLiteColumn(name = "last_section_visited")
    int lastSectionVisited = 0;

    @StorIOSQLiteColumn(name = "disembarkation_comment")
    String disembarkationComment;

    @StorIOSQLiteColumn(name = "ship_name")
    String shipName;

    @StorIOSQLiteColumn(name = "photo_list_id")
    String photoListId;

    /**
     * The collections and linked objects below have no column annotation, so a database read
     * leaves them at these initial values: empty lists and a null cruise and user.
     */
    private List<WritePortReview> portReviews = new ArrayList<>();

    private ArrayList<WriteVenueReview> venueReviews = new ArrayList<>();

    private ArrayList<Photo> photos = new ArrayList<>();

    private ArrayList<PhotoListItem> photoListItems = new ArrayList<>();

    private Cruise cruise;

    private User user;

    /**
     * The constructor is package-private so the get resolver can create instances, and code
     * outside the package uses newInstance.
     */
    WriteCruiseReview() {

    }

    /**
     * Values are read in exactly the order writeToParcel wrote them. A Parcel stores no field
     * names, so adding or moving a read without the matching write shifts every later value. Field
     * initializers run before this body, so rollcallId, lastSectionVisited, photos,
     * photoListItems, cruise and user keep their initial values.
     */
    protected WriteCruiseReview(Parcel in) {
        id = in.readLong();
        submittedId = in.readLong();
        title = in.readString();
        rollCallSlug = in.readString();
        embarkationComment = in.readString();
        shipTip = in.readString();
        cabinNumber = in.readString();
        deckNumber = in.readString();
        travelingParty = in.readInt();
        foodDrinkComment = in.readString();
        onboardActivitiesComment = in.readString();
        entertainmentComment = in.readString();
        childrensProgramsComment = in.readString();
        serviceStaffComment = in.readString();
        shipDesignCleanlinessComment = in.readString();
        cabinRatingComment = in.readString();
        reviewSummary = in.readString();
        disembarkationComment = in.readString();
        shipName = in.readString();
        photoListId = in.readString();
        // Ratings are read as floats, with numberOfCruises as an int between disembarkationRating
        // and foodDrinkRating, mirroring the write side position by position.
        embarkationRating = in.readFloat();
        disembarkationRating = in.readFloat();
        numberOfCruises = in.readInt();
        foodDrinkRating = in.readFloat();
        onboardActivitiesRating = in.readFloat();
        entertainmentRating = in.readFloat();
        childrensProgramsRating = in.readFloat();
        serviceStaffRating = in.readFloat();
        shipDesignCleanlinessRating = in.readFloat();
        cabinRating = in.readFloat();
        overallRating = in.readDouble();
        userId = in.readLong();
        lastUpdated = in.readLong();
        // A flag byte of 0x01 means a list follows, and any other value leaves the list null. For
        // example, a null portReviews was written as 0x00 with no list, so the next byte read is
        // the venue review flag.
        if (in.readByte() == 0x01) {
            portReviews = new ArrayList<>();
            // readList fills the new list, and the element class loader lets it recreate each
            // WritePortReview.
            in.readList(portReviews, WritePortReview.class.getClassLoader());
        } else {
            portReviews = null;
        }
        // This is the same flag-then-list pattern as the port reviews, and it must come second
        // because it was written second.
        if (in.readByte() == 0x01) {
            venueReviews = new ArrayList<>();
            in.readList(venueReviews, WriteVenueReview.class.getClassLoader());
        } else {
            venueReviews = null;
        }
    }

    /**
     * newInstance is the public way to get an instance with the field defaults declared above.
     */
    public static WriteCruiseReview newInstance() {
        return new WriteCruiseReview();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRollcallId() {
        return rollcallId;
    }

    public void setRollcallId(long rollcallId) {
        this.rollcallId = rollcallId;
    }

    public String getRollCallSlug() {
        return rollCallSlug;
    }

    public void setRollCallSlug(String rollCallSlug) {
        this.rollCallSlug = rollCallSlug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmbarkationComment() {
        return embarkationComment;
    }

    public void setEmbarkationComment(String embarkationComment) {
        this.embarkationComment = embarkationComment;
    }

    public String getShipTip() {
        return shipTip;
    }

    public void setShipTip(String shipTip) {
        this.shipTip = shipTip;
    }

    /**
     * It returns an empty string in place of null, which can arise from a NULL cabin_number column
     * or a caller storing null.
     */
    public String getCabinNumber() {
        return cabinNumber == null ? "" : cabinNumber;
    }

    public void setCabinNumber(String cabinNumber) {
        this.cabinNumber = cabinNumber;
    }

    public int getLastSectionVisited() {
        return lastSectionVisited;
    }

    public void setLastSectionVisited(int lastSectionVisited) {
        this.lastSectionVisited = lastSectionVisited;
    }

    public String getDeckNumber() {
        return deckNumber;
    }

    public void setDeckNumber(String deckNumber) {
        this.deckNumber = deckNumber;
    }

    public int getTravelingParty() {
        return travelingParty;
    }

    public void setTravelingParty(int travelingParty) {
        this.travelingParty = travelingParty;
    }

    public String getFoodDrinkComment() {
        return foodDrinkComment;
    }

    public void setFoodDrinkComment(String foodDrinkComment) {
        this.foodDrinkComment = foodDrinkComment;
    }

    public String getOnboardActivitiesComment() {
        return onboardActivitiesComment;
    }

    public void setOnboardActivitiesComment(String onboardActivitiesComment) {
        this.onboardActivitiesComment = onboardActivitiesComment;
    }

    public String getEntertainmentComment() {
        return entertainmentComment;
    }

    public void setEntertainmentComment(String entertainmentComment) {
        this.entertainmentComment = entertainmentComment;
    }

    public String getChildrensProgramsComment() {
        return childrensProgramsComment;
    }

    public void setChildrensProgramsComment(String childrensProgramsComment) {
        this.childrensProgramsComment = childrensProgramsComment;
    }

    public String getServiceStaffComment() {
        return serviceStaffComment;
    }

    public void setServiceStaffComment(String serviceStaffComment) {
        this.serviceStaffComment = serviceStaffComment;
    }

    public String getShipDesignCleanlinessComment() {
        return shipDesignCleanlinessComment;
    }

    public void setShipDesignCleanlinessComment(String shipDesignCleanlinessComment) {
        this.shipDesignCleanlinessComment = shipDesignCleanlinessComment;
    }

    public String getCabinRatingComment() {
        return cabinRatingComment;
    }

    public void setCabinRatingComment(String cabinRatingComment) {
        this.cabinRatingComment = cabinRatingComment;
    }

    public String getReviewSummary() {
        return reviewSummary;
    }

    public void setReviewSummary(String reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    public float getEmbarkationRating() {
        return embarkationRating;
    }

    public void setEmbarkationRating(float embarkationRating) {
        this.embarkationRating = embarkationRating;
    }

    public float getDisembarkationRating() {
        return disembarkationRating;
    }

    public void setDisembarkationRating(float disembarkationRating) {
        this.disembarkationRating = disembarkationRating;
    }

    public int getNumberOfCruises() {
        return numberOfCruises;
    }

    public void setNumberOfCruises(int numberOfCruises) {
        this.numberOfCruises = numberOfCruises;
    }

    public float getFoodDrinkRating() {
        return foodDrinkRating;
    }

    public void setFoodDrinkRating(float foodDrinkRating) {
        this.foodDrinkRating = foodDrinkRating;
    }

    public float getOnboardActivitiesRating() {
        return onboardActivitiesRating;
    }

    public void setOnboardActivitiesRating(float onboardActivitiesRating) {
        this.onboardActivitiesRating = onboardActivitiesRating;
    }

    public float getEntertainmentRating() {
        return entertainmentRating;
    }

    public void setEntertainmentRating(float entertainmentRating) {
        this.entertainmentRating = entertainmentRating;
    }

    public float getChildrensProgramsRating() {
        return childrensProgramsRating;
    }

    public void setChildrensProgramsRating(float childrensProgramsRating) {
        this.childrensProgramsRating = childrensProgramsRating;
    }

    public float getServiceStaffRating() {
        return serviceStaffRating;
    }

    public void setServiceStaffRating(float serviceStaffRating) {
        this.serviceStaffRating = serviceStaffRating;
    }

    public float getShipDesignCleanlinessRating() {
        return shipDesignCleanlinessRating;
    }

    public void setShipDesignCleanlinessRating(float shipDesignCleanlinessRating) {
        this.shipDesignCleanlinessRating = shipDesignCleanlinessRating;
    }

    public float getCabinRating() {
        return cabinRating;
    }

    public void setCabinRating(float cabinRating) {
        this.cabinRating = cabinRating;
    }

    public String getDisembarkationComment() {
        return disembarkationComment;
    }

    public void setDisembarkationComment(String disembarkationComment) {
        this.disembarkationComment = disembarkationComment;
    }

    /**
     * This may return null after unparcelling a review whose port list was written as null, and
     * changes to the returned list affect this review.
     */
    public List<WritePortReview> getPortReviews() {
        return portReviews;
    }

    /**
     * The given list itself is kept, so later changes by the caller show up here and are written
     * by writeToParcel.
     */
    public void setPortReviews(List<WritePortReview> portReviews) {
        this.portReviews = portReviews;
    }

    /**
     * The same reference is returned as for the port list, and it can likewise be null after
     * unparcelling.
     */
    public ArrayList<WriteVenueReview> getVenueReviews() {
        return venueReviews;
    }

    public void setVenueReviews(ArrayList<WriteVenueReview> venueReviews) {
        this.venueReviews = venueReviews;
    }

    public double getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(double overallRating) {
        this.overallRating = overallRating;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    /**
     * Photo lists exist only in memory: neither the database mapping nor the Parcel carries them.
     */
    public ArrayList<PhotoListItem> getPhotoListItems() {
        return photoListItems;
    }

    public void setPhotoListItems(ArrayList<PhotoListItem> photoListItems) {
        this.photoListItems = photoListItems;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public long getSubmittedId() {
        return submittedId;
    }

    public void setSubmittedId(long submittedId) {
        this.submittedId = submittedId;
    }

    /**
     * The cruise and user are set only in memory, and neither a database read nor unparcelling
     * fills them.
     */
    public Cruise getCruise() {
        return cruise;
    }

    public void setCruise(Cruise cruise) {
        this.cruise = cruise;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getPhotoListId() {
        return photoListId;
    }

    public void setPhotoListId(String photoListId) {
        this.photoListId = photoListId;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor, which reads each value back
        // by position and with the same type.
        dest.writeLong(id);
        dest.writeLong(submittedId);
        dest.writeString(title);
        dest.writeString(rollCallSlug);
        dest.writeString(embarkationComment);
        dest.writeString(shipTip);
        dest.writeString(cabinNumber);
        dest.writeString(deckNumber);
        dest.writeInt(travelingParty);
        dest.writeString(foodDrinkComment);
        dest.writeString(onboardActivitiesComment);
        dest.writeString(entertainmentComment);
        dest.writeString(childrensProgramsComment);
        dest.writeString(serviceStaffComment);
        dest.writeString(shipDesignCleanlinessComment);
        dest.writeString(cabinRatingComment);
        dest.writeString(reviewSummary);
        dest.writeString(disembarkationComment);
        dest.writeString(shipName);
        dest.writeString(photoListId);
        dest.writeFloat(embarkationRating);
        dest.writeFloat(disembarkationRating);
        dest.writeInt(numberOfCruises);
        dest.writeFloat(foodDrinkRating);
        dest.writeFloat(onboardActivitiesRating);
        dest.writeFloat(entertainmentRating);
        dest.writeFloat(childrensProgramsRating);
        dest.writeFloat(serviceStaffRating);
        dest.writeFloat(shipDesignCleanlinessRating);
        dest.writeFloat(cabinRating);
        dest.writeDouble(overallRating);
        dest.writeLong(userId);
        dest.writeLong(lastUpdated);
        // The flag byte lets the reader tell a null list from an empty one: null writes only 0x00,
        // while any list, even an empty one, writes 0x01 followed by its contents.
        if (portReviews == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(portReviews);
        }
        if (venueReviews == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(venueReviews);
        }
    }

    /**
     * Android uses createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to allocate typed arrays.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WriteCruiseReview> CREATOR = new Parcelable.Creator<WriteCruiseReview>() {
        @Override
        public WriteCruiseReview createFromParcel(Parcel in) {
            return new WriteCruiseReview(in);
        }

        @Override
        public WriteCruiseReview[] newArray(int size) {
            return new WriteCruiseReview[size];
        }
    };
}
