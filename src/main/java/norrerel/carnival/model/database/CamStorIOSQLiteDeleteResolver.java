/*
 * Deletes a Cam by removing the cams row whose id equals the object's id, the same key the put
 * resolver's update uses.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CamStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Cam> {

    @Override
    public DeleteQuery mapToDeleteQuery(Cam object) {
        return DeleteQuery.builder()
                .table("cams")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
