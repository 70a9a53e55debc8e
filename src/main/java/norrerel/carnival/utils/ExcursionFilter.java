/*
 * Holds a user's excursion filter settings: a price cap, a minimum rating, duration buckets,
 * activity levels, types and a name query. meetsFilterCriteria tests an ExcursionEntity against
 * them in a fixed order: name, price, rating, duration, activity level, then type. The first test
 * that fails returns false. An empty set means that criterion does not restrict anything. The
 * class is Parcelable, and newInstance reuses the parcel round trip to make a separate copy;
 * equals and hashCode cover every setting.
 */
package norrerel.carnival.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;

public class ExcursionFilter implements Parcelable {
    public static final String LOW = "Low";
    public static final String MEDIUM = "Medium";
    public static final String HIGH = "High";
    public static final String EXTREME = "Extreme";
    public static final int ZERO_TO_TWO = 1;
    public static final int TWO_TO_FOUR = 2;
    public static final int FOUR_PLUS = 3;
    public static final BigDecimal MAX_PRICE_CAP = BigDecimal.valueOf(400L);
    /**
     * Integer.MAX_VALUE stored here stands for no price limit; see setMaxPrice.
     */
    private BigDecimal maxPrice;
    private int minRating;
    private final HashSet<Integer> durationFilters;
    private final HashSet<String> activityLevelFilters;
    private final HashSet<String> typeFilters;
    private String searchQuery;

    /**
     * These source-retention annotations let lint check that duration arguments are one of the
     * three bucket codes and activity levels are one of the four strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ZERO_TO_TWO, TWO_TO_FOUR, FOUR_PLUS})
    @interface Duration {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LOW, MEDIUM, HIGH, EXTREME})
    @interface ActivityLevel {
    }

    /**
     * Starts with no price limit, no rating minimum, empty sets and a null search query.
     */
    public ExcursionFilter() {
        maxPrice = new BigDecimal(Integer.MAX_VALUE);
        minRating = 0;
        durationFilters = new HashSet<>();
        activityLevelFilters = new HashSet<>();
        typeFilters = new HashSet<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other corrupts the read.
     */
    protected ExcursionFilter(Parcel in) {
        maxPrice = (BigDecimal) in.readSerializable();
        minRating = in.readInt();
        durationFilters = (HashSet<Integer>) in.readSerializable();
        activityLevelFilters = (HashSet<String>) in.readSerializable();
        typeFilters = (HashSet<String>) in.readSerializable();
        searchQuery = in.readString();
    }

    /**
     * Copies a filter by writing it into a fresh Parcel and rewinding to position 0 so reading
     * starts at the first field. It then reads the data back through CREATOR, and the sets come
     * back deserialized as new instances.
     */
    public static ExcursionFilter newInstance(ExcursionFilter filter) {
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExcursionFilter newFilter = ExcursionFilter.CREATOR.createFromParcel(parcel);
        // Recycling returns the parcel to the pool and must come after the read.
        parcel.recycle();
        return newFilter;
    }

    public static final Creator<ExcursionFilter> CREATOR = new Creator<ExcursionFilter>() {
        @Override
        public ExcursionFilter createFromParcel(Parcel in) {
            return new ExcursionFilter(in);
        }

        @Override
        public ExcursionFilter[] newArray(int size) {
            return new ExcursionFilter[size];
        }
    };

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    /**
     * Any value at or above MAX_PRICE_CAP lifts the limit entirely: setMaxPrice(400) stores
     * Integer.MAX_VALUE, while setMaxPrice(399) stores 399.
     */
    public void setMaxPrice(int maxPrice) {
        if (BigDecimal.valueOf(maxPrice).compareTo(MAX_PRICE_CAP) >= 0) {
            this.maxPrice = new BigDecimal(Integer.MAX_VALUE);
        } else {
            this.maxPrice = new BigDecimal(maxPrice);
        }
    }

    public int getMinRating() {
        return minRating;
    }

    public void setMinRating(int minRating) {
        this.minRating = minRating;
    }

    public void addDuration(@Duration Integer duration) {
        durationFilters.add(duration);
    }

    public void removeDuration(@Duration Integer duration) {
        durationFilters.remove(duration);
    }

    /**
     * Returns the live set rather than a copy, so a caller that changes it changes this filter.
     */
    public HashSet<Integer> getDurationFilters() {
        return durationFilters;
    }

    public void clearDuration() {
        durationFilters.clear();
    }

    public void addActivityLevel(@ActivityLevel String activityLevel) {
        activityLevelFilters.add(activityLevel);
    }

    public void removeActivityLevel(@ActivityLevel String activityLevel) {
        activityLevelFilters.remove(activityLevel);
    }

    public HashSet<String> getActivityLevelFilters() {
        return activityLevelFilters;
    }

    public void clearActivityLevel() {
        activityLevelFilters.clear();
    }

    public void addType(String type) {
        typeFilters.add(type);
    }

    public HashSet<String> getTypeFilters() {
        return typeFilters;
    }

    public void removeType(String type) {
        typeFilters.remove(type);
    }

    /**
     * The name test is a case-insensitive substring match after trimming both sides, so the query
     * " Snorkel" matches "Reef Snorkeling Tour".
     */
    public boolean meetsFilterCriteria(ExcursionEntity excursion) {
        if (!excursion.getName().toLowerCase().trim().contains(searchQuery.toLowerCase().trim()))
            return false;

        // Group tours are compared by group price, and all other excursions by adult price.
        BigDecimal price = excursion.isGroupTour() ? excursion.getGroupPrice() : excursion.getAdultPrice();
        // Any exception from the comparison, such as one from a null price, rejects the excursion
        // instead of propagating.
        try {
            if (maxPrice.compareTo(price) < 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // The rating test runs only when minRating is positive. The two vendor types that carry a
        // rating need a non-null rating of at least minRating, RFAD excursions are always
        // rejected, and any other subclass passes this step.
        if (minRating > 0) {
            if (excursion instanceof ShoreExExcursionEntity) {
                ShoreExExcursionEntity shoreExExcursionEntity = (ShoreExExcursionEntity) excursion;

                if (shoreExExcursionEntity.getRating() == null || shoreExExcursionEntity.getRating() < minRating)
                    return false;
            }

            if(excursion instanceof ShoreFoxExcursionEntity) {
                ShoreFoxExcursionEntity shoreFoxExcursionEntity = (ShoreFoxExcursionEntity) excursion;

                if (shoreFoxExcursionEntity.getRating() == null || shoreFoxExcursionEntity.getRating() < minRating)
                return false;
            }

            if (excursion instanceof RFADExcursionEntity)
                return false;
        }

        // Integer division truncates minutes to whole hours, so 150 minutes becomes 2 and 299
        // becomes 4.
        int durationInHours = excursion.getExcursionDuration() / 60;

        // The buckets share their edges: 2 hours satisfies both ZERO_TO_TWO and TWO_TO_FOUR, and 4
        // hours satisfies both TWO_TO_FOUR and FOUR_PLUS. The excursion passes if any selected
        // bucket matches.
        boolean shortDurationCheck = durationInHours >= 0 && durationInHours <= 2 && durationFilters.contains(ZERO_TO_TWO);
        boolean mediumDurationCheck = durationInHours >= 2 && durationInHours <= 4 && durationFilters.contains(TWO_TO_FOUR);
        boolean longDurationCheck = durationInHours >= 4 && durationFilters.contains(FOUR_PLUS);

        // With no duration bucket selected, every duration passes.
        if (!shortDurationCheck && !mediumDurationCheck && !longDurationCheck && !durationFilters.isEmpty()) {
            return false;
        }

        // An empty activity set accepts every level; otherwise the excursion's level must be one
        // of the selected strings.
        if (!activityLevelFilters.contains(excursion.getActivityLevel()) && !activityLevelFilters.isEmpty()) {
            return false;
        }

        // Type is the last test, so when types are selected its result is the answer.
        if (!typeFilters.isEmpty()) {
            return typeFilters.contains(excursion.getExcursionType());
        }

        return true;
    }

    /**
     * Resets the price, rating and the three sets, but leaves searchQuery as it was. Passing
     * Integer.MAX_VALUE through setMaxPrice takes the cap branch and stores the no-limit value.
     */
    public void clearFilterData() {
        setMaxPrice(Integer.MAX_VALUE);
        setMinRating(0);
        durationFilters.clear();
        activityLevelFilters.clear();
        typeFilters.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeSerializable(maxPrice);
        dest.writeInt(minRating);
        dest.writeSerializable(durationFilters);
        dest.writeSerializable(activityLevelFilters);
        dest.writeSerializable(typeFilters);
        dest.writeString(searchQuery);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExcursionFilter that = (ExcursionFilter) o;

        if (minRating != that.minRating) return false;
        if (!Objects.equals(maxPrice, that.maxPrice)) return false;
        if (!Objects.equals(durationFilters, that.durationFilters))
            return false;
        if (!Objects.equals(activityLevelFilters, that.activityLevelFilters))
            return false;
        if (!Objects.equals(typeFilters, that.typeFilters))
            return false;
        return Objects.equals(searchQuery, that.searchQuery);

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, using 31 as the multiplier, so equal
        // filters produce equal hashes.
        int result = maxPrice != null ? maxPrice.hashCode() : 0;
        result = 31 * result + minRating;
        result = 31 * result + (durationFilters != null ? durationFilters.hashCode() : 0);
        result = 31 * result + (activityLevelFilters != null ? activityLevelFilters.hashCode() : 0);
        result = 31 * result + (typeFilters != null ? typeFilters.hashCode() : 0);
        result = 31 * result + (searchQuery != null ? searchQuery.hashCode() : 0);
        return result;
    }
}
