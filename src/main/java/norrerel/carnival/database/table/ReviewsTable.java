/*
 * Describes a reviews table that holds ship and port reviews together and tells them apart by
 * source_type. Besides one upgrade step, it copies its rows into the separate ShipReviewsTable and
 * PortReviewsTable. The target columns are named through those classes' constants and the source
 * columns through this class's own. Both target tables must already exist for the copy to run.
 */
package norrerel.carnival.database.table;

import android.database.sqlite.SQLiteDatabase;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.utils.DatabaseUtils;

public class ReviewsTable {
    public static final String TABLE = "reviews";

    /**
     * These column names are private, so only this class builds SQL against the reviews table.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CREATED_DATE = "created_date";
    private static final String COLUMN_TEXT = "text";
    private static final String COLUMN_RATING = "rating";
    private static final String COLUMN_LIKE_COUNT = "like_count";
    private static final String COLUMN_REPLY_COUNT = "reply_count";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_SOURCE_NAME = "source_name";
    private static final String COLUMN_SOURCE_TYPE = "source_type"; // Were we reviewing a ship or port?
    private static final String COLUMN_SOURCE_SLUG = "source_slug";
    private static final String COLUMN_HAS_LIKED = "has_liked";
    private static final String COLUMN_HAS_SUBSCRIBED = "has_subscribed";
    private static final String COLUMN_CONTENT_URL = "content_url";



    public ReviewsTable() {
        throw new IllegalStateException("No Instances please");
    }

    /**
     * Only version 4 has a step. It adds has_subscribed with default 0 when DatabaseUtils reports
     * it missing, so existing rows read as 0.
     */
    public static void upgradeTable(SQLiteDatabase db, int incrementalVersion) {
        switch (incrementalVersion) {
            case 4: {
                if(!DatabaseUtils.columnExistsInTable(db, TABLE, COLUMN_HAS_SUBSCRIBED)) {
                    String addSubscribedColumn = "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_HAS_SUBSCRIBED + " INTEGER DEFAULT 0;";
                    db.execSQL(addSubscribedColumn);
                }
                break;
            }
        }
    }

    /**
     * Runs two INSERT ... SELECT statements, ships first and then ports. Rows whose source_type
     * matches neither value are not copied, and the reviews table itself is not changed. Both
     * targets take the id from the source row, so copying onto targets that already hold those ids
     * fails on the primary key.
     */
    public static void migrateTable(SQLiteDatabase db) {
        // Copies rows from "reviews" into "ship_reviews" and "port_reviews" by source type

        String shipReviewsTransfer = "INSERT INTO " + ShipReviewsTable.TABLE +
                " (" + ShipReviewsTable.COLUMN_ID + ","
                + ShipReviewsTable.COLUMN_CREATED_DATE + ","
                + ShipReviewsTable.COLUMN_TEXT + ","
                + ShipReviewsTable.COLUMN_RATING + ","
                + ShipReviewsTable.COLUMN_LIKE_COUNT + ","
                + ShipReviewsTable.COLUMN_REPLY_COUNT + ","
                + ShipReviewsTable.COLUMN_USER_ID + ","
                + ShipReviewsTable.COLUMN_SOURCE_NAME + ","
                + ShipReviewsTable.COLUMN_SOURCE_SLUG + ","
                + ShipReviewsTable.COLUMN_HAS_LIKED + ","
                + ShipReviewsTable.COLUMN_HAS_SUBSCRIBED + ","
                + ShipReviewsTable.COLUMN_CONTENT_URL
                + ") SELECT "
                + COLUMN_ID + ","
                + COLUMN_CREATED_DATE + ","
                + COLUMN_TEXT + ","
                + COLUMN_RATING + ","
                + COLUMN_LIKE_COUNT + ","
                + COLUMN_REPLY_COUNT + ","
                + COLUMN_USER_ID + ","
                + COLUMN_SOURCE_NAME + ","
                + COLUMN_SOURCE_SLUG + ","
                + COLUMN_HAS_LIKED + ","
                + COLUMN_HAS_SUBSCRIBED + ","
                + COLUMN_CONTENT_URL
                + " FROM " + TABLE
                + " WHERE " + COLUMN_SOURCE_TYPE + " = '" + ReviewService.Source.SHIP.objectType + "';";
        // The source type is placed inside single quotes as a string literal in the WHERE clause,
        // so its value must not contain a single quote.
        db.execSQL(shipReviewsTransfer);

        String portReviewsTransfer = "INSERT INTO " + PortReviewsTable.TABLE +
                " (" + PortReviewsTable.COLUMN_ID + ","
                + PortReviewsTable.COLUMN_CREATED_DATE + ","
                + PortReviewsTable.COLUMN_TEXT + ","
                + PortReviewsTable.COLUMN_RATING + ","
                + PortReviewsTable.COLUMN_LIKE_COUNT + ","
                + PortReviewsTable.COLUMN_REPLY_COUNT + ","
                + PortReviewsTable.COLUMN_USER_ID + ","
                + PortReviewsTable.COLUMN_SOURCE_NAME + ","
                + PortReviewsTable.COLUMN_SOURCE_SLUG + ","
                + PortReviewsTable.COLUMN_HAS_LIKED + ","
                + PortReviewsTable.COLUMN_HAS_SUBSCRIBED + ","
                + PortReviewsTable.COLUMN_CONTENT_URL
                + ") SELECT "
                + COLUMN_ID + ","
                + COLUMN_CREATED_DATE + ","
                + COLUMN_TEXT + ","
                + COLUMN_RATING + ","
                + COLUMN_LIKE_COUNT + ","
                + COLUMN_REPLY_COUNT + ","
                + COLUMN_USER_ID + ","
                + COLUMN_SOURCE_NAME + ","
                + COLUMN_SOURCE_SLUG + ","
                + COLUMN_HAS_LIKED + ","
                + COLUMN_HAS_SUBSCRIBED + ","
                + COLUMN_CONTENT_URL
                + " FROM " + TABLE
                + " WHERE " + COLUMN_SOURCE_TYPE + " = '" + ReviewService.Source.PORT.objectType + "';";
        // Uses the same column list as the ship copy, filtered on the port source type. source_id
        // is not copied, so new port rows have NULL there; the version 11 step in PortReviewsTable
        // is what derives it from source_slug.
        db.execSQL(portReviewsTransfer);
    }

}
