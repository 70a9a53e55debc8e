/*
 * Holds one reviewer's feedback on an excursion. Gson fills it, mapping the name and headline keys
 * onto reviewerName and title. It also moves between Android components as a Parcelable, most
 * visibly as an entry in ExcursionEntity's review list, which reads it back through CREATOR.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExcursionReviewEntity implements Parcelable {

    private long id;
    @SerializedName("name")
    private String reviewerName;

    @SerializedName("headline")
    private String title;

    private String review;

    /**
     * A primitive, so a review without a rating reads as 0.
     */
    private int rating;

    private String date;

    public ExcursionReviewEntity(){}

    public long getId() {
        return id;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getTitle() {
        return title;
    }

    public String getReview() {
        return review;
    }

    public int getRating() {
        return rating;
    }

    public String getDate() {
        return date;
    }

    /**
     * Reads the six fields in the same order writeToParcel writes them; a change to one method
     * must be copied into the other.
     */
    protected ExcursionReviewEntity(Parcel in) {
        id = in.readLong();
        reviewerName = in.readString();
        title = in.readString();
        review = in.readString();
        rating = in.readInt();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(reviewerName);
        dest.writeString(title);
        dest.writeString(review);
        dest.writeInt(rating);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createTypedArrayList uses this when an ExcursionEntity is rebuilt from a parcel.
     */
    public static final Parcelable.Creator<ExcursionReviewEntity> CREATOR = new Parcelable.Creator<ExcursionReviewEntity>() {
        @Override
        public ExcursionReviewEntity createFromParcel(Parcel in) {
            return new ExcursionReviewEntity(in);
        }

        @Override
        public ExcursionReviewEntity[] newArray(int size) {
            return new ExcursionReviewEntity[size];
        }
    };
}
