/*
 * Pairs a month number with a cruise count, travels between components as a Parcelable, and sorts
 * by month. equals and hashCode also take the count into account.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.Month;

public class CruisesPerMonth implements Parcelable, Comparable<CruisesPerMonth> {
    /**
     * Expected to run from 1 for January to 12 for December. The constructor does not check this,
     * but getMonthName throws DateTimeException for any other value.
     */
    private final int month;
    private final int cruiseCount;

    public CruisesPerMonth(int month, int cruiseCount){
        this.month = month;

        this.cruiseCount = cruiseCount;
    }

    protected CruisesPerMonth(Parcel in) {
        month = in.readInt();
        cruiseCount = in.readInt();
    }

    public static final Creator<CruisesPerMonth> CREATOR = new Creator<CruisesPerMonth>() {
        @Override
        public CruisesPerMonth createFromParcel(Parcel in) {
            return new CruisesPerMonth(in);
        }

        @Override
        public CruisesPerMonth[] newArray(int size) {
            return new CruisesPerMonth[size];
        }
    };

    public int getMonth() {
        return month;
    }

    public String getMonthName() {
        // Month.of maps the number to an enum constant whose name is all capitals; for example, 3
        // gives MARCH. The next line keeps the first letter and lowercases the rest, giving March.
        String enumFormat = Month.of(month).name();
        String sentenceCase = enumFormat.charAt(0) + enumFormat.substring(1).toLowerCase();

        return sentenceCase;
    }

    public int getCruiseCount() {
        return cruiseCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);

        dest.writeInt(cruiseCount);
    }

    @Override
    public int compareTo(CruisesPerMonth cruisesPerMonth) {
        return Integer.compare(month, cruisesPerMonth.month);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CruisesPerMonth that = (CruisesPerMonth) o;

        if(month != that.month){
            return false;
        }

        if(cruiseCount != that.cruiseCount){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For example, month 3 with count 5 hashes to 3 * 31 + 5 = 98.
        return month * 31 + cruiseCount;
    }
}
