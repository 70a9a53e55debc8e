/*
 * Supplies the tips table name, its column names and its CREATE statement, all as static members.
 */
package norrerel.carnival.database.table;

public class TipsTable {
  
  public static final String TABLE = "tips";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_TIP_MESSAGE = "tip_message";
  public static final String COLUMN_LIKE_COUNT = "like_count";
  public static final String COLUMN_USER_ID = "user_id";
  public static final String COLUMN_PARENT_ID = "parent_id";
  
  /**
   * Throws even when reached through reflection, so the class is only ever used through its static
   * members.
   */
  private TipsTable() {
    throw new IllegalStateException("No instances please");
  }
  
  /**
   * like_count defaults to 0. tip_message, user_id and parent_id are NOT NULL with no default, so
   * every insert must supply all three.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_TIP_MESSAGE +
           " TEXT NOT NULL, " +
           COLUMN_LIKE_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_USER_ID +
           " INTEGER NOT NULL, " +
           COLUMN_PARENT_ID +
           " INTEGER NOT NULL);";
  }
}
