/*
 * Names the destinations table and its columns, builds its CREATE statement and migrates an older
 * table by adding the two count columns.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class DestinationsTable {
    private DestinationsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "destinations";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_EXCURSION_COUNT = "excursion_count";
    public static final String COLUMN_SHOP_COUNT = "shop_count";

    public static String getCreateTableQuery() {
        // slug and name must be present on every insert; the image URL and the two counts may be
        // NULL.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_SLUG + " TEXT NOT NULL, " +
                COLUMN_NAME + " TEXT NOT NULL, " +
                COLUMN_IMAGE_URL + " TEXT, " +
                COLUMN_EXCURSION_COUNT + " INTEGER, " +
                COLUMN_SHOP_COUNT + " INTEGER" +
                ");";
    }

    /**
     * Only version 12 changes anything: it adds excursion_count and shop_count when absent, and
     * since neither ALTER sets a default, rows already in the table get NULL in both. Any other
     * version number is a no-op.
     */
    public static void upgradeTable(SQLiteDatabase sqLiteDatabase, int version) {
        if (version == 12) {
            if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_EXCURSION_COUNT)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_EXCURSION_COUNT + " INTEGER;");
            }

            if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_SHOP_COUNT)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_SHOP_COUNT + " INTEGER;");
            }
        }
    }

}
