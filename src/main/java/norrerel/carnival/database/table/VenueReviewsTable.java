/*
 * Gives the venue_reviews table name, its column names and its CREATE statement, all as static
 * members.
 */
package norrerel.carnival.database.table;

public class VenueReviewsTable {
  
  public static final String TABLE = "venue_reviews";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_USER_ID = "user_id";
  public static final String COLUMN_TEXT = "text";
  public static final String COLUMN_RATING = "rating";
  public static final String COLUMN_CREATED_DATE = "created_date";
  public static final String COLUMN_LIKE_COUNT = "like_count";
  /**
   * SQLite has no boolean type, so has_liked and has_subscribed are INTEGER columns, and both
   * default to 0.
   */
  public static final String COLUMN_HAS_LIKED = "has_liked";
  public static final String COLUMN_HAS_SUBSCRIBED = "has_subscribed";
  public static final String COLUMN_REPLY_COUNT = "reply_count";
  public static final String COLUMN_SOURCE_NAME = "source_name";
  public static final String COLUMN_SOURCE_SLUG = "source_slug";
  public static final String COLUMN_SOURCE_ID = "source_id";
  public static final String COLUMN_CONTENT_URL = "content_url";
  
  /**
   * Besides id, only created_date and user_id are NOT NULL, and created_date is stored as an
   * INTEGER. like_count, reply_count, has_liked and has_subscribed default to 0, so a review
   * inserted without them reads as unliked, unsubscribed and with no replies. rating and the
   * source_* columns stay NULL when omitted.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_CREATED_DATE +
           " INTEGER NOT NULL," +
           COLUMN_TEXT +
           " TEXT, " +
           COLUMN_RATING +
           " INTEGER," +
           COLUMN_LIKE_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_REPLY_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_USER_ID +
           " INTEGER NOT NULL," +
           COLUMN_SOURCE_NAME +
           " TEXT, " +
           COLUMN_SOURCE_SLUG +
           " TEXT, " +
           COLUMN_SOURCE_ID +
           " INTEGER, " +
           COLUMN_HAS_LIKED +
           " INTEGER DEFAULT 0, " +
           COLUMN_HAS_SUBSCRIBED +
           " INTEGER DEFAULT 0, " +
           COLUMN_CONTENT_URL +
           " TEXT);";
  }
  
}
