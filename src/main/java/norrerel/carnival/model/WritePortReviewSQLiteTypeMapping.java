/*
 * Bundles the port review put, get and delete resolvers into a single StorIO mapping that can be
 * registered for WritePortReview.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class WritePortReviewSQLiteTypeMapping extends SQLiteTypeMapping<WritePortReview>{

    public WritePortReviewSQLiteTypeMapping() {
        super(new WritePortReviewStorIOSQLitePutResolver(),
                new WritePortReviewStorIOSQLiteGetResolver(),
                new WritePortReviewStorIOSQLiteDeleteResolver());
    }
}
