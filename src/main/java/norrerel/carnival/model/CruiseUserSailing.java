/*
 * Holds a sailing's date, length and user-edited flag, keyed by rollcall id, stored in SQLite
 * through StorIO and passed between components as a Parcelable. Unlike the immutable review model,
 * it is mutable. StorIO's get resolver fills the package-private fields right after the
 * no-argument constructor, and setters let callers change values before a save.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = CruiseUserSailingSQLiteTypeMapping.TABLE, generateTableClass = false)
public class CruiseUserSailing implements Parcelable {

    @StorIOSQLiteColumn(name = CruiseUserSailingSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME, key = true)
    long rollcallId;

    /**
     * Defaults to false, so an instance made by the no-argument constructor reads as not edited
     * until the flag is set.
     */
    @StorIOSQLiteColumn(name = CruiseUserSailingSQLiteTypeMapping.COLUMN_USER_EDITED_NAME)
    boolean userEdited = false;

    /**
     * The constructor stores sailDateEpochSeconds here unchanged, and the field stays 0 until it
     * is set.
     */
    @StorIOSQLiteColumn(name = CruiseUserSailingSQLiteTypeMapping.COLUMN_SAILDATE_SECONDS_NAME)
    long sailDate;

    @StorIOSQLiteColumn(name = CruiseUserSailingSQLiteTypeMapping.COLUMN_LENGTH_NAME)
    int length;

    public CruiseUserSailing() {
        //required by storio
    }

    /**
     * Mind the argument order: length comes before the sail date, the reverse of the field and
     * Parcel order.
     */
    public CruiseUserSailing(long rollcallId, boolean userEdited, int lengthDays, long sailDateEpochSeconds) {
        this.rollcallId = rollcallId;
        this.userEdited = userEdited;
        this.length = lengthDays;
        this.sailDate = sailDateEpochSeconds;
    }


    /**
     * Reads in writeToParcel's order: rollcall id, flag as a byte, sail date, then length. Any
     * change to one method must be mirrored in the other.
     */
    protected CruiseUserSailing(Parcel in) {
        rollcallId = in.readLong();
        userEdited = in.readByte() != 0;
        sailDate = in.readLong();
        length = in.readInt();
    }

    public long getRollcallId() {
        return rollcallId;
    }

    public void setRollcallId(long rollcallId) {
        this.rollcallId = rollcallId;
    }

    public boolean isUserEdited() {
        return userEdited;
    }

    public void setUserEdited(boolean userEdited) {
        this.userEdited = userEdited;
    }

    public long getSailDate() {
        return sailDate;
    }

    public void setSailDate(long sailDate) {
        this.sailDate = sailDate;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rollcallId);
        dest.writeByte((byte) (userEdited ? 1 : 0));
        dest.writeLong(sailDate);
        dest.writeInt(length);
    }

    public static final Creator<CruiseUserSailing> CREATOR = new Creator<CruiseUserSailing>() {
        @Override
        public CruiseUserSailing createFromParcel(Parcel in) {
            return new CruiseUserSailing(in);
        }

        @Override
        public CruiseUserSailing[] newArray(int size) {
            return new CruiseUserSailing[size];
        }
    };
}
