/*
 * Defines the venues table: its CREATE statement, version steps that add slug and rating to older
 * tables, and two helpers that format column references. VenueDeckTable builds its foreign key to
 * this table from parentheses(COLUMN_ID).
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import norrerel.carnival.utils.DatabaseUtils;

public class VenuesTable {
  
  public static final String TABLE = "venues";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_SLUG = "slug";
  public static final String COLUMN_SHIP_ID = "ship_id";
  public static final String COLUMN_DESCRIPTION = "description";
  public static final String COLUMN_TYPE = "type";
  public static final String COLUMN_IMAGE_URL = "image_url";
  public static final String COLUMN_PHOTO_COUNT = "photo_count";
  public static final String COLUMN_REVIEW_COUNT = "review_count";
  public static final String COLUMN_RATING = "rating";
  
  private VenuesTable() {
    throw new IllegalStateException("No instances please");
  }
  
  /**
   * Version 10 adds slug as TEXT and version 11 adds rating as REAL. Each runs only when
   * DatabaseUtils.columnExistsInTable returns false, and both cases break, so one call applies one
   * step. Any other version does nothing.
   */
  public static void upgradeTable(SQLiteDatabase db, int version) {
    switch (version) {
      case 10:
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_SLUG)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_SLUG + " TEXT;");
        }
        break;
      case 11:
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_RATING)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_RATING + " REAL;");
        }
        break;
    }
  }
  
  /**
   * For example, dot(COLUMN_SHIP_ID) returns venues.ship_id, which names the column unambiguously
   * in a join.
   */
  public static String dot(@ColumnName String columnName) {
    return TABLE + "." + columnName;
  }
  
  /**
   * For example, parentheses(COLUMN_ID) returns venues(id), the form a REFERENCES clause takes.
   */
  public static String parentheses(@ColumnName String columnNameString) {
    return TABLE + "(" + columnNameString + ")";
  }
  
  /**
   * ship_id, photo_count and review_count are NOT NULL with no default, so every insert must
   * supply them. rating is the only numeric column besides id that may be NULL.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_NAME +
           " TEXT NOT NULL, " +
           COLUMN_SLUG +
           " TEXT, " +
           COLUMN_SHIP_ID +
           " INTEGER NOT NULL, " +
           COLUMN_DESCRIPTION +
           " TEXT, " +
           COLUMN_IMAGE_URL +
           " TEXT, " +
           COLUMN_TYPE +
           " TEXT NOT NULL, " +
           COLUMN_PHOTO_COUNT +
           " INTEGER NOT NULL, " +
           COLUMN_RATING + " REAL, " +
           COLUMN_REVIEW_COUNT +
           " INTEGER NOT NULL);";
  }
  
  @Retention(RetentionPolicy.SOURCE)
  public @interface ColumnName {
  }
}
