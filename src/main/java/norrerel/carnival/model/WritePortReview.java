package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

/*
 ** A port rating and comment inside a cruise review the user is writing
 */

@StorIOSQLiteType(table = "write_port_review_table", generateTableClass = false)
public class WritePortReview implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor. That constructor and writeToParcel must
     * keep the same field order.
     */
    public static final Creator<WritePortReview> CREATOR = new Creator<WritePortReview>() {
        @Override
        public WritePortReview createFromParcel(Parcel in) {
            return new WritePortReview(in);
        }

        @Override
        public WritePortReview[] newArray(int size) {
            return new WritePortReview[size];
        }
    };
    /**
     * The port's id, which the submitted review sends as "port". With reviewId it keys the row, so
     * each review keeps its own row for a port.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "review_id", key = true)
    long reviewId;
    /**
     * The itinerary day the ship is in this port.
     */
    @StorIOSQLiteColumn(name = "day")
    int day;
    /**
     * -1 until the user rates the port; below 1 means the port was not visited.
     */
    @StorIOSQLiteColumn(name = "rating")
    int rating = -1;
    @StorIOSQLiteColumn(name = "text")
    String comment;
    @StorIOSQLiteColumn(name = "name")
    String name;
    /**
     * The port's place in itinerary order, given before the list is sorted by day.
     */
    @StorIOSQLiteColumn(name = "column_temp_id")
    int tempId;

    /**
     * Package-private constructor used by the get resolver, which then fills every field from the
     * cursor.
     */
    WritePortReview() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected WritePortReview(Parcel in) {
        id = in.readLong();
        reviewId = in.readLong();
        day = in.readInt();
        rating = in.readInt();
        comment = in.readString();
        name = in.readString();
        tempId = in.readInt();
    }

    /**
     * Leaves rating at -1; the comment stays null.
     */
    public WritePortReview(String name, long id, int day, long reviewId) {
        this.name = name;
        this.id = id;
        this.day = day;
        this.reviewId = reviewId;
    }

    public long getId() {
        return id;
    }

    public int getDay() {
        return day;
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

    public String getName() {
        return name;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(reviewId);
        dest.writeInt(day);
        dest.writeInt(rating);
        dest.writeString(comment);
        dest.writeString(name);
        dest.writeInt(tempId);
    }
}
