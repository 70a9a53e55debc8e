/*
 * Defines the table of per-attribute ratings and text, each row tied to a ship review id and a
 * ship attribute id, and builds its create statement.
 */
package norrerel.carnival.database.table;

public class ShipAttributeReviewsTable {
    public static final String TABLE = "ship_attribute_reviews";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_RATING = "rating";
    public static final String COLUMN_SHIP_REVIEW_ID = "ship_review_id";
    public static final String COLUMN_SHIP_ATTRIBUTE_ID = "ship_attribute_id";

    public ShipAttributeReviewsTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Both link ids are NOT NULL but declared without foreign keys, so SQLite does not check that
     * the referenced review or attribute exists.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_CREATED_DATE + " INTEGER NOT NULL" + ", "
                + COLUMN_TEXT + " TEXT" + ", "
                + COLUMN_RATING + " INTEGER" + ", "
                + COLUMN_SHIP_REVIEW_ID + " INTEGER NOT NULL" + ", "
                + COLUMN_SHIP_ATTRIBUTE_ID + " INTEGER NOT NULL"
                + ");";
    }

}
