/*
 * Names the itinerary_items table and its columns, builds its CREATE statement and runs
 * per-version migrations on it.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class ItineraryItemsTable {
    private ItineraryItemsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "itinerary_items";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PORT_ID = "port_id";
    public static final String COLUMN_CRUISE_ID = "cruise_id";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_DAY_SEQUENCE = "day_sequence";
    public static final String COLUMN_ALL_DAY_SECONDS = "all_day_seconds";
    public static final String COLUMN_ARRIVAL_SECONDS = "arrival_seconds";
    public static final String COLUMN_DEPARTURE_SECONDS = "departure_seconds";

    public static String getCreateTableQuery() {
        // port_id, cruise_id, day and day_sequence are required; the three seconds columns may be
        // NULL, so a row can carry any mix of all-day, arrival and departure times.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_PORT_ID + " INTEGER NOT NULL, " +
                COLUMN_CRUISE_ID + " INTEGER NOT NULL, " +
                COLUMN_DAY + " INTEGER NOT NULL, " +
                COLUMN_DAY_SEQUENCE + " INTEGER NOT NULL, " +
                COLUMN_ALL_DAY_SECONDS + " INTEGER, " +
                COLUMN_ARRIVAL_SECONDS + " INTEGER, " +
                COLUMN_DEPARTURE_SECONDS + " INTEGER" +
                ");";
    }

    /**
     * Runs the step for one version only: version 20 deletes every row but keeps the table and its
     * schema, version 29 adds all_day_seconds if missing, with NULL for existing rows, and any
     * other version does nothing.
     */
    public static void upgradeTable(SQLiteDatabase sqLiteDatabase, int version) {
        switch (version) {
            case 20:
                sqLiteDatabase.execSQL("delete from " + ItineraryItemsTable.TABLE);
                break;
            case 29:
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_ALL_DAY_SECONDS)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_ALL_DAY_SECONDS + " INTEGER");
                }
                break;

        }
    }
}
