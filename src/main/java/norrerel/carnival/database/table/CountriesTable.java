/*
 * Holds the countries column names and the statement that creates the table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for the countries table, one row per country id.
 */
public class CountriesTable {
    private CountriesTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "countries";
    public static final String COLUMN_ID = "id";
    /**
     * code and calling_code are TEXT, so a value such as +1 or 0044 keeps its plus sign and
     * leading zeros, which INTEGER would drop.
     */
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CONTINENT = "continent";
    public static final String COLUMN_CALLING_CODE = "calling_code";

    /**
     * A repeat call does nothing once the table exists.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_CODE + " TEXT, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_CONTINENT + " TEXT, " +
                COLUMN_CALLING_CODE + " TEXT" +
                ");";
    }
}
