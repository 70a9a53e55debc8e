/*
 * Extends the generic rollcall search collection with a facet block and three string-keyed maps
 * read from "my_sailings", "my_reviews" and "my_cabins". Facet holds two count tables, one under
 * "yearmonth" and one under "year". Each table is read from a "data" object that maps a label to
 * an Integer count. YearFilter exposes only a single lookup by key, while YearMonthFilter hands
 * out its whole map.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import norrerel.carnival.cruiselinesdk.model.data.RollcallEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserCabinEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserSailingEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class RollcallSearchCollection extends SearchCollection<RollcallEntity> {

    private Facet facet;

    @SerializedName("my_sailings")
    private HashMap<String, UserSailingEntity> userSailingEntityMap;

    @SerializedName("my_reviews")
    private HashMap<String, UserReviewEntity> userReviewEntityMap;

    @SerializedName("my_cabins")
    private HashMap<String, UserCabinEntity> userCabinEntityMap;


    public Facet getFacet() {
        return facet;
    }

    public HashMap<String, UserCabinEntity> getUserCabinEntityMap() {
        return userCabinEntityMap;
    }

    public HashMap<String, UserReviewEntity> getUserReviewEntityMap() {
        return userReviewEntityMap;
    }

    public HashMap<String, UserSailingEntity> getUserSailingEntityMap() {
        return userSailingEntityMap;
    }

    public static class Facet {
        @SerializedName("yearmonth")
        private YearMonthFilter yearMonthFilter;

        @SerializedName("year")
        private YearFilter yearFilter;


        public YearMonthFilter getYearMonthFilter() {
            return yearMonthFilter;
        }

        public YearFilter getYearFilter() {
            return yearFilter;
        }

        public class YearMonthFilter {
            @SerializedName("data")
            private Map<String, Integer> yearMonthCountMap;


            /**
             * Returns the parsed map itself, keyed by the label strings exactly as they appear in
             * the JSON.
             */
            public Map<String, Integer> getYearMonthCountMap() {
                return yearMonthCountMap;
            }
        }

        public class YearFilter {
            @SerializedName("data")
            private Map<String, Integer> yearCountMap;

            public Integer getYearCount(String year) {
                // Returns null for a key not in the map. It throws NullPointerException when the
                // "data" key was absent and the map itself is null.
                return yearCountMap.get(year);
            }

        }
    }
}
