/*
 * Groups the three ReviewWeights resolvers into one StorIO mapping, which is needed to put, get
 * and delete ReviewWeights objects.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ReviewWeightsSQLiteTypeMapping extends SQLiteTypeMapping<ReviewWeights> {

    public ReviewWeightsSQLiteTypeMapping() {
        super(new ReviewWeightsStorIOSQLitePutResolver(),
                new ReviewWeightsStorIOSQLiteGetResolver(),
                new ReviewWeightsStorIOSQLiteDeleteResolver()
        );
    }
}
