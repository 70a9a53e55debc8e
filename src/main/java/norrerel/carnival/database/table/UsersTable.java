/*
 * Defines the users table: its column names, its CREATE statement and a version-by-version upgrade
 * routine. upgradeTable has three kinds of step. Version 9 runs plain guarded ALTERs. Version 17
 * rebuilds the table from getCreateTableQuery and copies the old rows across. From 18 on, cases
 * have no break and run in sequence until the break after case 36. The create query already holds
 * every column the later steps add.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class UsersTable {
  
  public static final String TABLE = "users";
  
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_FACEBOOK_ID = "facebook_id";
  public static final String COLUMN_USERNAME = "username";
  public static final String COLUMN_EMAIL = "email";
  public static final String COLUMN_GENDER = "gender";
  public static final String COLUMN_RELATIONSHIP_STATUS = "relationship_status";
  public static final String COLUMN_USER_PHOTO_URL = "user_photo_url";
  public static final String COLUMN_REVIEW_COUNT = "review_count";
  public static final String COLUMN_PHOTO_COUNT = "photo_count";
  public static final String COLUMN_CRUISE_COUNT = "cruise_count";
  public static final String COLUMN_LOYALTY_POINTS = "highest_loyalty_points";
  public static final String COLUMN_HIGHEST_LOYALTY_BADGE_LEVEL = "highest_loyalty_badge_level";
  public static final String COLUMN_SHIP_MATES_COUNT = "ship_mates_count";
  public static final String COLUMN_BLOCKED_USER_COUNT = "blocked_user_count";
  public static final String COLUMN_HOME_TOWN = "home_town";
  public static final String COLUMN_ACTIVATED = "activated";
  public static final String COLUMN_WANTS_DEALS_EMAILS = "wants_deals_emails";
  public static final String COLUMN_WANTS_NEWSLETTER_EMAILS = "wants_newsletter_emails";
  public static final String COLUMN_WANTS_LUXURY_EMAILS = "wants_luxury_emails";
  public static final String COLUMN_WANTS_DMS = "wants_dms";
  public static final String COLUMN_WANTS_FRIEND_REQUESTS = "wants_friend_requests";
  public static final String COLUMN_FILTER_OLD_NEWSFEED_POSTS = "filter_old_newsfeed_posts";
  
  private UsersTable() {
    throw new IllegalStateException("No instances please");
  }
  
  /**
   * Runs the changes for the version passed in, and a version with no case does nothing. For
   * example, version 30 runs the blocked_user_count step, then the 33 and 36 steps, and stops at
   * the break. Version 9 runs only its own two ALTERs.
   */
  public static void upgradeTable(SQLiteDatabase db, int version) {
    switch (version) {
      // Each ALTER here runs only when DatabaseUtils.columnExistsInTable returns false for its
      // column, so a column that is already there is left alone.
      case 9:
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_LOYALTY_POINTS)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_LOYALTY_POINTS + " INTEGER;");
        }
        if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_HIGHEST_LOYALTY_BADGE_LEVEL)) {
          db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_HIGHEST_LOYALTY_BADGE_LEVEL + " INTEGER;");
        }
        break;
      case 17:
        // The old table is renamed first, so the CREATE IF NOT EXISTS that follows builds a new
        // users table instead of finding the old one and doing nothing.
        db.execSQL("ALTER TABLE users RENAME TO users_17;");
        db.execSQL(UsersTable.getCreateTableQuery());
        // Copies the listed columns from users_17, and the old friendship_status column feeds
        // relationship_status. Columns left out of the list take their create-query defaults in
        // every copied row: the newsletter and luxury email flags, blocked_user_count, wants_dms,
        // wants_friend_requests and filter_old_newsfeed_posts.
        db.execSQL("INSERT INTO users (id,facebook_id,username,email,user_photo_url,home_town,gender,"
                   + "wants_deals_emails,review_count,photo_count,cruise_count,ship_mates_count,activated,"
                   + "relationship_status,highest_loyalty_points,highest_loyalty_badge_level) SELECT id,"
                   + "facebook_id,username,email,user_photo_url,home_town,gender,"
                   + "wants_deals_emails,review_count,photo_count,cruise_count,ship_mates_count,activated,"
                   + "friendship_status,highest_loyalty_points,"
                   + "highest_loyalty_badge_level FROM users_17;");
        // users_17 is dropped only after the copy, so if the INSERT throws, execution stops before
        // this line and the old rows stay in users_17.
        db.execSQL("DROP TABLE users_17;");
        break;
      // No break follows this case, so version 18 also runs every step below it, down to the break
      // in case 36.
      case 18:
        // Each step sits in its own try with an empty catch. Any exception from the check or the
        // ALTER is discarded, and the steps after it still run.
        try{
          if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_FILTER_OLD_NEWSFEED_POSTS)) {
            db.execSQL("ALTER TABLE " +
                       TABLE +
                       " ADD COLUMN " +
                       COLUMN_FILTER_OLD_NEWSFEED_POSTS +
                       " INTEGER DEFAULT 0;");
          }
        }catch (Exception e){}

      case 30:
        try{
          if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_BLOCKED_USER_COUNT)) {
            db.execSQL("ALTER TABLE " +
                       TABLE +
                       " ADD COLUMN " +
                       COLUMN_BLOCKED_USER_COUNT +
                       " INTEGER DEFAULT 0;");
          }
        }catch (Exception e){}
      case 33:
        try{
          if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_WANTS_NEWSLETTER_EMAILS)) {
            db.execSQL("ALTER TABLE " +
                       TABLE +
                       " ADD COLUMN " +
                       COLUMN_WANTS_NEWSLETTER_EMAILS +
                       " INTEGER DEFAULT 0;");
          }
        }catch (Exception e){}
        try{
          if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_WANTS_LUXURY_EMAILS)) {
            db.execSQL("ALTER TABLE " +
                       TABLE +
                       " ADD COLUMN " +
                       COLUMN_WANTS_LUXURY_EMAILS +
                       " INTEGER DEFAULT 0;");
          }
        }catch (Exception e){}
      case 36:

        // wants_dms and wants_friend_requests are added with DEFAULT 1, so existing rows read as 1
        // for them. The other flags in these steps are added with DEFAULT 0 and read as 0.
        try{
          if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_WANTS_DMS)) {
            db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_WANTS_DMS + " INTEGER DEFAULT 1;");
          }
        }catch (Exception e){}
        try{
          if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_WANTS_FRIEND_REQUESTS)) {
            db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_WANTS_FRIEND_REQUESTS + " INTEGER DEFAULT 1;");
          }
        }catch (Exception e){}
        break;
    }
  }
  
  /**
   * Every counter and flag defaults to 0, except wants_dms, wants_friend_requests and
   * filter_old_newsfeed_posts, which default to 1. relationship_status and the two loyalty columns
   * have no default and start as NULL.
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "("
           + COLUMN_ID +
           " INTEGER NOT NULL PRIMARY KEY, " +
           COLUMN_FACEBOOK_ID +
           " INTEGER, " +
           COLUMN_USERNAME +
           " TEXT, " +
           COLUMN_EMAIL +
           " TEXT, " +
           COLUMN_USER_PHOTO_URL +
           " TEXT, " +
           COLUMN_HOME_TOWN +
           " TEXT, " +
           COLUMN_GENDER +
           " TEXT," +
           COLUMN_WANTS_DEALS_EMAILS +
           " INTEGER DEFAULT 0, " +
            COLUMN_WANTS_NEWSLETTER_EMAILS +
           " INTEGER DEFAULT 0, " +
            COLUMN_WANTS_LUXURY_EMAILS +
           " INTEGER DEFAULT 0, " +
           COLUMN_REVIEW_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_PHOTO_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_CRUISE_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_SHIP_MATES_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_BLOCKED_USER_COUNT +
           " INTEGER DEFAULT 0, " +
           COLUMN_ACTIVATED +
           " INTEGER DEFAULT 0, " +
           COLUMN_RELATIONSHIP_STATUS +
           " INTEGER, " +
           COLUMN_LOYALTY_POINTS +
           " INTEGER, " +
           COLUMN_HIGHEST_LOYALTY_BADGE_LEVEL +
           " INTEGER, " +
            COLUMN_WANTS_DMS +
           " INTEGER DEFAULT 1, " +
            COLUMN_WANTS_FRIEND_REQUESTS +
           " INTEGER DEFAULT 1, " +
           COLUMN_FILTER_OLD_NEWSFEED_POSTS +
           " INTEGER DEFAULT 1);";
  }
}
