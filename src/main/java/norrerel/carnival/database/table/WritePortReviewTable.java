package norrerel.carnival.database.table;

public class WritePortReviewTable {

    public static final String TABLE = "write_port_review_table";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_REVIEW_ID = "review_id";
    /**
     * The stored column name is "column_temp_id", not "temp_id", so queries should go through this
     * constant.
     */
    public static final String COLUMN_TEMP_ID = "column_temp_id";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_RATING = "rating";

    public static String dot(String column) {
        return TABLE + "." + column;
    }

    /**
     * rating defaults to -1 for rows inserted without one.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " +
                TABLE +
                "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_REVIEW_ID + " INTEGER, " +
                COLUMN_TEMP_ID + " INTEGER, " +
                COLUMN_DAY + " INTEGER, " +
                COLUMN_TEXT + " TEXT, " +
                COLUMN_RATING +" INTEGER DEFAULT -1);";
    }
}
