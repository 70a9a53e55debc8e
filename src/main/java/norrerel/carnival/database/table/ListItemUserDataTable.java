/*
 * Names the list_item_user_data table and its columns and builds its CREATE statement.
 */
package norrerel.carnival.database.table;

public class ListItemUserDataTable {
    public ListItemUserDataTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "list_item_user_data";

    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_LIST_ID = "list_id";
    public static final String COLUMN_LIKED = "liked";
    public static final String COLUMN_WANTS_NOTIFICATIONS = "wants_notifications";

    public static String getCreateTableQuery() {
        // The composite key allows one row per item and list pair, so inserting the same pair
        // twice violates the key; liked and wants_notifications start at 0 when omitted.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ITEM_ID + " INTEGER NOT NULL, " +
                COLUMN_LIST_ID + " TEXT NOT NULL, " +
                COLUMN_LIKED + " INTEGER DEFAULT 0, " +
                COLUMN_WANTS_NOTIFICATIONS + " INTEGER DEFAULT 0, " +
                " PRIMARY KEY (" + COLUMN_ITEM_ID + ", " + COLUMN_LIST_ID + ")" +
                ");";
    }
}
