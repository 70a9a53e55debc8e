/*
 * Holds the column names and the statement that creates cruise_ships_location_table. There is no
 * upgrade step, so the schema of an existing table never changes through this class.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for cruise_ships_location_table: the ships on which a brand has a
 * location, with the same columns as cruise_ships except size.
 */
public class CruiseShipsLocationTable {
    private CruiseShipsLocationTable() {
        // Throwing here stops even reflection from making an instance of a class that only holds
        // constants.
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cruise_ships_location_table";
    /**
     * INTEGER PRIMARY KEY means each ship id appears at most once here, however many brand
     * locations point at it.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_SMALL_IMG_URL = "small_img_url";
    public static final String COLUMN_MEDIUM_IMG_URL = "medium_img_url";
    public static final String COLUMN_LARGE_IMG_URL = "large_img_url";
    public static final String COLUMN_CRUISE_LINE_SLUG = "cruise_line_slug";
    public static final String COLUMN_CRUISE_LINE_NAME = "cruise_line_name";
    /**
     * rating is REAL, so a score such as 4.5 keeps its fraction.
     */
    public static final String COLUMN_RATING = "rating";
    /**
     * The count columns are nullable INTEGER with no default, so a ship saved without a count
     * holds NULL, not 0.
     */
    public static final String COLUMN_REVIEW_COUNT = "review_count";
    public static final String COLUMN_PHOTO_COUNT = "photo_count";
    public static final String COLUMN_CAM_COUNT = "cam_count";
    public static final String COLUMN_CABIN_COUNT = "cabin_count";
    public static final String COLUMN_COST = "cost";
    public static final String COLUMN_DRAUGHT = "draught";
    public static final String COLUMN_WEIGHT = "weight";
    /**
     * date_built is TEXT, so it sorts as text rather than as a date unless every value uses one
     * fixed-width format.
     */
    public static final String COLUMN_DATE_BUILT = "date_built";
    public static final String COLUMN_CAPACITY = "capacity";
    public static final String COLUMN_CREW_COUNT = "crew_count";
    /**
     * beam, length and average_speed are TEXT, so SQL compares them as text; for example, 9 sorts
     * after 10.
     */
    public static final String COLUMN_BEAM = "beam";
    public static final String COLUMN_LENGTH = "length";
    public static final String COLUMN_AVERAGE_SPEED = "average_speed";
    public static final String COLUMN_DINING_BARS_COUNT = "dining_bars_count";
    public static final String COLUMN_DINING_VENUES_COUNT = "dining_venues_count";
    public static final String COLUMN_DINING_ENTERTAINMENT_COUNT = "dining_entertainment_count";
    /**
     * is_retired has DEFAULT 0, so a ship saved without it reads 0.
     */
    public static final String COLUMN_IS_RETIRED = "is_retired";

    /**
     * This column list has to be kept in step with CruiseShipsTable by hand, because nothing here
     * copies its columns.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_SLUG + " TEXT, " +
                COLUMN_SMALL_IMG_URL + " TEXT, " +
                COLUMN_MEDIUM_IMG_URL + " TEXT, " +
                COLUMN_LARGE_IMG_URL + " TEXT, " +
                COLUMN_CRUISE_LINE_SLUG + " TEXT, " +
                COLUMN_CRUISE_LINE_NAME + " TEXT, " +
                COLUMN_RATING + " REAL, " +
                COLUMN_REVIEW_COUNT + " INTEGER, " +
                COLUMN_PHOTO_COUNT + " INTEGER, " +
                COLUMN_CAM_COUNT + " INTEGER, " +
                COLUMN_CABIN_COUNT + " INTEGER, " +
                COLUMN_COST + " INTEGER, " +
                COLUMN_DRAUGHT + " INTEGER, " +
                COLUMN_WEIGHT + " REAL, " +
                COLUMN_DATE_BUILT + " TEXT, " +
                COLUMN_CAPACITY + " INTEGER, " +
                COLUMN_CREW_COUNT + " INTEGER, " +
                COLUMN_BEAM + " TEXT, " +
                COLUMN_LENGTH + " TEXT, " +
                COLUMN_AVERAGE_SPEED + " TEXT, " +
                COLUMN_DINING_BARS_COUNT + " INTEGER, " +
                COLUMN_DINING_VENUES_COUNT + " INTEGER, " +
                COLUMN_DINING_ENTERTAINMENT_COUNT + " INTEGER, " +
                COLUMN_IS_RETIRED + " INTEGER DEFAULT 0" +
                ");";
    }
}
