/*
 * Names the cruise_user_sailing_table and its columns, keyed by rollcall_id, and builds its CREATE
 * statement; dot prefixes a column with the table name.
 */
package norrerel.carnival.database.table;

public class CruiseUserSailingTable {
    public static final String TABLE = "cruise_user_sailing_table";
    public static final String COLUMN_ROLLCALL_ID = "rollcall_id";
    public static final String COLUMN_SAILDATE = "saildate_seconds";
    public static final String COLUMN_LENGTH = "length";
    public static final String COLUMN_USER_EDITED = "user_edited";

    public static String dot(String column) {
        return TABLE + "." + column;
    }

    public static String getCreateTableQuery() {
        // IF NOT EXISTS makes repeat calls harmless; user_edited reads 0 when an insert omits it.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ROLLCALL_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_USER_EDITED + " INTEGER DEFAULT 0, " +
                COLUMN_SAILDATE + " INTEGER, " +
                COLUMN_LENGTH + " INTEGER" +
                ");";
    }
}
