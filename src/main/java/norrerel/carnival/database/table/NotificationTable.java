/*
 * Names the notifications table and its columns and builds its CREATE statement.
 */
package norrerel.carnival.database.table;

public class NotificationTable {

    /**
     * The constructor is public, yet its body throws, so any attempt to create an instance fails
     * with IllegalStateException.
     */
    public NotificationTable() {
        throw new IllegalStateException("No Instances please");
    }

    public static final String TABLE = "notifications";
    public static final  String COLUMN_ID = "id";
    public static final  String COLUMN_TYPE = "type";
    public static final  String COLUMN_TITLE = "title";
    public static final  String COLUMN_BODY = "body";
    public static final  String COLUMN_CREATED_DATE = "created_date";
    public static final  String COLUMN_USER_ID = "user_id";
    public static final  String COLUMN_USERNAME = "username";
    public static final  String COLUMN_USER_PHOTO_URL = "user_photo_url";
    public static final  String COLUMN_REVIEW_TYPE = "review_type";
    public static final  String COLUMN_REVIEW_ID = "review_id";
    public static final  String COLUMN_CHAT_SOURCE_ID = "chat_source_id";
    public static final  String COLUMN_CHAT_COMMENT_TYPE = "chat_comment_type";
    public static final  String COLUMN_CHAT_ID = "chat_id";
    public static final  String COLUMN_PHOTO_ID = "photo_id";
    public static final  String COLUMN_PHOTO_URL = "photo_url";

    public static String getCreateTableQuery() {
        // The first seven columns, from id to username, are NOT NULL with no defaults, so an
        // insert must supply all of them. The user photo URL and the review, chat and photo
        // columns accept NULL, so a row can fill one group and leave the others NULL.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_TYPE +" TEXT NOT NULL, " +
                COLUMN_TITLE + " TEXT NOT NULL, " +
                COLUMN_BODY + " TEXT NOT NULL, " +
                COLUMN_CREATED_DATE + " INTEGER NOT NULL, " +
                COLUMN_USER_ID + " INTEGER NOT NULL, " +
                COLUMN_USERNAME + " TEXT NOT NULL, " +
                COLUMN_USER_PHOTO_URL + " TEXT, " +
                COLUMN_REVIEW_TYPE + " TEXT, " +
                COLUMN_REVIEW_ID + " INTEGER, " +
                COLUMN_CHAT_SOURCE_ID + " INTEGER, " +
                COLUMN_CHAT_COMMENT_TYPE + " TEXT, " +
                COLUMN_CHAT_ID + " INTEGER, " +
                COLUMN_PHOTO_ID + " INTEGER, " +
                COLUMN_PHOTO_URL + " TEXT" +
                ");";
    }
}
