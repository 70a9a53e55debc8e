/*
 * Builds the delete query for a Cruise, removing the row in "cruises" whose id equals the object's
 * id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CruiseStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Cruise> {

	@Override
	public DeleteQuery mapToDeleteQuery(Cruise object) {
		// Only the id is used, so the other fields of the passed object do not affect which row is
		// deleted.
		return DeleteQuery.builder()
				.table("cruises")
				.where("id = ?")
				.whereArgs(object.id)
				.build();
	}
}
