/*
 * Deletes a Photo from the photos table by id alone, the same single key the put resolver's update
 * matches on.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class PhotoStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Photo> {
    @Override
    public DeleteQuery mapToDeleteQuery(Photo object) {
        return DeleteQuery
                .builder()
                .table("photos")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
