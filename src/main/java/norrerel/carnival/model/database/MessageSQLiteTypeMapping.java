/*
 * Bundles the Message put, get and delete resolvers into one StorIO type mapping for the messages
 * table.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class MessageSQLiteTypeMapping extends SQLiteTypeMapping<Message> {

	public MessageSQLiteTypeMapping() {
		super(new MessageStorIOSQLitePutResolver(),
				new MessageStorIOSQLiteGetResolver(),
				new MessageStorIOSQLiteDeleteResolver());
	}
}
