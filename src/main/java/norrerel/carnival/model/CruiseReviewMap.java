/*
 * Maps each rollcall id to one review id in SQLite through StorIO. The annotations bind the two
 * package-private fields, which the resolvers in this package set directly, to the column names in
 * CruiseReviewMapSQLiteTypeMapping. rollcallId is the key, so saving again for the same rollcall
 * id rewrites that row.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

/**
 * Model object to keep a mapping of cruise -> review_id
 */
@StorIOSQLiteType(table = CruiseReviewMapSQLiteTypeMapping.TABLE, generateTableClass = false)
public class CruiseReviewMap {

    @StorIOSQLiteColumn(name = CruiseReviewMapSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME, key = true)
    long rollcallId;

    @StorIOSQLiteColumn(name = CruiseReviewMapSQLiteTypeMapping.COLUMN_REVIEW_ID_NAME)
    long reviewId;

    public CruiseReviewMap() {
        //required for StorIO
    }

    public CruiseReviewMap(long rollcallId, long reviewId) {
        this.rollcallId = rollcallId;
        this.reviewId = reviewId;
    }

    public long getRollcallId() {
        return rollcallId;
    }

    public long getReviewId() {
        return reviewId;
    }
}
