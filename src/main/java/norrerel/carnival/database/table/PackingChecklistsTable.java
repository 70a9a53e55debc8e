/*
 * Holds the SQLite table and column names for per-user, per-cruise packing checklists and builds
 * the statement that creates that table.
 */
package norrerel.carnival.database.table;

public class PackingChecklistsTable {
    public static final String TABLE = "packing_checklists";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CRUISE_ID = "cruise_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_PACKING_ITEM_LIST_JSON = "packing_item_list_json";
    public static final String COLUMN_UPDATED_ON_SERVER_SECONDS = "updated_on_server_seconds";
    public static final String COLUMN_UPDATED_LOCALLY_SECONDS = "updated_locally_seconds";

    private PackingChecklistsTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Returns the CREATE TABLE statement. IF NOT EXISTS makes it a no-op when the table is already
     * there, so running it again leaves existing rows untouched. The item list is stored as one
     * TEXT value, and both update-time columns are required integers.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_USER_ID + " INTEGER NOT NULL" + ", "
                + COLUMN_CRUISE_ID + " INTEGER NOT NULL" + ", "
                + COLUMN_PACKING_ITEM_LIST_JSON + " TEXT"+", "
                + COLUMN_UPDATED_ON_SERVER_SECONDS + " INTEGER NOT NULL"  +", "
                + COLUMN_UPDATED_LOCALLY_SECONDS + " INTEGER NOT NULL"
                + ");";
    }
}
