/*
 * Turns the current cursor row of loyalty_badges into a LoyaltyBadge by reading each column by
 * name into the package-private fields, so column order in the query does not matter.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class LoyaltyBadgeStorIOSQLiteGetResolver extends DefaultGetResolver<LoyaltyBadge> {

		@Override
		public LoyaltyBadge mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
				LoyaltyBadge object = new LoyaltyBadge();
				// id is copied only when the column is non-NULL, leaving the boxed field null
				// rather than 0.
				if (!cursor.isNull(cursor.getColumnIndex("id"))) {
						object.id = cursor.getLong(cursor.getColumnIndex("id"));
				}
				object.level = cursor.getInt(cursor.getColumnIndex("level"));
				object.name = cursor.getString(cursor.getColumnIndex("name"));
				object.iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
				object.sprite = cursor.getString(cursor.getColumnIndex("sprite"));
				object.category = cursor.getString(cursor.getColumnIndex("category"));
				return object;
		}

}
