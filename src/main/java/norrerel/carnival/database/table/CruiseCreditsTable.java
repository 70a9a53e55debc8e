/*
 * Holds the cruise_credits column names and the statement that creates the table, with one INTEGER
 * id per credit.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for the cruise_credits table. The cruise line id is stored in the column
 * named ASDFASDF, the name CruiseCredit and its resolvers use.
 */
public class CruiseCreditsTable {
    private CruiseCreditsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cruise_credits";
    public static final String COLUMN_ID = "id";
    /**
     * Queries should use this constant, not a literal, because the stored column is named by this
     * value. Changing the value would leave existing rows' data under the old name, since the
     * create statement skips a table that already exists.
     */
    public static final String COLUMN_CRUISELINE_ID = "ASDFASDF";
    public static final String COLUMN_CERTIFICATE_ID = "CERTIFICATE_ID";
    public static final String COLUMN_ASSIGNED_TO = "ASSIGNED_TO";
    /**
     * AMOUNT is REAL, so sums can pick up binary rounding; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    public static final String COLUMN_AMOUNT = "AMOUNT";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_STATUS = "STATUS";
    public static final String COLUMN_NOTES = "NOTES";
    public static final String COLUMN_BOOK_BY_SECONDS = "BOOK_BY_SECONDS";
    public static final String COLUMN_SAIL_BY_SECONDS = "SAIL_BY_SECONDS";

    /**
     * A repeat call does nothing once the table exists.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_CRUISELINE_ID + " INTEGER, " +
                COLUMN_CERTIFICATE_ID + " TEXT, " +
                COLUMN_ASSIGNED_TO + " TEXT, " +
                COLUMN_AMOUNT + " REAL, " +
                COLUMN_TYPE + " TEXT, " +
                COLUMN_STATUS + " TEXT, " +
                COLUMN_NOTES + " TEXT, " +
                COLUMN_BOOK_BY_SECONDS + " INTEGER, " +
                COLUMN_SAIL_BY_SECONDS + " INTEGER" +
                ");";
    }
}
