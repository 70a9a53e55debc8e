/*
 * Joins the ship review put, get and delete resolvers into one StorIO mapping for the ShipReview
 * type.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ShipReviewSQLiteTypeMapping extends SQLiteTypeMapping<ShipReview> {

    public ShipReviewSQLiteTypeMapping() {
        super(new ShipReviewStorIOSQLitePutResolver(),
                new ShipReviewStorIOSQLiteGetResolver(),
                new ShipReviewStorIOSQLiteDeleteResolver());
    }
}
