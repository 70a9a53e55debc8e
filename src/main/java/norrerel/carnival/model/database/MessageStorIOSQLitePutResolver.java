/*
 * Tells StorIO how to save a Message: mapToContentValues supplies the eight column values, while
 * the insert and update queries name the messages table and, for updates, match the row by id.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class MessageStorIOSQLitePutResolver extends DefaultPutResolver<Message> {

	@Override
	public InsertQuery mapToInsertQuery(Message object) {
		return InsertQuery.builder()
				.table("messages")
				.build();
	}

	@Override
	public UpdateQuery mapToUpdateQuery(Message object) {
		// The library looks for a row matching this id clause and updates it if found; otherwise
		// it runs the insert query.
		return UpdateQuery.builder()
				.table("messages")
				.where("id = ?")
				.whereArgs(object.id)
				.build();
	}

	@Override
	public ContentValues mapToContentValues(Message object) {
		// imageFile and the two User objects have no columns, so they are not written here.
		ContentValues contentValues = new ContentValues(8);
		contentValues.put("id", object.id);
		contentValues.put("thread_id", object.messageThreadId);
		contentValues.put("created_date", object.createdSeconds);
		contentValues.put("text", object.text);
		contentValues.put("image_url", object.imageUrl);
		contentValues.put("read", object.read);
		contentValues.put("from_user_id", object.fromUserId);
		contentValues.put("to_user_id", object.toUserId);
		return contentValues;
	}
}
