/*
 * Maps a Cabin onto the cabins table for StorIO's put, updating the row with the same id or
 * inserting one when none matched. Only the four columns below are written, and the attached Deck
 * is not saved here.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CabinStorIOSQLitePutResolver extends DefaultPutResolver<Cabin> {

    @Override
    public InsertQuery mapToInsertQuery(Cabin object) {
        return InsertQuery.builder()
                .table("cabins")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Cabin object) {
        return UpdateQuery.builder()
                .table("cabins")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Cabin object) {
        ContentValues contentValues = new ContentValues(4);

        contentValues.put("id", object.id);
        contentValues.put("number", object.number);
        // A null ship or deck id is stored as SQL NULL, which the get resolver turns back into
        // null.
        contentValues.put("ship_id", object.shipId);
        contentValues.put("deck_id", object.deckId);

        return contentValues;
    }
}
