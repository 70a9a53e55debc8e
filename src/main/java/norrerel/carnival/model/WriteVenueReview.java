/*
 * Holds one user venue review. It is stored in write_venue_review_table through StorIO annotations
 * and is passed between Android components as a Parcelable. The three WriteVenueReview resolvers
 * read and write its package-private fields directly by column name. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

/*
 ** Class to save review from user
 */

@StorIOSQLiteType(table = "write_venue_review_table", generateTableClass = false)
public class WriteVenueReview implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, and newArray supplies typed arrays for
     * the framework.
     */
    public static final Creator<WriteVenueReview> CREATOR = new Creator<WriteVenueReview>() {
        @Override
        public WriteVenueReview createFromParcel(Parcel in) {
            return new WriteVenueReview(in);
        }

        @Override
        public WriteVenueReview[] newArray(int size) {
            return new WriteVenueReview[size];
        }
    };
    /**
     * id is the only column marked key = true, which matches the put and delete resolvers, since
     * they find the row by id alone.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "review_id")
    long reviewId;
    /**
     * rating starts at -1 in every constructor except the Parcel one and stays -1 until it is set
     * or read from a row.
     */
    @StorIOSQLiteColumn(name = "rating")
    int rating = -1;
    @StorIOSQLiteColumn(name = "venue_section")
    int venueSection;
    @StorIOSQLiteColumn(name = "text")
    String comment;
    @StorIOSQLiteColumn(name = "name")
    String name;
    @StorIOSQLiteColumn(name = "column_image_url")
    String imageUrl;

    @StorIOSQLiteColumn(name = "column_venue_type")
    String venueType;

    /**
     * This package-private no-arg constructor is the one the get resolver uses before it fills
     * every field from the cursor.
     */
    WriteVenueReview() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (two longs, two ints, four
     * strings). Reordering either method without the other mixes up the values.
     */
    protected WriteVenueReview(Parcel in) {
        id = in.readLong();
        reviewId = in.readLong();
        rating = in.readInt();
        venueSection = in.readInt();
        comment = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        venueType = in.readString();
    }

    /**
     * Leaves venueSection at 0, rating at -1 and the image URL and venue type null.
     */
    public WriteVenueReview(String name, long id, long reviewId) {
        this.name = name;
        this.id = id;
        this.reviewId = reviewId;
    }

    /**
     * Sets the section and image as well, but venueType stays null until setVenueType is called.
     */
    public WriteVenueReview(String name, long id, long reviewId, String imageUrl, int venueSection) {
        this.name = name;
        this.venueSection = venueSection;
        this.id = id;
        this.reviewId = reviewId;
        this.imageUrl = imageUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVenueSection() {
        return venueSection;
    }

    public void setVenueSection(int venueSection) {
        this.venueSection = venueSection;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVenueType() {
        return venueType;
    }

    public void setVenueType(String venueType) {
        this.venueType = venueType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the read order in the Parcel constructor.
        dest.writeLong(id);
        dest.writeLong(reviewId);
        dest.writeInt(rating);
        dest.writeInt(venueSection);
        dest.writeString(comment);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(venueType);
    }
}
