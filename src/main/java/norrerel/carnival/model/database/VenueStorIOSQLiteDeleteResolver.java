/*
 * Builds the delete query for a Venue, removing the venues row whose id matches the object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class VenueStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Venue> {

    @Override
    public DeleteQuery mapToDeleteQuery(Venue object) {
        return DeleteQuery.builder()
                .table("venues")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

}
