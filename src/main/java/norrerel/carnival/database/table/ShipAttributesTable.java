/*
 * Holds the name, columns and create statement of the ship attributes table: an id with a name,
 * priority, active flag and detail text.
 */
package norrerel.carnival.database.table;

public class ShipAttributesTable {
    public static final String TABLE = "ship_attributes";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PRIORITY = "priority";
    public static final String COLUMN_ACTIVE = "active";
    public static final String COLUMN_DETAIL = "detail";

    public ShipAttributesTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Only the id is required. active is an INTEGER because SQLite has no boolean type, and
     * priority is a plain integer with no ordering imposed here.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_NAME + " TEXT" + ", "
                + COLUMN_PRIORITY + " INTEGER" + ","
                + COLUMN_ACTIVE + " INTEGER" + ","
                + COLUMN_DETAIL+ " TEXT"
                + ");";
    }

}
