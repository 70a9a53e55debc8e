/*
 * Supplies StorIO with the queries and values needed to save a CruiseReviewMap. DefaultPutResolver
 * uses the update query's rollcall id filter to check whether a row exists, then updates that row
 * or inserts a new one.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseReviewMapStorIOSQLitePutResolver extends DefaultPutResolver<CruiseReviewMap> {

    @Override
    public InsertQuery mapToInsertQuery(CruiseReviewMap cruiseReviewMap) {
        // The insert query names only the table; the column values come from mapToContentValues.
        return InsertQuery.builder()
                .table(CruiseReviewMapSQLiteTypeMapping.TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(CruiseReviewMap cruiseReviewMap) {
        return UpdateQuery.builder()
                .table(CruiseReviewMapSQLiteTypeMapping.TABLE)
                .where(CruiseReviewMapSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME + " = ?")
                .whereArgs(cruiseReviewMap.rollcallId)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(CruiseReviewMap cruiseReviewMap) {
        // Capacity 2 matches the two columns written. Both are always put, so an update also
        // rewrites rollcall_id, with the same value.
        final ContentValues contentValues = new ContentValues(2);

        contentValues.put(CruiseReviewMapSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME, cruiseReviewMap.rollcallId);

        contentValues.put(CruiseReviewMapSQLiteTypeMapping.COLUMN_REVIEW_ID_NAME, cruiseReviewMap.reviewId);

        return contentValues;
    }
}
