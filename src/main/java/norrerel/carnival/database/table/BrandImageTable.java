/*
 * Holds the brand_image names that queries and inserts share, plus the statement that creates the
 * table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for brand_image: images of a brand (brand_id) or of a product
 * (product_id, text). The id is text.
 */
public class BrandImageTable {
    private BrandImageTable() {
        // Throwing here stops even reflection from making an instance of a class that only holds
        // constants.
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "brand_image";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_IMAGE_FILE_PATH = "image_file_path";
    public static final String COLUMN_DESCRIPTION = "description";
    /**
     * image_type is free TEXT, and the schema sets no limit on its values.
     */
    public static final String COLUMN_IMAGE_TYPE = "image_type";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_BRAND_ID = "brand_id";

    /**
     * IF NOT EXISTS leaves an existing table untouched, so a change to this column list only
     * affects a table created from scratch.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " TEXT NOT NULL PRIMARY KEY, " +
                COLUMN_IMAGE_URL + " TEXT, " +
                COLUMN_IMAGE_FILE_PATH + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_IMAGE_TYPE + " TEXT, " +
                COLUMN_PRODUCT_ID + " TEXT, " +
                COLUMN_BRAND_ID + " INTEGER" +
                ");";
    }
}
