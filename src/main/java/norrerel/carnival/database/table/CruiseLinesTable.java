/*
 * Holds the cruise_lines column names, the statement that builds the current schema, and
 * upgradeTable, which adds is_popular to a table created before that column existed. dot qualifies
 * column names so they stay unambiguous when a query names several tables. The create statement
 * and the upgrade step give is_popular the same type and default, so both paths end with the same
 * column.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

/**
 * Column names, schema and the upgrade step for the cruise_lines table, one row per cruise line
 * id. ship_count may be NULL.
 */
public class CruiseLinesTable {
    /**
     * Throwing here stops even reflection from making an instance of a class that only holds
     * constants.
     */
    private CruiseLinesTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "cruise_lines";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_LOGO_URL = "logo_url";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_ICON2X_URL = "icon2x_url";
    public static final String COLUMN_ICON3X_URL = "icon3x_url";
    public static final String COLUMN_SHIP_COUNT = "ship_count";
    /**
     * SQLite has no boolean type, so the four flags are INTEGER with DEFAULT 0, and a row inserted
     * without one of them reads 0.
     */
    public static final String COLUMN_HAS_CAMS = "has_cams";
    public static final String COLUMN_IS_POPULAR = "is_popular";
    public static final String COLUMN_IS_RIVER = "is_river";
    public static final String COLUMN_IS_SHIP_MATE_POPULAR = "is_ship_mate_popular";

    /**
     * Qualifies a column with the table name, e.g. dot(COLUMN_NAME) gives "cruise_lines.name".
     */
    public static String dot(String column) {
        return TABLE + "." + column;
    }

    public static String getCreateTableQuery() {
        // IF NOT EXISTS means an existing table keeps its old columns; upgradeTable is what adds
        // the missing one.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_SLUG + " TEXT, " +
                COLUMN_LOGO_URL + " TEXT, " +
                COLUMN_ICON_URL + " TEXT, " +
                COLUMN_ICON2X_URL + " TEXT, " +
                COLUMN_ICON3X_URL + " TEXT, " +
                COLUMN_SHIP_COUNT + " INTEGER, " +
                COLUMN_HAS_CAMS + " INTEGER DEFAULT 0, " +
                COLUMN_IS_POPULAR + " INTEGER DEFAULT 0, " +
                COLUMN_IS_RIVER + " INTEGER DEFAULT 0, " +
                COLUMN_IS_SHIP_MATE_POPULAR + " INTEGER DEFAULT 0" +
                ");";
    }

    /**
     * Only version 5 changes anything here. The add is guarded because SQLite rejects a column
     * that already exists.
     */
    public static void upgradeTable(SQLiteDatabase sqLiteDatabase, int version) {
        // A version with no matching case skips the switch and changes nothing.
        switch (version) {
            case 5:
                if (!DatabaseUtils.columnExistsInTable(sqLiteDatabase, TABLE, COLUMN_IS_POPULAR)) {
                    // The ADD COLUMN has the same DEFAULT 0 as the create statement, so rows
                    // already stored read is_popular as 0 rather than NULL.
                    sqLiteDatabase.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_IS_POPULAR + " INTEGER DEFAULT 0;");
                }
                break;
        }
    }
}
