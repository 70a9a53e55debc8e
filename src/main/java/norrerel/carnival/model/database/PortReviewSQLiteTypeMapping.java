/*
 * Bundles the put, get and delete resolvers for PortReview into one StorIO type mapping that can
 * be registered with StorIOSQLite.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class PortReviewSQLiteTypeMapping extends SQLiteTypeMapping<PortReview> {

    public PortReviewSQLiteTypeMapping() {
        super(
                new PortReviewStorIOSQLitePutResolver(),
                new PortReviewStorIOSQLiteGetResolver(),
                new PortReviewStorIOSQLiteDeleteResolver()
        );
    }

}
