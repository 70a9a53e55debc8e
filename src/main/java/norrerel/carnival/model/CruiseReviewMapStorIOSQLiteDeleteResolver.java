/*
 * Deletes a CruiseReviewMap by its rollcall id alone, so the review id plays no part. The id is
 * passed as a bound argument for the ? placeholder rather than written into the SQL text.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseReviewMapStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CruiseReviewMap> {

    @Override
    public DeleteQuery mapToDeleteQuery(CruiseReviewMap rollcallReviewMap) {
        return DeleteQuery.builder()
                .table(CruiseReviewMapSQLiteTypeMapping.TABLE)
                .where(CruiseReviewMapSQLiteTypeMapping.COLUMN_ROLLCALL_ID_NAME + " = ?")
                .whereArgs(rollcallReviewMap.rollcallId)
                .build();
    }
}
