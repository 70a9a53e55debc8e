/*
 * Builds a ReviewWeights from the current cursor row. It starts from a no-arg instance, so each
 * weight column that holds SQL NULL keeps its field default instead of becoming 0 or null. Because
 * the put resolver stores null weights as NULL, a null weight written through it comes back as the
 * default on read.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ReviewWeightsStorIOSQLiteGetResolver extends DefaultGetResolver<ReviewWeights> {

    @Override
    public ReviewWeights mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        ReviewWeights reviewWeights = new ReviewWeights();

        // id is read without a null check. A NULL id would read as 0 through getLong.
        reviewWeights.id = cursor.getLong(cursor.getColumnIndex("id"));

        // Example: a row with NULL in port_weight yields a portWeight of 0.35, the default, not
        // 0.0.
        if(!cursor.isNull(cursor.getColumnIndex("port_weight")))
            reviewWeights.portWeight = cursor.getDouble(cursor.getColumnIndex("port_weight"));

        if(!cursor.isNull(cursor.getColumnIndex("activity_weight")))
            reviewWeights.activityWeight = cursor.getDouble(cursor.getColumnIndex("activity_weight"));

        if(!cursor.isNull(cursor.getColumnIndex("service_weight")))
            reviewWeights.serviceWeight = cursor.getDouble(cursor.getColumnIndex("service_weight"));

        if(!cursor.isNull(cursor.getColumnIndex("embark_weight")))
            reviewWeights.embarkWeight = cursor.getDouble(cursor.getColumnIndex("embark_weight"));

        if(!cursor.isNull(cursor.getColumnIndex("ports_weight_one")))
            reviewWeights.ratedPortsWeightOne = cursor.getDouble(cursor.getColumnIndex("ports_weight_one"));

        if(!cursor.isNull(cursor.getColumnIndex("ports_weight_two")))
            reviewWeights.ratedPortsWeightTwo = cursor.getDouble(cursor.getColumnIndex("ports_weight_two"));

        if(!cursor.isNull(cursor.getColumnIndex("ports_weight_more_than_two")))
            reviewWeights.ratedPortsWeightMoreThanTwo = cursor.getDouble(cursor.getColumnIndex("ports_weight_more_than_two"));

        return reviewWeights;
    }
}
