/*
 * Holds the brand_products names that queries and inserts share, plus the statement that creates
 * the table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for brand_products, one row per product id. The product's images are
 * brand_image rows whose product_id is this id as text.
 */
public class BrandProductTable {
    private BrandProductTable() {
        // Throwing here stops even reflection from making an instance of a class that only holds
        // constants.
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "brand_products";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_BRAND_ID = "brand_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_SUBTITLE1 = "subtitle1";
    public static final String COLUMN_SUBTITLE2 = "subtitle2";
    /**
     * The column is INTEGER with DEFAULT 0, so a product inserted without it reads 0.
     */
    public static final String COLUMN_IS_ACTIVE = "is_active";
    /**
     * position is a nullable INTEGER with no default, so a row saved without it holds NULL. In
     * SQLite, NULLs sort first under ORDER BY position ASC.
     */
    public static final String COLUMN_POSITION = "position";

    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_BRAND_ID + " INTEGER, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_SUBTITLE1 + " TEXT, " +
                COLUMN_SUBTITLE2 + " TEXT, " +
                COLUMN_IS_ACTIVE + " INTEGER DEFAULT 0, " +
                COLUMN_POSITION + " INTEGER" +
                ");";
    }
}
