/*
 * Names the venue_type table and its columns and builds its CREATE statement.
 */
package norrerel.carnival.database.table;

public class VenueTypesTable {
  
  public static final String TABLE = "venue_type";
  public static final String COLUMN_NAME = "name";
  public static final String COLUMN_IMAGE_URL = "image_url";
  public static final String COLUMN_IMAGE = "image";
  
  /**
   * No key is declared. The statement creates name, which is NOT NULL, and image_url, which is
   * nullable.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_NAME +
           " TEXT NOT NULL, " +
           COLUMN_IMAGE_URL +
           " TEXT);";
  }
}
