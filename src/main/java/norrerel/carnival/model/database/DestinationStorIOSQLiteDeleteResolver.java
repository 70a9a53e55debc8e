/*
 * Tells StorIO how to delete a Destination: it removes the row of "destinations" whose id equals
 * the object's id, and all other fields are ignored.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class DestinationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Destination> {
  @Override
  public DeleteQuery mapToDeleteQuery(Destination object) {
    return DeleteQuery.builder()
      .table("destinations")
      .where("id = ?")
      .whereArgs(object.id)
      .build();
  }
}
