/*
 * Maps a VenueType to what StorIO needs to write it to venue_type: an update query keyed on name,
 * an insert query, and the three column values that both queries share.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class VenueTypeStorIOSQLitePutResolver extends DefaultPutResolver<VenueType> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull VenueType object) {
        // The insert needs only the table, because the row's values come from mapToContentValues.
        return InsertQuery.builder()
            .table("venue_type")
            .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull VenueType object) {
        return UpdateQuery.builder()
            .table("venue_type")
            .where("name = ?")
            .whereArgs(object.name)
            .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull VenueType object) {
        // The capacity of 3 matches the three columns put below; a null image or URL is stored as
        // SQL NULL.
        final ContentValues contentValues = new ContentValues(3);

        contentValues.put("name", object.name);
        contentValues.put("image_url", object.imageURL);
        contentValues.put("image", object.image);

        return contentValues;
    }
}
