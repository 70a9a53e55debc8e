/*
 * Names the deck table and its columns, builds its CREATE statement and offers two helpers that
 * render a column as "deck.column" or "deck(column)".
 */
package norrerel.carnival.database.table;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DecksTable {
    private DecksTable() {
        throw new IllegalStateException("No instances please");
    }

    public static final String TABLE = "deck";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DECK_NUMBER = "deck_number";
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_SHIP_ID = "ship_id";
    public static final String COLUMN_DECK_MAP_URL = "deck_map_url";

    /**
     * Gives the table-qualified form, for example dot(COLUMN_LEVEL) returns "deck.level".
     */
    public static String dot(@ColumnName String column) {
        return TABLE + "." + column;
    }

    /**
     * Gives the table(column) form, for example parentheses(COLUMN_ID) returns "deck(id)", the
     * shape SQL uses in a REFERENCES clause.
     */
    public static String parentheses(@ColumnName String column) {
        return TABLE + "(" + column + ")";
    }

    public static String getCreateTableQuery() {
        // deck_number and level must be supplied on every insert; ship_id is stored as TEXT.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_DECK_NUMBER + " INTEGER NOT NULL, " +
                COLUMN_LEVEL + " INTEGER NOT NULL, " +
                COLUMN_CODE + " TEXT, " +
                COLUMN_DESCRIPTION + " TEXT, " +
                COLUMN_SHIP_ID + " TEXT, " +
                COLUMN_DECK_MAP_URL + " TEXT" +
                ");";
    }


    /**
     * Lint checks that dot and parentheses receive one of these eight constants; with SOURCE
     * retention the annotation leaves no trace in the bytecode, so nothing is checked at runtime.
     */
    @StringDef(value = {
            COLUMN_ID,
            COLUMN_NAME,
            COLUMN_DECK_NUMBER,
            COLUMN_LEVEL,
            COLUMN_CODE,
            COLUMN_DESCRIPTION,
            COLUMN_SHIP_ID,
            COLUMN_DECK_MAP_URL

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColumnName {
    }

}
