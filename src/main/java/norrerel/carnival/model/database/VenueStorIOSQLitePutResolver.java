/*
 * Gives StorIO the insert query, update query and column values for a Venue in the venues table.
 * The update matches on id, and an insert happens only when that update touches no row.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class VenueStorIOSQLitePutResolver extends DefaultPutResolver<Venue> {

    @Override
    public InsertQuery mapToInsertQuery(Venue object) {
        return InsertQuery.builder()
                .table("venues")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Venue object) {
        // id identifies a venue row, so changing any other field and putting the venue again
        // updates the existing row.
        return UpdateQuery.builder()
                .table("venues")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Venue object) {

        // Ten slots for the ten columns written below, which are the same ten columns the get
        // resolver reads back.
        ContentValues contentValues = new ContentValues(10);

        contentValues.put("id", object.id);
        contentValues.put("name", object.name);
        contentValues.put("slug", object.slug);
        contentValues.put("ship_id", object.shipId);
        contentValues.put("description", object.description);
        contentValues.put("image_url", object.imageURL);
        contentValues.put("type", object.type);
        contentValues.put("photo_count", object.photoCount);
        contentValues.put("rating", object.rating);
        contentValues.put("review_count", object.reviewCount);

        return contentValues;
    }

}
