/*
 * Bundles the LoyaltyBadge put, get and delete resolvers into one StorIO type mapping for the
 * loyalty_badges table.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class LoyaltyBadgeSQLiteTypeMapping extends SQLiteTypeMapping<LoyaltyBadge> {

		public LoyaltyBadgeSQLiteTypeMapping() {
				super(new LoyaltyBadgeStorIOSQLitePutResolver(),
					new LoyaltyBadgeStorIOSQLiteGetResolver(),
					new LoyaltyBadgeStorIOSQLiteDeleteResolver());
		}
}
