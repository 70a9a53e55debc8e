/*
 * Defines the SQLite table that links photos to photo lists: its column names, its create
 * statement, and the per-version steps that add columns to an older copy of the table. Upgrade
 * step 8 has no break and falls through into step 23, so a call with either 8 or 23 leaves the
 * table with the review_id column.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class PhotoListItemTable {

    public static final String TABLE = "photo_list_items";

    public static final String COLUMN_PHOTO_ID = "photo_id";
    public static final String COLUMN_PHOTO_LIST_ID = "photo_list_id";
    public static final String COLUMN_PHOTO_UPLOADED_DATE = "photo_uploaded_date";
    public static final String COLUMN_PHOTO_LIST_ITEM_CREATED_DATE = "photo_list_item_created_date";
    public static final String COLUMN_REVIEW_ID = "review_id";

    public PhotoListItemTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Applies the schema change for one incremental version; versions other than 8 and 23 do
     * nothing. Each ALTER runs only when DatabaseUtils.columnExistsInTable reports the column
     * absent, so repeating a step does not fail on a duplicate column.
     */
    public static void upgradeTable(SQLiteDatabase db, int incrementalVersion) {
        switch (incrementalVersion) {
            case 8: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_PHOTO_LIST_ITEM_CREATED_DATE)) {
                    // Rows that already exist get -1 in the new column, which is the same default
                    // a freshly created table uses.
                    String addPhotoListItemCreatedDateColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " +
                            COLUMN_PHOTO_LIST_ITEM_CREATED_DATE + " INTEGER DEFAULT -1;";
                    db.execSQL(addPhotoListItemCreatedDateColumn);
                }
                // no break: version 8 also runs the version 23 step
            }
            case 23: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_REVIEW_ID)) {
                    try {
                        String addReviewIdColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_REVIEW_ID + " INTEGER;";
                        db.execSQL(addReviewIdColumn);
                    } catch (Exception e) {
                        throw e;
                    }
                }
                break;
            }
        }
    }

    /**
     * The primary key is the pair of photo id and list id, so one photo can sit in many lists but
     * only once in each.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_PHOTO_ID + " INTEGER NOT NULL" + ", "
                + COLUMN_PHOTO_LIST_ID + " TEXT" + ", "
                + COLUMN_PHOTO_UPLOADED_DATE + " INTEGER NOT NULL" + ", "
                + COLUMN_REVIEW_ID + " INTEGER"+ ", "
                + COLUMN_PHOTO_LIST_ITEM_CREATED_DATE + " INTEGER DEFAULT -1"
                + ",  PRIMARY KEY (" + COLUMN_PHOTO_ID +  ", " + COLUMN_PHOTO_LIST_ID + ")"
                + ");";
    }
}
