/*
 * Holds the SQL name and column names of the shop_deals table and builds the statements that
 * create and drop it. getCreateTableQuery only returns a string for the caller to run, while
 * dropTable runs its DROP IF EXISTS directly on the database it is given.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

public class ShopDealsTable {
  
  public static final String TABLE = "shop_deals";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_TITLE = "title";
  public static final String COLUMN_DESCRIPTION = "description";
  public static final String COLUMN_SHOP_ID = "shop_id";
  public static final String COLUMN_IMAGE_URL = "image_url";
  public static final String COLUMN_URL = "url";
  public static final String COLUMN_IS_ACTIVE = "is_active";
  
  /**
   * Only id, title and shop_id are NOT NULL. is_active is a plain INTEGER with no default, so a
   * row inserted without it holds NULL.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_TITLE +
           " TEXT NOT NULL," +
           COLUMN_DESCRIPTION +
           " TEXT," +
           COLUMN_SHOP_ID +
           " INTEGER NOT NULL," +
           COLUMN_IMAGE_URL +
           " TEXT, " +
           COLUMN_URL +
           " TEXT, " +
           COLUMN_IS_ACTIVE +
           " INTEGER);";
  }
  
  public static void dropTable(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
  }
}
