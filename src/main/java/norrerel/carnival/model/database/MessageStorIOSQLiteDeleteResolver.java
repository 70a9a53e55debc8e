/*
 * Builds the delete query for one Message, removing the messages row whose id column equals the
 * object's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class MessageStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Message> {

	@Override
	public DeleteQuery mapToDeleteQuery(Message object) {
		return DeleteQuery.builder()
				.table("messages")
				.where("id = ?")
				.whereArgs(object.id)
				.build();
	}
}
