/*
 * Saves a ship review row with the generated put resolver. It then caches the review's user and
 * its attribute reviews through the blocking DatabaseUtils calls, so all of them are written
 * before performPut returns. A null user is skipped, as is a null or empty attribute-review list.
 * The returned result covers only the review row.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.ShipReview
import norrerel.carnival.model.database.ShipReviewStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class ShipReviewPutResolver : PutResolver<ShipReview>() {

    override fun performPut(storIOSQLite: StorIOSQLite, review: ShipReview): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(review)
                .withPutResolver(ShipReviewStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
        if (review.user != null) {
            DatabaseUtils.cacheItemBlocking(review.user)
        }
        if (review.shipAttributeReviews != null &&
                review.shipAttributeReviews!!.isNotEmpty()) {
            DatabaseUtils.cacheItemsBlocking(review.shipAttributeReviews)
        }
        return putResult!!
    }
}
