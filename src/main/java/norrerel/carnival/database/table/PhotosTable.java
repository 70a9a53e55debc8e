/*
 * Names the columns of the local photos table, builds its create statement, and adds columns to an
 * older table one incremental version at a time. Unlike the photo list items table, every upgrade
 * case ends with break, so a call applies only the step for the version it is given; getting every
 * added column takes one call for each of 3, 4, 13 and 23. Every added column is nullable or has a
 * default, as SQLite requires for ALTER TABLE ADD COLUMN on a table that may hold rows.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class PhotosTable {
    public static final String TABLE = "photos";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PHOTO_URL = "photo_url";
    public static final String COLUMN_PHOTO_SCALED_URL = "photo_scaled_url";
    public static final String COLUMN_PHOTO_THUMBNAIL_URL = "photo_thumbnail_url";
    public static final String COLUMN_PHOTO_FILE_PATH = "photo_file_path";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_COMMENTS_COUNT = "comments_count";
    public static final String COLUMN_LIKES_COUNT = "likes_count";
    public static final String COLUMN_SHIP_ID = "ship_id";
    public static final String COLUMN_VENUE_ID = "venue_id";
    public static final String COLUMN_PORT_ID = "port_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_UPLOADED_DATE = "uploaded_date";
    public static final String COLUMN_CONTENT_URL = "content_url";
    public static final String COLUMN_HAS_LIKED = "has_liked";
    public static final String COLUMN_HAS_SUBSCRIBED = "has_subscribed";
    public static final String COLUMN_CABIN_NUMBER = "cabin_number";
    /**
     * The Java name and the stored name differ: code refers to COLUMN_TAG, but SQL sees photo_tag.
     */
    public static final String COLUMN_TAG = "photo_tag";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_WRITE_REVIEW_SECTION = "write_review_section";
    public static final String COLUMN_REVIEW_ID = "review_id";
    public static final String COLUMN_CLARIFAI_CATEGORY = "clarifai_category";
    /**
     * Stored as has_uploaded. The create statement gives it default 0, while the version 23 step
     * adds it with no default, so rows present before that upgrade hold NULL there.
     */
    public static final String COLUMN_UPLOADED = "has_uploaded";

    public PhotosTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Runs the change for one version number; a version without a case, for example 5, does
     * nothing. Each ALTER is guarded by DatabaseUtils.columnExistsInTable, so a step can run on a
     * table that already has the column, such as one built by getCreateTableQuery, without a
     * duplicate-column error.
     */
    public static void upgradeTable(SQLiteDatabase db, int incrementalVersion) {
        switch (incrementalVersion) {
            case 3: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_PHOTO_THUMBNAIL_URL)) {
                    String addThumbnailUrlColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_PHOTO_THUMBNAIL_URL + " TEXT;";
                    db.execSQL(addThumbnailUrlColumn);
                }
                break;
            }
            case 4: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_HAS_SUBSCRIBED)) {
                    // DEFAULT 0 gives rows that existed before the upgrade a subscribed value of 0
                    // instead of NULL.
                    String addSubscribedColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_HAS_SUBSCRIBED + " INTEGER DEFAULT 0;";
                    db.execSQL(addSubscribedColumn);
                }
                break;
            }
            case 13: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_CABIN_NUMBER)) {
                    String addCabinNumberColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CABIN_NUMBER + " TEXT";
                    db.execSQL(addCabinNumberColumn);
                }
                break;
            }
            // Version 23 adds six columns, each checked on its own, so a table that already has
            // some of them gets only the missing ones.
            case 23: {
                if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_WRITE_REVIEW_SECTION)) {
                    String addWriteReviewSectionIdColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_WRITE_REVIEW_SECTION + " TEXT";
                    db.execSQL(addWriteReviewSectionIdColumn);
                }
                if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_TAG)) {
                    String addTagColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_TAG + " TEXT";
                    db.execSQL(addTagColumn);
                }
                if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_CATEGORY)) {
                    String addCategoryColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CATEGORY + " TEXT";
                    db.execSQL(addCategoryColumn);
                }
                if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_REVIEW_ID)) {
                    String addPhotoReviewIdColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_REVIEW_ID + " INTEGER";
                    db.execSQL(addPhotoReviewIdColumn);
                }
                if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_CLARIFAI_CATEGORY)) {
                    String addClarifaiCategoriesList = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CLARIFAI_CATEGORY + " TEXT";
                    db.execSQL(addClarifaiCategoriesList);
                }
                if (!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_UPLOADED)) {
                    String addRecentlyUploadedColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_UPLOADED + " INTEGER";
                    db.execSQL(addRecentlyUploadedColumn);
                }
                break;
            }
        }
    }

    /**
     * Returns the full current schema, including every column the upgrade steps add, so a table
     * made from it already passes each column-existence check. Photo URL, user id, uploaded date
     * and content URL are NOT NULL, so inserts must supply them; id is the row's integer primary
     * key.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_PHOTO_URL + " TEXT NOT NULL" + ", "
                + COLUMN_PHOTO_SCALED_URL + " TEXT" + ", "
                + COLUMN_PHOTO_THUMBNAIL_URL + " TEXT" + ", "
                + COLUMN_PHOTO_FILE_PATH + " TEXT" + ", "
                + COLUMN_TITLE + " TEXT" + ", "
                + COLUMN_COMMENTS_COUNT + " INTEGER DEFAULT 0" + ","
                + COLUMN_LIKES_COUNT + " INTEGER DEFAULT 0" + ","
                + COLUMN_SHIP_ID + " INTEGER" + ","
                + COLUMN_REVIEW_ID + " INTEGER" + ","
                + COLUMN_CABIN_NUMBER + " TEXT" + ", "
                + COLUMN_TAG + " TEXT" + ", "
                + COLUMN_CATEGORY + " TEXT" + ", "
                + COLUMN_CLARIFAI_CATEGORY + " TEXT" + ", "
                + COLUMN_WRITE_REVIEW_SECTION + " INTEGER" + ", "
                + COLUMN_VENUE_ID + " INTEGER" + ","
                + COLUMN_PORT_ID + " INTEGER" + ","
                + COLUMN_USER_ID + " INTEGER NOT NULL" + ","
                + COLUMN_UPLOADED_DATE + " INTEGER NOT NULL"  + ", "
                + COLUMN_CONTENT_URL + " TEXT NOT NULL" + ", "
                + COLUMN_UPLOADED + " INTEGER DEFAULT 0" + ", "
                + COLUMN_HAS_LIKED + " INTEGER DEFAULT 0" + ", "
                + COLUMN_HAS_SUBSCRIBED + " INTEGER DEFAULT 0"
                + ");";
    }

}
