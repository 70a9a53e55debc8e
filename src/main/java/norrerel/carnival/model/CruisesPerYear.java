/*
 * Groups a rollcall search result's year-month facet counts into one object per year, each holding
 * that year's total and a list of its month counts. The static factory walks each year-month key
 * once, creates a year entry the first time its year appears, and then appends the month to it.
 * Objects can be passed in a Parcel and sorted by year.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.response.RollcallSearchCollection;

public class CruisesPerYear implements Parcelable, Comparable<CruisesPerYear> {

    private final int year;
    private final int cruiseCount;
    private final ArrayList<CruisesPerMonth> cruisesPerMonths;

    public CruisesPerYear(final int year, final int cruiseCount) {
        this.year = year;
        this.cruiseCount = cruiseCount;
        this.cruisesPerMonths = new ArrayList<>();
    }

    protected CruisesPerYear(Parcel in) {
        year = in.readInt();
        cruiseCount = in.readInt();
        // Reads year, count and month list in the same order writeToParcel writes them, so the two
        // methods must change together.
        cruisesPerMonths = in.createTypedArrayList(CruisesPerMonth.CREATOR);
    }

    public static HashMap<Integer, CruisesPerYear> getCruisesPerYearMap(final RollcallSearchCollection collection) {
        HashMap<Integer, CruisesPerYear> cruisesPerYearHashMap = new HashMap<>();
        final Map<String, Integer> yearMonthCountMap = collection.getFacet().getYearMonthFilter().getYearMonthCountMap();
        // Each key must have a four-digit year, one separator character and then a month, or
        // parsing throws. Months are appended in the key set's iteration order and are never
        // sorted here.
        for (final String rollcallYearMonth : yearMonthCountMap.keySet()) {// 2018-07
            final int rollcallYear = Integer.parseInt(rollcallYearMonth.substring(0, 4));
            // The year total comes from the separate year facet rather than from summing months.
            // It is looked up for every key but only used when the year's entry is first created.
            final int rollcallYearCount = collection.getFacet().getYearFilter().getYearCount(Integer.toString(rollcallYear));
            // Skipping index 4 drops the separator, so "2018-07" gives 7.
            final int rollcallMonth = Integer.parseInt(rollcallYearMonth.substring(5));
            final int rollcallCount = yearMonthCountMap.get(rollcallYearMonth);
            if (!cruisesPerYearHashMap.containsKey(rollcallYear)) {
                CruisesPerYear cruisesPerYear = new CruisesPerYear(rollcallYear, rollcallYearCount);
                cruisesPerYearHashMap.put(rollcallYear, cruisesPerYear);
            }
            // Runs for every key, so a year with three month keys ends up with three months in its
            // list.
            cruisesPerYearHashMap.get(rollcallYear).addRollcallMonth(new CruisesPerMonth(rollcallMonth, rollcallCount));
        }
        return cruisesPerYearHashMap;
    }

    public int getYear() {
        return year;
    }

    public int getCruiseCount() {
        return cruiseCount;
    }

    /**
     * Returns the live list, so changes made by a caller alter this object and its equality.
     */
    public ArrayList<CruisesPerMonth> getCruisesPerMonths() {
        return cruisesPerMonths;
    }

    /**
     * Private, so months are only added while the factory builds the map.
     */
    private void addRollcallMonth(final CruisesPerMonth rollcallMonth) {
        cruisesPerMonths.add(rollcallMonth);
    }

    @Override
    public int compareTo(CruisesPerYear another) {
        // Only the year is compared, so two objects for the same year with different counts order
        // as equal while equals says they differ.
        return Integer.compare(this.year, another.year);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(cruiseCount);
        dest.writeTypedList(cruisesPerMonths);
    }

    public static final Creator<CruisesPerYear> CREATOR = new Creator<CruisesPerYear>() {
        @Override
        public CruisesPerYear createFromParcel(Parcel in) {
            return new CruisesPerYear(in);
        }

        @Override
        public CruisesPerYear[] newArray(int size) {
            return new CruisesPerYear[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final CruisesPerYear that = (CruisesPerYear) other;

        if (this.year != that.year) return false;
        if (this.cruiseCount != that.cruiseCount) return false;
        return Objects.equals(this.cruisesPerMonths, that.cruisesPerMonths);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = hash * 31 + this.year;
        hash = hash * 31 + this.cruiseCount;
        // Uses the same three fields as equals, so equal objects hash alike.
        hash = hash * 31 + ((this.cruisesPerMonths != null) ? this.cruisesPerMonths.hashCode() : 0);
        return hash;
    }
}
