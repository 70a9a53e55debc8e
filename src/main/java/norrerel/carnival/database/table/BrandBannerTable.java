/*
 * Holds the brand_banner names that queries and inserts share, plus the statement that creates the
 * table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for brand_banner. The id is text.
 */
public class BrandBannerTable {
    private BrandBannerTable() {
        // Throwing here stops even reflection from making an instance of a class that only holds
        // constants.
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "brand_banner";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_BRAND_ID = "brand_id";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_IMAGE_FILE_PATH = "image_file_path";
    public static final String COLUMN_DESCRIPTION = "description";
    /**
     * The column is INTEGER with DEFAULT 0, so a row inserted without it reads 0.
     */
    public static final String COLUMN_IS_ACTIVE = "is_active";
    public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_DISPLAY_TIME = "display_time";

    /**
     * IF NOT EXISTS makes this do nothing on a database that already has the table. A column added
     * here therefore never reaches an existing table.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " TEXT NOT NULL PRIMARY KEY, " +
                COLUMN_BRAND_ID + " INTEGER, " +
                COLUMN_IMAGE_URL + " TEXT, " +
                COLUMN_IMAGE_FILE_PATH + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_IS_ACTIVE + " INTEGER DEFAULT 0, " +
                COLUMN_POSITION + " INTEGER, " +
                COLUMN_DISPLAY_TIME + " INTEGER" +
                ");";
    }
}
