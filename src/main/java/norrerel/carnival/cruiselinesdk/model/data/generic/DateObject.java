/*
 * Holds a date string plus its timezone fields, filled by Gson from the keys date, timezone_type
 * and timezone, and flattens to an Android Parcel so it can cross component boundaries. The Parcel
 * constructor, readFromParcel and writeToParcel must handle the three strings in one order (date,
 * timeZoneType, timeZone), or values land in the wrong fields.
 */
package norrerel.carnival.cruiselinesdk.model.data.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DateObject implements Parcelable{

    private String date;

    @SerializedName(value = "timezone_type")
    private String timeZoneType;

    @SerializedName(value = "timezone")
    private String timeZone;

    public String getDate() {
        return date;
    }

    public String getTimeZoneType() {
        return timeZoneType;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Joins the two values with one space; a null field prints as null, so a missing timezone
     * gives the date followed by " null".
     */
    public String getDateAndTimeZone() {
        return date + " " + timeZone;
    }

    public DateObject(){

    }

    protected DateObject(Parcel in) {
        date = in.readString();
        timeZoneType = in.readString();
        timeZone = in.readString();
    }

    public static final Creator<DateObject> CREATOR = new Creator<DateObject>() {
        @Override
        public DateObject createFromParcel(Parcel in) {
            return new DateObject(in);
        }

        @Override
        public DateObject[] newArray(int size) {
            return new DateObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(timeZoneType);
        dest.writeString(timeZone);
    }

    public void readFromParcel(Parcel in) {
        date = in.readString();
        timeZoneType = in.readString();
        timeZone = in.readString();
    }
}
