/*
 * Names the messages table and its columns and builds its CREATE statement.
 */
package norrerel.carnival.database.table;

public class MessagesTable {
    private MessagesTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "messages";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGE_THREAD_ID = "thread_id";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_FROM_USER_ID = "from_user_id";
    public static final String COLUMN_TO_USER_ID = "to_user_id";

    public static String getCreateTableQuery() {
        // thread_id, created_date and both user ids are required, while text and image_url are
        // each optional and may both be NULL; read starts at 0 when an insert leaves it out.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_MESSAGE_THREAD_ID + " INTEGER NOT NULL,"+
                COLUMN_CREATED_DATE + " INTEGER NOT NULL,"+
                COLUMN_TEXT + " TEXT, "+
                COLUMN_IMAGE_URL + " TEXT, "+
                COLUMN_READ + " INTEGER DEFAULT 0, "+
                COLUMN_FROM_USER_ID + " INTEGER NOT NULL, "+
                COLUMN_TO_USER_ID + " INTEGER NOT NULL" +
                ");";
    }

}
