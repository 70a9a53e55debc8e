package norrerel.carnival.database.table;

/**
 * Column names and schema for the brands table. A brand's products, banners, images, videos and
 * locations are rows of their own tables that carry its brand_id.
 */
public class BrandsTable {
    private BrandsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "brands";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_STORY = "story";
    public static final String COLUMN_ACTIVE = "active";

    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_STORY + " TEXT, " +
                COLUMN_ACTIVE + " INTEGER DEFAULT 0" +
                ");";
    }
}
