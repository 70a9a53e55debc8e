/*
 * Saves a venue review, then its user if one is attached, each with its own blocking put. The
 * returned result covers only the review row.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.VenueReview
import norrerel.carnival.model.database.VenueReviewStorIOSQLitePutResolver

class VenueReviewPutResolver : PutResolver<VenueReview>() {
    override fun performPut(storIOSQLite: StorIOSQLite, review: VenueReview): PutResult {
        // Save the venue review itself
        val putResult: PutResult = storIOSQLite.put().`object`(review).withPutResolver(VenueReviewStorIOSQLitePutResolver()).prepare().executeAsBlocking()

        // Save the user
        val user = review.user
        if (user != null) {
            // No resolver is given, so the user is saved by the resolver registered for User.
            storIOSQLite.put().`object`(user).prepare().executeAsBlocking()
        }

        return putResult
    }
}
