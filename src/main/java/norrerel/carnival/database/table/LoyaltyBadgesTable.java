/*
 * Names the loyalty_badges table and its columns and builds its CREATE statement.
 */
package norrerel.carnival.database.table;

public class LoyaltyBadgesTable {

    private LoyaltyBadgesTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "loyalty_badges";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_SPRITE = "sprite";
    public static final String COLUMN_CATEGORY = "category";

    public static String getCreateTableQuery() {
        // Only id is required; level, name, icon URL, sprite and category may be NULL, and none
        // has a default, so an omitted column reads back as NULL.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_LEVEL + " INTEGER, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_ICON_URL + " TEXT, " +
                COLUMN_SPRITE + " TEXT, " +
                COLUMN_CATEGORY + " TEXT " +
                ");";
    }

}
