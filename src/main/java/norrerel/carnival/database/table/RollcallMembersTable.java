/*
 * Holds the table and column names for rows that link a user id to a cruise id with a joined date,
 * plus the create statement.
 */
package norrerel.carnival.database.table;

public class RollcallMembersTable {
    public static final String TABLE = "rollcall_members";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_CRUISE_ID = "cruise_id";
    public static final String COLUMN_JOINED_DATE = "joined_date";

    private RollcallMembersTable() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * All four columns are NOT NULL, so an insert must give the user, the cruise and the joined
     * date. No unique constraint covers the user and cruise pair, so repeats are stored as
     * separate rows.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_USER_ID + " INTEGER NOT NULL" + ", "
                + COLUMN_CRUISE_ID + " INTEGER NOT NULL" + ", "
                + COLUMN_JOINED_DATE + " INTEGER NOT NULL"
                + ");";
    }
}
