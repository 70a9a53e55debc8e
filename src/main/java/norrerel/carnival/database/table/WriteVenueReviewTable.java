/*
 * Defines the name of one SQL table and its nine columns as string constants. It also offers two
 * helpers: one qualifies a column with the table name, and one builds the table's CREATE statement
 * from the same constants, so schema and queries agree on every name.
 */
package norrerel.carnival.database.table;

public class WriteVenueReviewTable {
    public static final String TABLE = "write_venue_review_table";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_NAME = "name";
    public static final String VENUE_TYPE = "column_venue_type";
    public static final String COLUMN_IMAGE_URL = "column_image_url";
    public static final String COLUMN_REVIEW_ID = "review_id";
    public static final String COLUMN_VENUE_SECTION = "venue_section";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_RATING = "rating";

    /**
     * Prefixes a column with the table name. For example, dot(COLUMN_RATING) gives
     * "write_venue_review_table.rating", which keeps the column unambiguous when a query joins
     * tables that share names like id.
     */
    public static String dot(String s){
        return TABLE + "." + s;
    }

    public static String getCreateTableQuery() {
        // IF NOT EXISTS lets this run on every open without failing once the table exists. id is
        // the integer primary key, and a row inserted without a rating stores -1.
        return
                "CREATE TABLE IF NOT EXISTS " + WriteVenueReviewTable.TABLE + "("
                        + WriteVenueReviewTable.COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, "
                        + WriteVenueReviewTable.COLUMN_TYPE + " TEXT, "
                        + WriteVenueReviewTable.COLUMN_NAME + " TEXT, "
                        + WriteVenueReviewTable.VENUE_TYPE + " TEXT, "
                        + WriteVenueReviewTable.COLUMN_IMAGE_URL + " TEXT, "
                        + WriteVenueReviewTable.COLUMN_REVIEW_ID + " INTEGER, "
                        + WriteVenueReviewTable.COLUMN_VENUE_SECTION + " INTEGER, "
                        + WriteVenueReviewTable.COLUMN_TEXT + " TEXT, "
                        + WriteVenueReviewTable.COLUMN_RATING + " INTEGER DEFAULT -1);"
                ;
    }
}
