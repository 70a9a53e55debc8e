/*
 * Defines the shops table: its column names, the CREATE statement, a DROP, and per-version ALTER
 * steps for tables built by older schemas. The create query already holds every column the upgrade
 * steps add, and each step checks for its column before adding it, so a freshly created table
 * passes through the steps unchanged.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class ShopsTable {
  
  public static final String TABLE = "shops";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_DESCRIPTION = "description";
  public static final String COLUMN_TYPE_NAME = "type_name";
  public static final String COLUMN_TYPE_ID = "type_id";
  public static final String COLUMN_PORT_ID = "port_id";
  public static final String COLUMN_IMAGE_URL = "image_url";
  public static final String COLUMN_PHOTO_URLS_JSON = "photo_urls_json";
  public static final String COLUMN_ADDRESS = "address";
  public static final String COLUMN_URL = "url";
  public static final String COLUMN_LAT = "lat";
  public static final String COLUMN_LNG = "lng";
  public static final String COLUMN_IS_PREMIUM = "is_premium";
  public static final String COLUMN_PREMIUM_SLOT = "premium_slot";
  public static final String COLUMN_PHONE_NUMBER = "phone_number";
  public static final String COLUMN_MAP_URL = "map_url";
  public static final String COLUMN_MAP_ZOOMED_URL = "map_zoomed_url";
  
  /**
   * Applies the change tied to the single version number passed in, and versions other than 15 and
   * 21 leave the table as it is. Each ALTER runs only when DatabaseUtils.columnExistsInTable
   * returns false for that column.
   */
  public static void upgradeTable(SQLiteDatabase db, int version) {
    switch (version) {
      case 15: {
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_PREMIUM_SLOT)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_PREMIUM_SLOT + " INTEGER;");
        }
        break;
      }
      // Step 21 checks its two TEXT columns separately, so a table that already has map_url but
      // lacks map_zoomed_url still gets the second column.
      case 21: {
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_MAP_URL)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_MAP_URL + " TEXT;");
        }
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_MAP_ZOOMED_URL)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_MAP_ZOOMED_URL + " TEXT;");
        }
        break;
      }
    }
  }
  
  public static void dropTable(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
  }
  
  /**
   * lat and lng are REAL. name, type_name, type_id and port_id are NOT NULL with no default, so an
   * insert that omits any of them fails.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_NAME +
           " TEXT NOT NULL," +
           COLUMN_DESCRIPTION +
           " TEXT, " +
           COLUMN_TYPE_NAME +
           " TEXT NOT NULL, " +
           COLUMN_TYPE_ID +
           " INTEGER NOT NULL, " +
           COLUMN_PORT_ID +
           " INTEGER NOT NULL," +
           COLUMN_IMAGE_URL +
           " TEXT, " +
           COLUMN_PHOTO_URLS_JSON +
           " TEXT, " +
           COLUMN_ADDRESS +
           " TEXT, " +
           COLUMN_URL +
           " TEXT, " +
           COLUMN_PHONE_NUMBER +
           " TEXT, " +
           COLUMN_LAT +
           " REAL, " +
           COLUMN_LNG +
           " REAL, " +
           COLUMN_IS_PREMIUM +
           " INTEGER, " +
           COLUMN_PREMIUM_SLOT +
           " INTEGER, " +
           COLUMN_MAP_URL +
           " TEXT, " +
           COLUMN_MAP_ZOOMED_URL +
           " TEXT);";
  }
}
