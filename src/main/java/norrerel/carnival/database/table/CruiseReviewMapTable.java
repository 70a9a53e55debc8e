/*
 * Holds the column names and the statement that creates cruise_review_map_table.
 */
package norrerel.carnival.database.table;

/**
 * Links a cruise (rollcall_id, the key) to the review written for it (review_id).
 */
public class CruiseReviewMapTable {
    private CruiseReviewMapTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cruise_review_map_table";
    /**
     * Because rollcall_id is the primary key, each one maps to at most one review_id. A second
     * insert for the same rollcall_id fails unless the insert uses a replace conflict rule.
     */
    public static final String COLUMN_ROLLCALL_ID = "rollcall_id";
    public static final String COLUMN_REVIEW_ID = "review_id";

    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ROLLCALL_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_REVIEW_ID + " INTEGER" +
                ");";
    }
}
