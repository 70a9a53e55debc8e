/*
 * Bundles the put, get and delete resolvers for WriteCruiseReview into one StorIO SQLite type
 * mapping, so that registering it lets StorIO store, load and remove these objects.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class WriteCruiseReviewSQLiteTypeMapping extends SQLiteTypeMapping<WriteCruiseReview> {
    public WriteCruiseReviewSQLiteTypeMapping() {
        super(new WriteCruiseReviewStorIOSQLitePutResolver(),
                new WriteCruiseReviewStorIOSQLiteGetResolver(),
                new WriteCruiseReviewStorIOSQLiteDeleteResolver());
    }
}
