/*
 * Gathers the table and column names for the cruise-to-review mapping together with the put, get
 * and delete resolvers StorIO uses to store, read and remove a CruiseReviewMap.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseReviewMapSQLiteTypeMapping extends SQLiteTypeMapping<CruiseReviewMap> {

    public static final String TABLE = "cruise_review_map_table";

    public static final String COLUMN_REVIEW_ID_NAME = "review_id";
    public static final String COLUMN_ROLLCALL_ID_NAME = "rollcall_id";

    public CruiseReviewMapSQLiteTypeMapping() {
        super(new CruiseReviewMapStorIOSQLitePutResolver(),
                new CruiseReviewMapStorIOSQLiteGetResolver(),
                new CruiseReviewMapStorIOSQLiteDeleteResolver());
    }
}
