/*
 * Holds the brand_video names that queries and inserts share, plus the statement that creates the
 * table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for brand_video. The id is text; youtube_id holds the video's id.
 */
public class BrandVideoTable {
    private BrandVideoTable() {
        // Throwing here stops even reflection from making an instance of a class that only holds
        // constants.
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "brand_video";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_YOUTUBE_ID = "youtube_id";
    public static final String COLUMN_BRAND_ID = "brand_id";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_IMAGE_FILE_PATH = "image_file_path";
    public static final String COLUMN_DESCRIPTION = "description";
    /**
     * video_type is free TEXT, and the schema sets no limit on its values.
     */
    public static final String COLUMN_VIDEO_TYPE = "video_type";

    /**
     * IF NOT EXISTS leaves an existing table untouched, so a change to this column list only
     * affects a table created from scratch.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " TEXT NOT NULL PRIMARY KEY, " +
                COLUMN_YOUTUBE_ID + " TEXT, " +
                COLUMN_BRAND_ID + " INTEGER, " +
                COLUMN_IMAGE_URL + " TEXT, " +
                COLUMN_IMAGE_FILE_PATH + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_VIDEO_TYPE + " TEXT" +
                ");";
    }
}
