/*
 * Defines the local ship reviews table and two upgrade steps. Step 11 adds source_id and fills it
 * by matching each review's source_slug against cruise_ships, using CruiseShipsTable.dot with the
 * literal column names id and slug. Step 22 adds eight detail columns such as traveler type, sail
 * date, title and verified flag. The create statement already has all of these columns, so on a
 * freshly made table step 22 adds nothing. Each step ends with break, so one call applies one
 * version.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class ShipReviewsTable {
    public static final String TABLE = "ship_reviews";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_RATING = "rating";
    public static final String COLUMN_LIKE_COUNT = "like_count";
    public static final String COLUMN_REPLY_COUNT = "reply_count";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_SOURCE_NAME = "source_name";
    public static final String COLUMN_SOURCE_SLUG = "source_slug";
    public static final String COLUMN_SOURCE_ID = "source_id";
    public static final String COLUMN_HAS_LIKED = "has_liked";
    public static final String COLUMN_HAS_SUBSCRIBED = "has_subscribed";
    public static final String COLUMN_CONTENT_URL = "content_url";
    public static final String COLUMN_TRAVELER_TYPE = "traveler_type";
    public static final String COLUMN_SAIL_DATE = "sail_date";
    public static final String COLUMN_REVIEW_TITLE = "review_title";
    public static final String COLUMN_VERIFIED_REVIEW = "verified_review";
    public static final String COLUMN_FLOAT_RATING = "float_rating";
    public static final String COLUMN_USER_RANK = "user_rank";
    public static final String COLUMN_SHIP_IMAGE_URL = "ship_image_url";
    public static final String COLUMN_CABIN_NUMBER = "cabin_number";


    public ShipReviewsTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Prefixes the table name, for example ship_reviews.source_slug, so the subquery compares
     * against the outer row being updated.
     */
    public static String dot(String column) {
        return ShipReviewsTable.TABLE + "." + column;
    }

    /**
     * Applies one version's changes; versions other than 11 and 22 pass through the switch with no
     * effect. The ALTERs are guarded by DatabaseUtils.columnExistsInTable, so rerunning a step
     * does not fail on duplicate columns.
     */
    public static void upgradeTable(SQLiteDatabase db, int incrementalVersion) {
        switch (incrementalVersion) {
            case 11: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_SOURCE_ID)) {
                    // Add the new "source_id"
                    String addSourceIdColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_SOURCE_ID + " INTEGER;";
                    db.execSQL(addSourceIdColumn);
                }

                // Set any existing records source_slug = CruiseShip.slug join into source_id
                String query =  "UPDATE " + TABLE +
                        " SET " + COLUMN_SOURCE_ID + " = (" +
                        "SELECT " + CruiseShipsTable.dot("id") +
                        " FROM cruise_ships" +
                        " WHERE " + CruiseShipsTable.dot("slug") + " = " + dot(COLUMN_SOURCE_SLUG) +
                        ") " +
                        "WHERE EXISTS (" +
                        "SELECT * FROM cruise_ships" +
                        " WHERE " + CruiseShipsTable.dot("slug") + " = " + dot(COLUMN_SOURCE_SLUG) +
                        ");";
                // WHERE EXISTS skips rows whose slug matches no cruise ship; they keep their
                // source_id, which is NULL if the column was just added. A matched row gets that
                // ship's id, so a slug equal to that of ship 12 gives source_id 12. The UPDATE
                // sits outside the guard, so every call to step 11 recomputes it.
                db.execSQL(query);

                break;
            }
            // Each of the eight columns is checked and added on its own, so a table that has only
            // some of them gets just the rest. Only verified_review gets a default (0); on
            // existing rows the other new columns are NULL.
            case 22: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_SHIP_IMAGE_URL)) {
                    String addBannerUrlColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_SHIP_IMAGE_URL + " TEXT;";
                    db.execSQL(addBannerUrlColumn);
                }
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_TRAVELER_TYPE)) {
                    String addTravelerTypeColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_TRAVELER_TYPE + " TEXT;";
                    db.execSQL(addTravelerTypeColumn);
                }
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_CABIN_NUMBER)) {
                    String addCabinNumberColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_CABIN_NUMBER + " TEXT;";
                    db.execSQL(addCabinNumberColumn);
                }
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_SAIL_DATE)) {
                    String addSailDateColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_SAIL_DATE + " TEXT;";
                    db.execSQL(addSailDateColumn);
                }
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_REVIEW_TITLE)) {
                    String addReviewTitleColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_REVIEW_TITLE + " TEXT;";
                    db.execSQL(addReviewTitleColumn);
                }
                // After this column is added, existing reviews read 0 here rather than NULL.
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_VERIFIED_REVIEW)) {
                    String addBannerUrlColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_VERIFIED_REVIEW + " INTEGER DEFAULT 0;";
                    db.execSQL(addBannerUrlColumn);
                }
                // FLOAT sits beside the integer rating column, so a fractional rating such as 4.5
                // can be stored without changing rating.
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_FLOAT_RATING)) {
                    String addFloatRatingColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_FLOAT_RATING + " FLOAT;";
                    db.execSQL(addFloatRatingColumn);
                }
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_USER_RANK)) {
                    String addUserRankColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_USER_RANK + " TEXT;";
                    db.execSQL(addUserRankColumn);
                }
                break;
            }
        }
    }

    /**
     * Returns the whole current schema, with every column the upgrade steps add. CREATE TABLE IF
     * NOT EXISTS leaves an existing table as it is, so an old table still needs the steps. Besides
     * the id, created_date and user_id are the required fields.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_CREATED_DATE + " INTEGER NOT NULL" + ","
                + COLUMN_TEXT + " TEXT" + ", "
                + COLUMN_RATING + " INTEGER" + ","
                + COLUMN_FLOAT_RATING+ " FLOAT" + ","
                + COLUMN_LIKE_COUNT + " INTEGER DEFAULT 0" + ", "
                + COLUMN_REPLY_COUNT + " INTEGER DEFAULT 0" + ", "
                + COLUMN_USER_ID + " INTEGER NOT NULL" + ","
                + COLUMN_SOURCE_NAME + " TEXT" + ", "
                + COLUMN_SOURCE_SLUG + " TEXT" + ", "
                + COLUMN_SOURCE_ID + " INTEGER" + ", "
                + COLUMN_HAS_LIKED + " INTEGER DEFAULT 0" + ", "
                + COLUMN_HAS_SUBSCRIBED + " INTEGER DEFAULT 0" + ", "
                + COLUMN_VERIFIED_REVIEW + " INTEGER DEFAULT 0" + ", "
                + COLUMN_CONTENT_URL + " TEXT"  + ", "
                + COLUMN_TRAVELER_TYPE + " TEXT"  + ", "
                + COLUMN_SAIL_DATE + " TEXT"  + ", "
                + COLUMN_REVIEW_TITLE + " TEXT"  + ", "
                + COLUMN_USER_RANK + " TEXT"  + ", "
                + COLUMN_SHIP_IMAGE_URL + " TEXT"  + ", "
                + COLUMN_CABIN_NUMBER + " TEXT"
                + ");";
    }

}
