/*
 * Tells StorIO how to write a LoyaltyBadge: mapToContentValues supplies all six columns, while the
 * insert and update queries name the table and, for updates, give an id-based where clause.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class LoyaltyBadgeStorIOSQLitePutResolver extends DefaultPutResolver<LoyaltyBadge> {

		@Override
		public InsertQuery mapToInsertQuery(LoyaltyBadge object) {
				return InsertQuery.builder()
						.table("loyalty_badges")
						.build();
		}

		/**
		 * The library uses this where clause with the object's id to look for an existing row; a
		 * matching row is updated, otherwise the insert query is used.
		 */
		@Override
		public UpdateQuery mapToUpdateQuery(LoyaltyBadge object) {
				return UpdateQuery.builder()
						.table("loyalty_badges")
						.where("id = ?")
						.whereArgs(object.id)
						.build();
		}

		@Override
		public ContentValues mapToContentValues(LoyaltyBadge object) {
				ContentValues contentValues = new ContentValues(6);
				contentValues.put("id", object.id);
				contentValues.put("level", object.level);
				contentValues.put("name", object.name);
				contentValues.put("icon_url", object.iconUrl);
				contentValues.put("sprite", object.sprite);
				contentValues.put("category", object.category);
				return contentValues;
		}

}
