/*
 * Holds one cruise credit in three forms: a row of the cruise_credits table, a Parcelable passed
 * between Android components, and the result of converting the SDK's CruiseCreditEntity. newCredit
 * and newCreditList copy the entity fields and turn the book-by and sail-by values into epoch
 * seconds, leaving 0 where that conversion throws. The annotated fields are the columns the StorIO
 * resolvers read and write. The cruiseLine object is not a column, so it survives parcelling but
 * not a database round trip. getStatus sorts the credit by comparing its book-by time with the
 * current time.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.CruiseCreditEntity;
import norrerel.carnival.utils.ThreeTenUtils;

@StorIOSQLiteType(table = "cruise_credits", generateTableClass = false)
public class CruiseCredit implements Parcelable {

    /**
     * These are the values getStatus returns: a credit is UPCOMING while its book-by time lies in
     * the future and PAST otherwise.
     */
    public static final int UPCOMING = 0;
    public static final int PAST = 1;

    /**
     * Rebuilds credits through the Parcel constructor, so the read order there has to follow
     * writeToParcel.
     */
    public static final Parcelable.Creator<CruiseCredit> CREATOR =
            new Parcelable.Creator<CruiseCredit>() {
                @Override
                public CruiseCredit createFromParcel(Parcel source) {
                    return new CruiseCredit(source);
                }

                @Override
                public CruiseCredit[] newArray(int size) {
                    return new CruiseCredit[size];
                }
            };

    /**
     * Marks the int result of getStatus; with SOURCE retention it is dropped at compile time and
     * has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CREDIT_STATUS {
    }
    /**
     * Primary key; the delete and update resolvers select the row by this value.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    public long id;
    /**
     * Not annotated as a column, so the get resolver never fills it and credits read from the
     * database have it null; only cruiselineId is stored.
     */
    public CruiseLine cruiseLine;
    /**
     * Holds the cruise line id under the column ASDFASDF; the get and put resolvers repeat the
     * same literal, so renaming it means changing all three places.
     */
    @StorIOSQLiteColumn(name = "ASDFASDF")
    public long cruiselineId;
    @StorIOSQLiteColumn(name = "CERTIFICATE_ID")
    public String certificateId;
    @StorIOSQLiteColumn(name = "ASSIGNED_TO")
    public String assignedTo;
    @StorIOSQLiteColumn(name = "AMOUNT")
    public double amount;
    @StorIOSQLiteColumn(name = "TYPE")
    public String type;
    @StorIOSQLiteColumn(name = "STATUS")
    public String status;
    @StorIOSQLiteColumn(name = "NOTES")
    public String notes;
    /**
     * Book-by and sail-by times as epoch seconds; each stays 0 when the entity value could not be
     * converted.
     */
    @StorIOSQLiteColumn(name = "BOOK_BY_SECONDS")
    public long bookBySeconds;
    @StorIOSQLiteColumn(name = "SAIL_BY_SECONDS")
    public long sailBySeconds;

    public CruiseCredit() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected CruiseCredit(Parcel in) {
        this.id = in.readLong();
        this.cruiseLine = in.readParcelable(CruiseLine.class.getClassLoader());
        this.cruiselineId = in.readLong();
        this.certificateId = in.readString();
        this.assignedTo = in.readString();
        this.amount = in.readDouble();
        this.type = in.readString();
        this.status = in.readString();
        this.notes = in.readString();
        this.bookBySeconds = in.readLong();
        this.sailBySeconds = in.readLong();
    }

    /**
     * Copies one entity field by field; status takes the entity's used value, and the cruise line
     * is built from the nested entity through CruiseLine.newInstance.
     */
    public static CruiseCredit newCredit(CruiseCreditEntity cruiseCreditEntity) {
        CruiseCredit cruiseCredit = new CruiseCredit();

        cruiseCredit.amount = cruiseCreditEntity.amount;
        cruiseCredit.assignedTo = cruiseCreditEntity.assignedTo;
        // Any exception while converting bookBy is swallowed, which leaves bookBySeconds at its
        // default of 0 instead of failing the whole conversion; the sail-by block below works the
        // same way.
        try {
            cruiseCredit.bookBySeconds =
                    ThreeTenUtils.getZonedDateTime(cruiseCreditEntity.bookBy).toEpochSecond();
        } catch (Exception ignored) {

        }
        try {
            cruiseCredit.sailBySeconds =
                    ThreeTenUtils.getZonedDateTime(cruiseCreditEntity.sailBy).toEpochSecond();
        } catch (Exception ignored) {

        }
        cruiseCredit.certificateId = cruiseCreditEntity.certificateId;
        cruiseCredit.cruiselineId = cruiseCreditEntity.cruiselineId;
        cruiseCredit.notes = cruiseCreditEntity.notes;
        cruiseCredit.status = cruiseCreditEntity.used;
        cruiseCredit.type = cruiseCreditEntity.type;
        cruiseCredit.id = cruiseCreditEntity.creditId;

        cruiseCredit.setCruiseline(CruiseLine.newInstance(cruiseCreditEntity.getCruiseLineEntity()));

        return cruiseCredit;
    }

    /**
     * Applies the same mapping as newCredit to each entity in order; an empty list gives an empty
     * list, and a null list throws NullPointerException at the loop.
     */
    public static ArrayList<CruiseCredit> newCreditList(
            ArrayList<CruiseCreditEntity> cruiseCreditEntities) {
        ArrayList<CruiseCredit> cruiseCreditList = new ArrayList<>();
        for (CruiseCreditEntity cruiseCreditEntity : cruiseCreditEntities) {
            CruiseCredit cruiseCredit = new CruiseCredit();

            cruiseCredit.amount = cruiseCreditEntity.amount;
            cruiseCredit.assignedTo = cruiseCreditEntity.assignedTo;
            try {
                cruiseCredit.bookBySeconds =
                        ThreeTenUtils.getZonedDateTime(cruiseCreditEntity.bookBy).toEpochSecond();
            } catch (Exception ignored) {

            }
            try {
                cruiseCredit.sailBySeconds =
                        ThreeTenUtils.getZonedDateTime(cruiseCreditEntity.sailBy).toEpochSecond();
            } catch (Exception ignored) {

            }
            cruiseCredit.certificateId = cruiseCreditEntity.certificateId;
            cruiseCredit.id = cruiseCreditEntity.creditId;
            cruiseCredit.cruiselineId = cruiseCreditEntity.cruiselineId;
            cruiseCredit.notes = cruiseCreditEntity.notes;
            cruiseCredit.status = cruiseCreditEntity.used;
            cruiseCredit.type = cruiseCreditEntity.type;

            cruiseCredit.setCruiseline(CruiseLine.newInstance(cruiseCreditEntity.getCruiseLineEntity()));
            cruiseCreditList.add(cruiseCredit);
        }
        return cruiseCreditList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format the Parcel constructor depends on; cruiseLine is
     * nested with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.cruiseLine, flags);
        dest.writeLong(this.cruiselineId);
        dest.writeString(this.certificateId);
        dest.writeString(this.assignedTo);
        dest.writeDouble(this.amount);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.notes);
        dest.writeLong(this.bookBySeconds);
        dest.writeLong(this.sailBySeconds);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CruiseLine getCruiseline() {
        return cruiseLine;
    }

    public void setCruiseline(CruiseLine cruiseLine) {
        this.cruiseLine = cruiseLine;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * Returns the primitive amount boxed as a Double; setAmount unboxes its argument, so passing
     * null throws NullPointerException.
     */
    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getSailBySeconds() {
        return sailBySeconds;
    }

    public void setSailBySeconds(long sailBySeconds) {
        this.sailBySeconds = sailBySeconds;
    }

    /**
     * Ignores the stored status string and derives the result from bookBySeconds alone; isAfter is
     * strict, so a book-by time equal to now yields PAST.
     */
    @CREDIT_STATUS
    public int getStatus() {
        if (this.getBookByDate().isAfter(ZonedDateTime.now())) {
            return UPCOMING;
        } else {
            return PAST;
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the same field as getCruiseline.
     */
    public CruiseLine getCruiseLine() {
        return cruiseLine;
    }

    public long getCruiselineId() {
        return cruiselineId;
    }

    public long getBookBySeconds() {
        return bookBySeconds;
    }

    public void setBookBySeconds(long bookBySeconds) {
        this.bookBySeconds = bookBySeconds;
    }

    /**
     * Converts the stored epoch seconds back through ThreeTenUtils.getZonedDateTime; getStatus
     * depends on this book-by result.
     */
    public ZonedDateTime getBookByDate() {
        return ThreeTenUtils.getZonedDateTime(this.bookBySeconds);
    }

    public ZonedDateTime getSailByDate() {
        return ThreeTenUtils.getZonedDateTime(this.sailBySeconds);
    }
}
