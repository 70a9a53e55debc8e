/*
 * Builds the delete query for one VenueType, matching the venue_type row whose name equals the
 * object's name.
 */
package norrerel.carnival.model.database;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class VenueTypeStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<VenueType> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull VenueType object) {
        // The name is bound to the ? placeholder, not spliced into the SQL.
        return DeleteQuery.builder()
            .table("venue_type")
            .where("name = ?")
            .whereArgs(object.name)
            .build();
    }}
