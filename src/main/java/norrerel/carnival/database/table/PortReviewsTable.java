/*
 * Defines the local table of port reviews. At upgrade step 11 it adds a source_id column and fills
 * it by matching each review's source_slug to the slug in the ports table. That join uses
 * PortsTable's table name, column names and dot helper, so the ports table must exist when the
 * step runs.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.utils.DatabaseUtils;

public class PortReviewsTable {
    public static final String TABLE = "port_reviews";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CREATED_DATE = "created_date";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_RATING = "rating";
    public static final String COLUMN_LIKE_COUNT = "like_count";
    public static final String COLUMN_REPLY_COUNT = "reply_count";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_SOURCE_NAME = "source_name";
    public static final String COLUMN_SOURCE_SLUG = "source_slug";
    public static final String COLUMN_HAS_LIKED = "has_liked";
    public static final String COLUMN_HAS_SUBSCRIBED = "has_subscribed";
    public static final String COLUMN_CONTENT_URL = "content_url";
    public static final String COLUMN_SOURCE_ID = "source_id";

    /**
     * Qualifies a column with this table's name; for example, dot(COLUMN_SOURCE_SLUG) gives
     * port_reviews.source_slug. This keeps the correlated subquery below from resolving it against
     * a ports column.
     */
    public static String dot(String column) {
        return PortReviewsTable.TABLE + "." + column;
    }

    /**
     * Only version 11 has a step here. The column is added only when missing, but the UPDATE runs
     * on every call, so each call recomputes source_id from the slugs.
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

                // Set any existing records source_slug = PortsTable.slug join into source_id
                String query =  "UPDATE " + TABLE +
                        " SET " + COLUMN_SOURCE_ID + " = (" +
                        "SELECT " + PortsTable.dot(PortsTable.COLUMN_ID) +
                        " FROM " + PortsTable.TABLE +
                        " WHERE " + dot(COLUMN_SOURCE_SLUG) + " = " + PortsTable.dot(PortsTable.COLUMN_SLUG) +
                        ") " +
                        "WHERE EXISTS (" +
                        "SELECT * FROM " + PortsTable.TABLE +
                        " WHERE " + dot(COLUMN_SOURCE_SLUG) + " = " + PortsTable.dot(PortsTable.COLUMN_SLUG) +
                        ");";
                // WHERE EXISTS limits the update to reviews whose slug matches some port; the rest
                // keep their current source_id, which is NULL when the column was just added. A
                // review whose slug equals that of the port with id 7 ends with source_id 7. If
                // several ports shared a slug, SQLite takes the id from the first row the subquery
                // yields.
                db.execSQL(query);

                break;
            }
        }
    }

    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + COLUMN_CREATED_DATE + " INTEGER NOT NULL" + ","
                + COLUMN_TEXT + " TEXT" + ", "
                + COLUMN_RATING + " INTEGER" + ","
                + COLUMN_LIKE_COUNT + " INTEGER DEFAULT 0" + ", "
                + COLUMN_REPLY_COUNT + " INTEGER DEFAULT 0" + ", "
                + COLUMN_USER_ID + " INTEGER NOT NULL" + ","
                + COLUMN_SOURCE_NAME + " TEXT" + ", "
                + COLUMN_SOURCE_SLUG + " TEXT" + ", "
                + COLUMN_SOURCE_ID + " INTEGER" + ", "
                + COLUMN_HAS_LIKED + " INTEGER DEFAULT 0" + ", "
                + COLUMN_HAS_SUBSCRIBED + " INTEGER DEFAULT 0" + ", "
                + COLUMN_CONTENT_URL + " TEXT"
                + ");";
    }

}
