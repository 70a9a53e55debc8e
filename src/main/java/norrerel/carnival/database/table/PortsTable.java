/*
 * Defines the local ports table, its create statement, and two upgrade steps. Version 11 adds
 * shop_count. Version 20 rebuilds the table from the current create statement: it renames the old
 * table aside, creates a fresh one and copies the rows across. PortReviewsTable joins against this
 * table through TABLE, COLUMN_ID, COLUMN_SLUG and dot.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class PortsTable {
    public static final String TABLE = "ports";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_DESTINATION_NAME = "destination_name";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_RATING = "rating";
    public static final String COLUMN_REVIEW_COUNT = "review_count";
    public static final String COLUMN_RATING_COUNT = "rating_count";
    public static final String COLUMN_PHOTO_COUNT = "photo_count";
    public static final String COLUMN_EXCURSION_COUNT = "excursion_count";
    public static final String COLUMN_SHOP_COUNT = "shop_count";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LNG = "lng";

    private PortsTable() {
        throw new IllegalStateException("No instances please");
    }

    /**
     * Returns the column qualified by the table name, such as ports.slug, for joins where another
     * table has a column of the same name.
     */
    public static String dot(String column) {
        return TABLE + "." + column;
    }

    public static void upgradeTable(SQLiteDatabase db, int incrementalVersion) {
        switch (incrementalVersion) {
            case 11: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_SHOP_COUNT)) {
                    String addShopCountColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_SHOP_COUNT + " INTEGER;";
                    db.execSQL(addShopCountColumn);
                }
                break;
            }
            case 20: {
                // The rename must come first. The create statement uses IF NOT EXISTS, so while
                // the old table still holds this name it would create nothing. users_20 is only a
                // temporary name and is dropped at the end of the step.
                String renameTable = "ALTER TABLE " + TABLE + " RENAME TO users_20;";
                db.execSQL(renameTable);

                String createTableQuery = PortsTable.getCreateTableQuery();
                db.execSQL(createTableQuery);

                String copyTable = "INSERT INTO " + TABLE + " (" +
                        COLUMN_ID + ","
                        + COLUMN_NAME + ","
                        + COLUMN_SLUG + ","
                        + COLUMN_DESTINATION_NAME + ","
                        + COLUMN_IMAGE_URL + ","
                        + COLUMN_RATING + ","
                        + COLUMN_REVIEW_COUNT + ","
                        + COLUMN_RATING_COUNT + ","
                        + COLUMN_PHOTO_COUNT + ","
                        + COLUMN_EXCURSION_COUNT + ","
                        + COLUMN_SHOP_COUNT + ","
                        + COLUMN_LAT + ","
                        + COLUMN_LNG + ") SELECT " +
                        COLUMN_ID + ","
                        + COLUMN_NAME + ","
                        + COLUMN_SLUG + ","
                        + COLUMN_DESTINATION_NAME + ","
                        + COLUMN_IMAGE_URL + ","
                        + COLUMN_RATING + ","
                        + COLUMN_REVIEW_COUNT + ","
                        + COLUMN_RATING_COUNT + ","
                        + COLUMN_PHOTO_COUNT + ","
                        + COLUMN_EXCURSION_COUNT + ","
                        + COLUMN_SHOP_COUNT + ","
                        + COLUMN_LAT + ","
                        + COLUMN_LNG + " FROM " + "users_20;";

                // Copies the thirteen listed columns by name, so the old table must have all of
                // them, shop_count included, or execSQL throws. Any other column of the old table
                // is not carried over. A row with a NULL name or slug makes the insert fail on the
                // new NOT NULL constraints.
                db.execSQL(copyTable);

                // Dropping the renamed copy leaves only the rebuilt table under the ports name.
                String dropTemporaryTable20 = "DROP TABLE users_20;";
                db.execSQL(dropTemporaryTable20);
                break;
            }
        }
    }

    /**
     * Rating, lat and lng are REAL so they keep fractions; name and slug are NOT NULL.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_NAME + " TEXT NOT NULL" + ", "
                + COLUMN_SLUG + " TEXT NOT NULL" + ", "
                + COLUMN_DESTINATION_NAME + " TEXT" + ", "
                + COLUMN_IMAGE_URL + " TEXT" + ", "
                + COLUMN_RATING + " REAL" + ", "
                + COLUMN_RATING_COUNT + " INTEGER" + ", "
                + COLUMN_REVIEW_COUNT + " INTEGER" + ", "
                + COLUMN_PHOTO_COUNT + " INTEGER" + ", "
                + COLUMN_EXCURSION_COUNT + " INTEGER" + ", "
                + COLUMN_SHOP_COUNT + " INTEGER" + ", "
                + COLUMN_LAT + " REAL" + ", "
                + COLUMN_LNG + " REAL"
                + ");";
    }
}
