/*
 * Holds the cabins column names and the statement that creates the table, with one INTEGER id per
 * cabin.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for the cabins table. ship_id and deck_id may be NULL.
 */
public class CabinsTable {
    private CabinsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cabins";
    public static final String COLUMN_ID = "id";
    /**
     * number is TEXT, so values keep leading zeros and letters. They also sort as text, which puts
     * 10 before 9.
     */
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_SHIP_ID = "ship_id";
    public static final String COLUMN_DECK_ID = "deck_id";

    /**
     * Calling this again on an existing table does nothing.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NUMBER + " TEXT, " +
                COLUMN_SHIP_ID + " INTEGER, " +
                COLUMN_DECK_ID + " INTEGER" +
                ");";
    }
}
