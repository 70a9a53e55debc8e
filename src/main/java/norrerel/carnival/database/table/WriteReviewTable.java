/*
 * Defines the write_cruise_review table, with one column per review field, along with its CREATE
 * statement, one upgrade step and a helper for table-qualified column names. Each review section
 * has an INTEGER rating column paired with a TEXT comment column, and overall_rating is a DOUBLE.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class WriteReviewTable {
  
  public static final String TABLE = "write_cruise_review";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_LAST_UPDATED = "last_updated";
  public static final String COLUMN_ROLLCALL_ID = "rollcall_id";
  /**
   * The constants without the COLUMN_ prefix are column names too, and every one of them appears
   * in the create query.
   */
  public static final String LAST_SECTION_VISITED = "last_section_visited";
  public static final String COLUMN_SUBMITTED_ID = "submitted_id";
  public static final String COLUMN_USER_ID = "user_id";
  
  /**
   * Each *_RATING and *_COMMENT pair covers one section of the review, e.g. FOOD_DRINK_RATING and
   * FOOD_DRINK_COMMENT.
   */
  public static final String TITLE = "title";
  public static final String EMBARKATION_COMMENT = "embarkation_comment";
  public static final String EMBARKATION_RATING = "embarkation_rating";
  public static final String DISEMBARKATION_COMMENT = "disembarkation_comment";
  public static final String DISEMBARKATION_RATING = "disembarkation_rating";
  public static final String SHIP_TIP = "ship_tip";
  public static final String CABIN_NUMBER = "cabin_number";
  public static final String DECK_NUMBER = "deck_number";
  public static final String TRAVELING_PARTY = "traveling_party";
  public static final String NUM_CRUISES = "num_cruises";
  public static final String FOOD_DRINK_RATING = "food_drink_rating";
  public static final String FOOD_DRINK_COMMENT = "food_drink_comment";
  public static final String ONBOARD_ACTIVITIES_RATING = "onboard_activities_rating";
  public static final String ONBOARD_ACTIVITIES_COMMENT = "onboard_activities_comment";
  public static final String ENTERTAINMENT_RATING = "entertainment_rating";
  public static final String ENTERTAINMENT_COMMENT = "entertainment_comment";
  public static final String CHILDRENS_PROGRAMS_RATING = "childrens_programs_rating";
  /**
   * The constant name is singular, but the SQL column it names is childrens_programs_comment.
   */
  public static final String CHILDRENS_PROGRAM_COMMENT = "childrens_programs_comment";
  public static final String SERVICES_STAFF_RATING = "services_staff_rating";
  public static final String SERVICES_STAFF_COMMENT = "services_staff_comment";
  public static final String SHIP_DESIGN_RATING = "ship_design_rating";
  public static final String SHIP_DESIGN_COMMENT = "ship_design_comment";
  public static final String CABIN_RATING = "cabin_rating";
  public static final String CABIN_RATING_COMMENT = "cabin_rating_comment";
  public static final String OVERALL_RATING = "overall_rating";
  public static final String REVIEW_SUMMARY = "review_summary";
  public static final String SHIP_NAME = "ship_name";
  public static final String PHOTO_LIST_ID = "photo_list_id";
  /**
   * roll_call_slug is a TEXT column and is separate from the INTEGER rollcall_id.
   */
  public static final String ROLL_CALL_SLUG = "roll_call_slug";
  
  /**
   * For example, dot(COLUMN_USER_ID) returns write_cruise_review.user_id.
   */
  public static String dot(String columnName) {
    return TABLE + "." + columnName;
  }
  
  /**
   * Only version 24 changes anything: it adds last_section_visited as an INTEGER when
   * DatabaseUtils.columnExistsInTable returns false. The column is already in the create query, so
   * a freshly created table already has it.
   */
  public static void upgradeTable(SQLiteDatabase db, int version) {
    switch (version) {
      case 24: {
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, LAST_SECTION_VISITED)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + LAST_SECTION_VISITED + " INTEGER");
        }
        break;
      }
    }
  }
  
  /**
   * id is the only NOT NULL column, so a row can be saved with just an id and filled in field by
   * field. deck_number and photo_list_id are TEXT. entertainment_rating and
   * childrens_programs_rating default to -1, while the other ratings have no default. An unset
   * rating therefore reads as -1 in those two columns and as NULL in the rest.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           TITLE +
           " TEXT, " +
           ROLL_CALL_SLUG +
           " TEXT, " +
           EMBARKATION_COMMENT +
           " TEXT, " +
           DISEMBARKATION_COMMENT +
           " TEXT, " +
           SHIP_TIP +
           " TEXT, " +
           CABIN_NUMBER +
           " TEXT, " +
           DECK_NUMBER +
           " TEXT, " +
           TRAVELING_PARTY +
           " INTEGER, " +
           FOOD_DRINK_COMMENT +
           " TEXT, " +
           ONBOARD_ACTIVITIES_COMMENT +
           " TEXT, " +
           ENTERTAINMENT_COMMENT +
           " TEXT, " +
           CHILDRENS_PROGRAM_COMMENT +
           " TEXT, " +
           SERVICES_STAFF_COMMENT +
           " TEXT, " +
           SHIP_DESIGN_COMMENT +
           " TEXT, " +
           CABIN_RATING_COMMENT +
           " TEXT, " +
           REVIEW_SUMMARY +
           " TEXT, " +
           SHIP_NAME +
           " TEXT, " +
           PHOTO_LIST_ID +
           " TEXT, " +
           
           EMBARKATION_RATING +
           " INTEGER," +
           DISEMBARKATION_RATING +
           " INTEGER," +
           NUM_CRUISES +
           " INTEGER," +
           FOOD_DRINK_RATING +
           " INTEGER," +
           LAST_SECTION_VISITED +
           " INTEGER," +
           COLUMN_SUBMITTED_ID +
           " INTEGER," +
           COLUMN_USER_ID +
           " INTEGER," +
           COLUMN_ROLLCALL_ID +
           " INTEGER," +
           COLUMN_LAST_UPDATED +
           " INTEGER," +
           ONBOARD_ACTIVITIES_RATING +
           " INTEGER," +
           ENTERTAINMENT_RATING +
           " INTEGER DEFAULT -1,"  +
           CHILDRENS_PROGRAMS_RATING +
           " INTEGER DEFAULT -1," +
           SERVICES_STAFF_RATING +
           " INTEGER," +
           SHIP_DESIGN_RATING +
           " INTEGER," +
           CABIN_RATING +
           " INTEGER," +
           OVERALL_RATING +
           " DOUBLE);";
  }
  
}
