/*
 * Rebuilds a CruiseReviewMap from the current cursor row, using the no-argument constructor and
 * direct field writes.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CruiseReviewMapStorIOSQLiteGetResolver extends DefaultGetResolver<CruiseReviewMap> {

    @Override
    public CruiseReviewMap mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        final CruiseReviewMap cruiseReviewMap = new CruiseReviewMap();

        // getColumnIndex returns -1 when a column is absent and getLong then throws, so the query
        // must select both rollcall_id and review_id.
        cruiseReviewMap.rollcallId = cursor.getLong(cursor.getColumnIndex(CruiseReviewMapSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME));

        cruiseReviewMap.reviewId = cursor.getLong(cursor.getColumnIndex(CruiseReviewMapSQLiteTypeMapping.COLUMN_REVIEW_ID_NAME));

        return cruiseReviewMap;
    }
}
