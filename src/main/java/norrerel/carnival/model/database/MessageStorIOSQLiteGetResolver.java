/*
 * Rebuilds a Message from the current cursor row of messages, reading each column by name into the
 * package-private fields. Only the eight stored columns are filled; imageFile, fromUser and toUser
 * stay null.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class MessageStorIOSQLiteGetResolver extends DefaultGetResolver<Message> {

	@Override
	public Message mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
		Message object = new Message();
		object.id = cursor.getLong(cursor.getColumnIndex("id"));
		object.messageThreadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
		object.createdSeconds = cursor.getLong(cursor.getColumnIndex("created_date"));
		object.text = cursor.getString(cursor.getColumnIndex("text"));
		object.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
		// Only a stored 1 counts as read; the put resolver's boolean is stored as 1 or 0.
		object.read = cursor.getInt(cursor.getColumnIndex("read")) == 1;
		object.fromUserId = cursor.getLong(cursor.getColumnIndex("from_user_id"));
		object.toUserId = cursor.getLong(cursor.getColumnIndex("to_user_id"));
		return object;
	}
}
