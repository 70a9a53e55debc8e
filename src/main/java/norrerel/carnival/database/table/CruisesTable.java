/*
 * Holds the cruises table name, its column names and the SQL that creates and migrates the table.
 * getCreateTableQuery builds the full current schema, while upgradeTable runs only the step tied
 * to one version number, so a caller moving a database across several versions has to call it once
 * per version. Each migration step checks for a column before adding it, and the version 11 step
 * also fills the cruise line slug and name from the cruise_ships and cruise_lines tables.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

import timber.log.Timber;

public class CruisesTable {
    /**
     * Throws even when reached by reflection, so the class serves only as a holder of static names
     * and helpers.
     */
    private CruisesTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cruises";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ROLL_CALL_SLUG = "roll_call_slug";
    public static final String COLUMN_CRUISENAME = "cruise_name";
    public static final String COLUMN_DEPARTURE_DATE_SECONDS = "departure_date_seconds";
    public static final String COLUMN_DEPARTURE_DATE_ZONE_ID = "departure_date_zone_id";
    public static final String COLUMN_ARRIVAL_DATE_SECONDS = "arrival_date_seconds";
    public static final String COLUMN_ARRIVAL_DATE_ZONE_ID = "arrival_date_zone_id";
    public static final String COLUMN_SHIP_SLUG = "ship_slug";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_NIGHTS = "nights";
    public static final String COLUMN_LENGTH = "length";
    public static final String COLUMN_MEMBER_COUNT = "member_count";
    public static final String COLUMN_CONTENT_URL = "content_url";
    public static final String COLUMN_REQUESTED = "requested";
    public static final String COLUMN_ADDED = "added";
    public static final String COLUMN_USER_EDITED = "user_edited";
    public static final String COLUMN_DOWNLOADED = "downloaded";
    public static final String COLUMN_SHIP_NAME = "ship_name";
    public static final String COLUMN_CRUISE_LINE_SLUG = "cruise_line_slug";
    public static final String COLUMN_CRUISE_LINE_NAME = "cruise_line_name";

    /**
     * Returns the column qualified with the table name, for example dot(COLUMN_ID) gives
     * "cruises.id", which keeps joined queries unambiguous.
     */
    public static String dot(String column) {
        return TABLE + "." + column;
    }

    public static String getCreateTableQuery() {
        // Inserts that leave out name, departure or arrival seconds, ship_slug or ship_name fail
        // on NOT NULL; requested, added, user_edited and downloaded start at 0 when omitted.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT NOT NULL, " +
                COLUMN_ROLL_CALL_SLUG + " TEXT, " +
                COLUMN_CRUISENAME + " TEXT, " +
                COLUMN_DEPARTURE_DATE_SECONDS + " INTEGER NOT NULL, " +
                COLUMN_DEPARTURE_DATE_ZONE_ID + " TEXT, " +
                COLUMN_ARRIVAL_DATE_SECONDS + " INTEGER NOT NULL, " +
                COLUMN_ARRIVAL_DATE_ZONE_ID + " TEXT, " +
                COLUMN_CRUISE_LINE_SLUG + " TEXT, " +
                COLUMN_CRUISE_LINE_NAME + " TEXT, " +
                COLUMN_SHIP_SLUG + " TEXT NOT NULL, " +
                COLUMN_SHIP_NAME + " TEXT NOT NULL, " +
                COLUMN_IMAGE_URL + " TEXT, " +
                COLUMN_NIGHTS + " INTEGER, " +
                COLUMN_LENGTH + " INTEGER, " +
                COLUMN_MEMBER_COUNT + " INTEGER, " +
                COLUMN_CONTENT_URL + " TEXT, " +
                COLUMN_REQUESTED + " INTEGER DEFAULT 0, " +
                COLUMN_ADDED + " INTEGER DEFAULT 0, " +
                COLUMN_USER_EDITED + " INTEGER DEFAULT 0, " +
                COLUMN_DOWNLOADED + " INTEGER DEFAULT 0" +
                ");";
    }

    /**
     * Applies the migration for a single version, and any version without a case leaves the table
     * untouched. Each ALTER is guarded by columnExistsInTable, so running a step on a table that
     * already has the column does not fail with a duplicate column error.
     */
    public static void upgradeTable(SQLiteDatabase sqLiteDatabase, int version) {
        switch (version) {
            // Version 1 adds the departure and arrival zone id columns as nullable TEXT, so
            // existing rows get NULL in both.
            case 1:
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_DEPARTURE_DATE_ZONE_ID)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_DEPARTURE_DATE_ZONE_ID + " TEXT;");
                }
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_ARRIVAL_DATE_ZONE_ID)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_ARRIVAL_DATE_ZONE_ID + " TEXT;");
                }
                break;
            // Version 29 adds user_edited and length, both defaulting to 0 for existing rows, then
            // falls into the version 42 block, so it adds cruise_name too.
            case 29:
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_USER_EDITED)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_USER_EDITED + " INTEGER DEFAULT 0;");
                }
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_LENGTH)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_LENGTH + " INTEGER DEFAULT 0;");
                }
                // fall through: version 29 also needs the cruise name column
            case 42:
                // Only this step catches its failure: the exception is logged as a warning and the
                // upgrade carries on, whereas errors in the other steps propagate to the caller.
                try {
                    if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_CRUISENAME)) {
                        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CRUISENAME + " TEXT;");
                    }
                } catch (Exception e) {
                    Timber.w(e, "caught error when trying to add cruise name column to Cruise table");
                }
                break;
            // Reached only for version 10, because the block above ends in break; adds
            // roll_call_slug as a nullable TEXT column.
            case 10:
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_ROLL_CALL_SLUG)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_ROLL_CALL_SLUG + " TEXT;");
                }
                break;
            // Version 11 adds the cruise line columns, then fills them in two ordered updates: the
            // slug is copied from the cruise_ships row whose slug equals the cruise's ship_slug,
            // and the name is then looked up in cruise_lines by that new slug, so swapping the two
            // updates would find no slugs yet. The WHERE EXISTS guards keep rows with no match
            // from being overwritten with NULL. For example, a cruise with ship_slug "a", a ship
            // "a" with cruise_line_slug "b" and a line "b" named "B" ends with slug "b" and name
            // "B".
            case 11:
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_CRUISE_LINE_SLUG)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CRUISE_LINE_SLUG + " TEXT;");
                }
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_CRUISE_LINE_NAME)) {
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_CRUISE_LINE_NAME + " TEXT;");
                }
                // update the table with new data
                sqLiteDatabase.execSQL("UPDATE cruises" +
                        " SET cruise_line_slug = (SELECT " + CruiseShipsTable.dot("cruise_line_slug") +
                        " FROM cruise_ships" +
                        " WHERE " + CruisesTable.dot(CruisesTable.COLUMN_SHIP_SLUG) + " = " + CruiseShipsTable.dot("slug") + ")" +
                        " WHERE EXISTS (SELECT * FROM cruise_ships" +
                        " WHERE " + CruisesTable.dot(CruisesTable.COLUMN_SHIP_SLUG) + " = " + CruiseShipsTable.dot("slug") + ");");
                // join with the cruise line table to update the cruise_line_name
                sqLiteDatabase.execSQL("UPDATE cruises" +
                        " SET cruise_line_name = (SELECT " + CruiseLinesTable.dot("name") +
                        " FROM cruise_lines" +
                        " WHERE " + CruisesTable.dot(CruisesTable.COLUMN_CRUISE_LINE_SLUG) + " = " + CruiseLinesTable.dot("slug") + ")" +
                        " WHERE EXISTS (SELECT * FROM cruise_lines" +
                        " WHERE " + CruisesTable.dot(CruisesTable.COLUMN_CRUISE_LINE_SLUG) + " = " + CruiseLinesTable.dot("slug") + ");");
        }
    }

}
