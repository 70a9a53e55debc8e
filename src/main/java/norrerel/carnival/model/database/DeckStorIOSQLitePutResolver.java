/*
 * Writes a Deck to the "deck" table for StorIO's put. The update query's "id = ?" condition
 * decides between updating an existing row and inserting a new one. mapToContentValues supplies
 * the column values for both cases.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class DeckStorIOSQLitePutResolver extends DefaultPutResolver<Deck> {

    @Override
    public InsertQuery mapToInsertQuery(Deck object) {
        return InsertQuery.builder()
                .table("deck")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Deck object) {
        // The deck's id is the match key, so a put with an existing id replaces that row.
        return UpdateQuery.builder()
                .table("deck")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Deck object) {
        // The capacity of 8 equals the number of columns put below.
        ContentValues contentValues = new ContentValues(8);

        contentValues.put("id", object.id);
        contentValues.put("name", object.name);
        // A null boxed value is stored as SQL NULL, which the get resolver's isNull checks turn
        // back into null.
        contentValues.put("deck_number", object.deckNumber);
        contentValues.put("level", object.level);
        contentValues.put("code", object.code);
        contentValues.put("description", object.description);
        contentValues.put("ship_id", object.shipId);
        contentValues.put("deck_map_url", object.deckMapURL);

        return contentValues;
    }
}
