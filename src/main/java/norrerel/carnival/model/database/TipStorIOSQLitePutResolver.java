/*
 * Writes a Tip to the tips table: mapToContentValues gives the five column values, and the base
 * put resolver runs either the plain insert or the update matched on id.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class TipStorIOSQLitePutResolver extends DefaultPutResolver<Tip> {

    @Override
    public InsertQuery mapToInsertQuery(Tip object) {
        return InsertQuery.builder()
                .table("tips")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Tip object) {
        return UpdateQuery.builder()
                .table("tips")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Tip object) {
        // Five puts, one for each annotated column; the user object itself is not written, only
        // its userId.
        ContentValues contentValues = new ContentValues(5);

        contentValues.put("id", object.id);
        contentValues.put("like_count", object.likeCount);
        contentValues.put("tip_message", object.tipMessage);
        contentValues.put("parent_id", object.parentId);
        contentValues.put("user_id", object.userId);

        return contentValues;
    }
}
