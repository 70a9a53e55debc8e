/*
 * Supplies StorIO with what it needs to store a CruiseCredit: an insert into cruise_credits, an
 * update that targets the row by id, and the column values used by either. The column names here
 * have to match the get resolver and the annotations on CruiseCredit.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseCreditStorIOSQLitePutResolver extends DefaultPutResolver<CruiseCredit> {

    @Override
    public InsertQuery mapToInsertQuery(CruiseCredit object) {
        return InsertQuery.builder()
                .table("cruise_credits")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(CruiseCredit object) {
        return UpdateQuery.builder()
                .table("cruise_credits")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(CruiseCredit object) {
        // Ten entries, one for each annotated column; cruiseLine has no column and is not written,
        // so only cruiselineId links the credit to its line.
        ContentValues contentValues = new ContentValues(10);
        // id is written as well, so an insert keeps the object's id instead of letting SQLite
        // assign one.
        contentValues.put("id", object.id);
        contentValues.put("ASDFASDF", object.cruiselineId);
        contentValues.put("CERTIFICATE_ID", object.certificateId);
        contentValues.put("ASSIGNED_TO", object.assignedTo);
        contentValues.put("AMOUNT", object.amount);
        contentValues.put("TYPE", object.type);
        contentValues.put("STATUS", object.status);
        contentValues.put("NOTES", object.notes);
        contentValues.put("BOOK_BY_SECONDS", object.bookBySeconds);
        contentValues.put("SAIL_BY_SECONDS", object.sailBySeconds);
        return contentValues;
    }
}
