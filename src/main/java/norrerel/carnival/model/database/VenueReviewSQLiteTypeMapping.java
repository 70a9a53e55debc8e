/*
 * Bundles the put, get and delete resolvers for VenueReview into the single mapping that StorIO
 * registers for the venue_reviews table.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class VenueReviewSQLiteTypeMapping extends SQLiteTypeMapping<VenueReview> {

    public VenueReviewSQLiteTypeMapping() {
        super(
                new VenueReviewStorIOSQLitePutResolver(),
                new VenueReviewStorIOSQLiteGetResolver(),
                new VenueReviewStorIOSQLiteDeleteResolver()
        );
    }
}
