/*
 * Maps ReviewWeights to the SQL operations StorIO runs on a put. DefaultPutResolver uses the
 * update query's id filter to decide between updating the existing row and inserting a new one.
 * The content values carry all eight columns, id included.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ReviewWeightsStorIOSQLitePutResolver extends DefaultPutResolver<ReviewWeights> {

    @Override
    public InsertQuery mapToInsertQuery(ReviewWeights reviewWeights) {
        // No columns are named here. The inserted columns come from mapToContentValues, so the
        // stored id is the object's id.
        return InsertQuery.builder()
                .table("review_weights_table")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ReviewWeights reviewWeights) {
        // Filters on the object's id. With the default id of 1, every put touches the same single
        // row.
        return UpdateQuery.builder()
                .table("review_weights_table")
                .where("id = ?")
                .whereArgs(reviewWeights.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ReviewWeights reviewWeights) {

        // The capacity of 8 matches the eight columns put below.
        ContentValues contentValues = new ContentValues(8);

        contentValues.put("id", reviewWeights.id);
        // A null weight is stored as SQL NULL. The get resolver turns that back into the field
        // default on read.
        contentValues.put("port_weight", reviewWeights.portWeight);
        contentValues.put("activity_weight", reviewWeights.activityWeight);
        contentValues.put("service_weight", reviewWeights.serviceWeight);
        contentValues.put("embark_weight", reviewWeights.embarkWeight);
        contentValues.put("ports_weight_one", reviewWeights.ratedPortsWeightOne);
        contentValues.put("ports_weight_two", reviewWeights.ratedPortsWeightTwo);
        contentValues.put("ports_weight_more_than_two", reviewWeights.ratedPortsWeightMoreThanTwo);

        return contentValues;
    }
}
