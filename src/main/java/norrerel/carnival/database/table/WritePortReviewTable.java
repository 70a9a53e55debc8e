package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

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
     * Up to version 44 the table was keyed on the port id alone; step 44 rebuilds it keyed on
     * (id, review_id) and copies the rows across.
     */
    public static void upgradeTable(SQLiteDatabase db, int incrementalVersion) {
        switch (incrementalVersion) {
            case 44: {
                db.execSQL("ALTER TABLE " + TABLE + " RENAME TO write_port_review_44;");
                db.execSQL(getCreateTableQuery());
                String columns = COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_REVIEW_ID + "," + COLUMN_TEMP_ID + ","
                        + COLUMN_DAY + "," + COLUMN_TEXT + "," + COLUMN_RATING;
                db.execSQL("INSERT INTO " + TABLE + " (" + columns + ") SELECT " + columns
                        + " FROM write_port_review_44;");
                db.execSQL("DROP TABLE write_port_review_44;");
                break;
            }
        }
    }

    /**
     * rating defaults to -1 for rows inserted without one. A port has one row per review, keyed by
     * (id, review_id).
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " +
                TABLE +
                "(" +
                COLUMN_ID + " INTEGER NOT NULL, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_REVIEW_ID + " INTEGER, " +
                COLUMN_TEMP_ID + " INTEGER, " +
                COLUMN_DAY + " INTEGER, " +
                COLUMN_TEXT + " TEXT, " +
                COLUMN_RATING +" INTEGER DEFAULT -1, " +
                "PRIMARY KEY (" + COLUMN_ID + ", " + COLUMN_REVIEW_ID + "));";
    }
}
