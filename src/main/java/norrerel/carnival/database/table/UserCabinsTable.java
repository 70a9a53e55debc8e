/*
 * Provides the user_cabins table name, its column names and its CREATE statement as static
 * members. The constructor throws, so no instance is ever made.
 */
package norrerel.carnival.database.table;

public class UserCabinsTable {
  
  public static final String TABLE = "user_cabins";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_SHIP_ID = "ship_id";
  public static final String COLUMN_CRUISE_ID = "cruise_id";
  public static final String COLUMN_CABIN_NUMBER = "cabin_number";
  public static final String COLUMN_DECK_NUMBER = "deck_number";
  /**
   * The six *_photo_id columns are nullable INTEGERs, so a cabin row can exist before any photo is
   * attached to it.
   */
  public static final String COLUMN_DOOR_NUM_PHOTO_ID = "door_num_photo_id";
  public static final String COLUMN_ROOM_1_PHOTO_ID = "room_1_photo_id";
  public static final String COLUMN_ROOM_2_PHOTO_ID = "room_2_photo_id";
  public static final String COLUMN_BATHROOM_PHOTO_ID = "bathroom_photo_id";
  public static final String COLUMN_CABIN_VIEW_PHOTO_ID = "cabin_view_photo_id";
  public static final String COLUMN_COOL_FIND_PHOTO_ID = "cool_find_photo_id";
  /**
   * In the rating constants the word RATING comes first, but in the SQL names it comes last, e.g.
   * COLUMN_RATING_SIZE is size_rating. Write SQL through the constants rather than by hand.
   */
  public static final String COLUMN_RATING_OVERALL = "overall_rating";
  public static final String COLUMN_RATING_CLEANLINESS = "cleanliness_rating";
  public static final String COLUMN_RATING_SIZE = "size_rating";
  public static final String COLUMN_RATING_LOCATION = "location_rating";
  public static final String COLUMN_REVIEW = "review";
  
  private UserCabinsTable() {
    throw new IllegalStateException("No instances please");
  }
  
  /**
   * ship_id, cruise_id, cabin_number and deck_number are NOT NULL. cabin_number is TEXT, so a
   * value such as "05" keeps its leading zero. deck_number is INTEGER. The ratings and the review
   * have no default and stay NULL until they are set.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_SHIP_ID +
           " INTEGER NOT NULL, " +
           COLUMN_CRUISE_ID +
           " INTEGER NOT NULL, " +
           COLUMN_CABIN_NUMBER +
           " TEXT NOT NULL, " +
           COLUMN_DECK_NUMBER +
           " INTEGER NOT NULL, " +
           COLUMN_DOOR_NUM_PHOTO_ID +
           " INTEGER, " +
           COLUMN_ROOM_1_PHOTO_ID +
           " INTEGER, " +
           COLUMN_ROOM_2_PHOTO_ID +
           " INTEGER, " +
           COLUMN_BATHROOM_PHOTO_ID +
           " INTEGER, " +
           COLUMN_CABIN_VIEW_PHOTO_ID +
           " INTEGER, " +
           COLUMN_COOL_FIND_PHOTO_ID +
           " INTEGER, " +
           COLUMN_RATING_OVERALL +
           " INTEGER, " +
           COLUMN_RATING_CLEANLINESS +
           " INTEGER, " +
           COLUMN_RATING_SIZE +
           " INTEGER, " +
           COLUMN_RATING_LOCATION +
           " INTEGER, " +
           COLUMN_REVIEW +
           " TEXT);";
  }
}
