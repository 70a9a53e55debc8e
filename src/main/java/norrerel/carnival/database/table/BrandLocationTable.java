/*
 * Holds the brand_locations column names that inserts and queries share, plus the statement that
 * creates the table.
 */
package norrerel.carnival.database.table;

/**
 * Column names and schema for brand_locations. ship_id points at cruise_ships_location_table and
 * port_id at ports; latitude and longitude may be NULL.
 */
public class BrandLocationTable {
    private BrandLocationTable() {
        // Throwing here stops even reflection from making an instance of a class that only holds
        // constants.
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "brand_locations";
    /**
     * INTEGER PRIMARY KEY makes id the rowid alias. A second insert with the same id fails unless
     * the insert uses a replace conflict rule.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LOCATION_DESCRIPTION = "location_description";
    /**
     * Test isNull before reading latitude or longitude, so that a missing coordinate is not taken
     * for a number.
     */
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_POSTAL_CODE = "postal_code";
    public static final String COLUMN_COUNTRY = "country";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_WEBSITE = "website";
    public static final String COLUMN_SPECIAL_TEXT = "special_text";
    /**
     * map_image_1 and map_image_2 are separate TEXT columns, so one location row holds at most two
     * map images.
     */
    public static final String COLUMN_MAP_IMAGE_1 = "map_image_1";
    public static final String COLUMN_MAP_IMAGE_2 = "map_image_2";
    public static final String COLUMN_CRUISELINE_IMAGE_URL = "cruiseline_image_url";
    /**
     * brand_id, ship_id and port_id carry no FOREIGN KEY clause, so SQLite does not check that the
     * rows they name exist.
     */
    public static final String COLUMN_BRAND_ID = "brand_id";
    public static final String COLUMN_SHIP_ID = "ship_id";
    public static final String COLUMN_PORT_ID = "port_id";

    /**
     * IF NOT EXISTS skips the statement when brand_locations already exists, so this method never
     * changes the columns of an existing table.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_TYPE + " TEXT, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_LOCATION_DESCRIPTION + " TEXT, " +
                COLUMN_LATITUDE + " REAL, " +
                COLUMN_LONGITUDE + " REAL, " +
                COLUMN_ADDRESS + " TEXT, " +
                COLUMN_CITY + " TEXT, " +
                COLUMN_STATE + " TEXT, " +
                COLUMN_POSTAL_CODE + " TEXT, " +
                COLUMN_COUNTRY + " TEXT, " +
                COLUMN_PHONE + " TEXT, " +
                COLUMN_EMAIL + " TEXT, " +
                COLUMN_WEBSITE + " TEXT, " +
                COLUMN_SPECIAL_TEXT + " TEXT, " +
                COLUMN_MAP_IMAGE_1 + " TEXT, " +
                COLUMN_MAP_IMAGE_2 + " TEXT, " +
                COLUMN_CRUISELINE_IMAGE_URL + " TEXT, " +
                COLUMN_BRAND_ID + " INTEGER, " +
                COLUMN_SHIP_ID + " INTEGER, " +
                COLUMN_PORT_ID + " INTEGER" +
                ");";
    }
}
