/*
 * Holds the cams column names and the statement that creates the table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for the cams table, one row per ship camera.
 */
public class CamsTable {
    private CamsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cams";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    /**
     * slug has no UNIQUE clause, so two cams may share the same slug.
     */
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_IMAGE_URL = "image_url";

    /**
     * IF NOT EXISTS lets a repeat call pass without error and leaves an existing table's columns
     * as they are.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_SLUG + " TEXT, " +
                COLUMN_IMAGE_URL + " TEXT" +
                ");";
    }
}
