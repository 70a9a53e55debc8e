/*
 * Combines the venue review put, get and delete resolvers into one StorIO mapping for
 * WriteVenueReview.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class WriteVenueReviewSQLiteTypeMapping extends SQLiteTypeMapping<WriteVenueReview> {

    public WriteVenueReviewSQLiteTypeMapping() {
        super(new WriteVenueReviewStorIOSQLitePutResolver(),
                new WriteVenueReviewStorIOSQLiteGetResolver(),
                new WriteVenueReviewStorIOSQLiteDeleteResolver());
    }
}
