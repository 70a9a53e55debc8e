/*
 * Builds the delete query for one LoyaltyBadge, matching its loyalty_badges row by the id column,
 * so only the object's id matters for deletion.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class LoyaltyBadgeStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<LoyaltyBadge> {

	@Override
	public DeleteQuery mapToDeleteQuery(LoyaltyBadge object) {
		return DeleteQuery.builder()
				.table("loyalty_badges")
				.where("id = ?")
				.whereArgs(object.id)
				.build();
	}
}
