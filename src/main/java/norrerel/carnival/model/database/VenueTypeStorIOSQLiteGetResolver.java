/*
 * Turns one cursor row from venue_type into a VenueType by reading the name, image_url and image
 * columns into the fields of an empty instance; the cursor must include all three columns.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class VenueTypeStorIOSQLiteGetResolver extends DefaultGetResolver<VenueType> {

    @NonNull
    @Override
    public VenueType mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // Uses the package-private constructor and fields, so this resolver has to stay in the
        // model.database package.
        final VenueType object = new VenueType();

        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.imageURL = cursor.getString(cursor.getColumnIndex("image_url"));
        object.image = cursor.getBlob(cursor.getColumnIndex("image"));

        return object;
    }
}
