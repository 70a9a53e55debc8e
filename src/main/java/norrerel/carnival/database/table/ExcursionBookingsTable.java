/*
 * Names the excursion_bookings table and its columns and builds its CREATE statement. Each row
 * keeps a whole booking flat: guest contact details, head counts, prices, the chosen options, and
 * the excursion, port and vendor names and URLs stored in the same row as their ids.
 */
package norrerel.carnival.database.table;

public class ExcursionBookingsTable {
    private ExcursionBookingsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "excursion_bookings";
    public static final String COLUMN_ID = "id";
    /**
     * booked_date_seconds is an INTEGER, while date and time below are TEXT, so their format is
     * whatever the writer puts in.
     */
    public static final String COLUMN_BOOKED_DATE_SECONDS = "booked_date_seconds";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_GUEST_NAME = "guest_name";
    public static final String COLUMN_GUEST_EMAIL = "guest_email";
    public static final String COLUMN_GUEST_PHONE_NUMBER = "guest_phone_number";
    public static final String COLUMN_GUEST_COUNTRY_CODE = "guest_country_code";
    public static final String COLUMN_ADULT_COUNT = "adult_count";
    public static final String COLUMN_CHILD_COUNT = "child_count";
    /**
     * Both prices are REAL, SQLite floating point, so a value such as 10.1 is stored as a binary
     * fraction rather than an exact decimal.
     */
    public static final String COLUMN_TOTAL_PRICE = "total_price";
    public static final String COLUMN_PAID_PRICE = "paid_price";
    /**
     * The options map and, further down, the photo URL list are single TEXT columns: the code that
     * writes a row must encode the collection into one string and the reader must decode it the
     * same way.
     */
    public static final String COLUMN_OPTIONS_MAP = "excursion_options_map";
    public static final String COLUMN_ETICKET_URL = "eticket_url";
    public static final String COLUMN_SHIP_ID = "ship_id";
    public static final String COLUMN_PORT_ID = "port_id";
    public static final String COLUMN_PORT_NAME = "port_name";
    public static final String COLUMN_EXCURSION_ID = "excursion_id";
    public static final String COLUMN_EXCURSION_NAME = "excursion_name";
    public static final String COLUMN_EXCURSION_PHOTO_URL_LIST = "excursion_photo_url_list";
    public static final String COLUMN_EXCURSION_CONTENT_URL = "excursion_content_url";
    public static final String COLUMN_VENDOR_ID = "vendor_id";
    public static final String COLUMN_VENDOR_CODE = "vendor_code";
    public static final String COLUMN_VENDOR_NAME = "vendor_name";
    public static final String COLUMN_VENDOR_WEBSITE_URL = "vendor_website_url";
    public static final String COLUMN_VENDOR_EMAIL = "vendor_email";
    public static final String COLUMN_VENDOR_PHONE_NUMBER = "vendor_phone_number";

    public static String getCreateTableQuery() {
        // Only id is NOT NULL; every other column accepts NULL and has no default, so a column
        // omitted from an insert reads back as NULL.
        return "CREATE TABLE IF NOT EXISTS " + TABLE   + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_BOOKED_DATE_SECONDS +  " INTEGER, " +
                COLUMN_DATE + " TEXT, " +
                COLUMN_TIME + " TEXT, " +
                COLUMN_GUEST_NAME + " TEXT, " +
                COLUMN_GUEST_EMAIL + " TEXT, " +
                COLUMN_GUEST_PHONE_NUMBER + " TEXT, " +
                COLUMN_GUEST_COUNTRY_CODE + " TEXT, " +
                COLUMN_ADULT_COUNT + " INTEGER, " +
                COLUMN_CHILD_COUNT + " INTEGER, " +
                COLUMN_TOTAL_PRICE + " REAL, " +
                COLUMN_PAID_PRICE + " REAL, " +
                COLUMN_OPTIONS_MAP + " TEXT, " +
                COLUMN_ETICKET_URL + " TEXT, " +
                COLUMN_SHIP_ID + " INTEGER, " +
                COLUMN_PORT_ID + " INTEGER, " +
                COLUMN_PORT_NAME + " TEXT, " +
                COLUMN_EXCURSION_ID + " INTEGER, " +
                COLUMN_EXCURSION_NAME + " TEXT, " +
                COLUMN_EXCURSION_PHOTO_URL_LIST + " TEXT, " +
                COLUMN_EXCURSION_CONTENT_URL + " TEXT, " +
                COLUMN_VENDOR_ID + " INTEGER, " +
                COLUMN_VENDOR_CODE + " TEXT, "+
                COLUMN_VENDOR_NAME + " TEXT, " +
                COLUMN_VENDOR_WEBSITE_URL + " TEXT, " +
                COLUMN_VENDOR_EMAIL + " TEXT, " +
                COLUMN_VENDOR_PHONE_NUMBER + " TEXT" +
                ");";
    }

}
