package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.WriteCruiseReview
import norrerel.carnival.model.WriteCruiseReviewStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

/**
 * Writes the review row, then stores its attached children through DatabaseUtils.
 */
class WriteReviewPutResolver : PutResolver<WriteCruiseReview>() {
    override fun performPut(
            storIOSQLite: StorIOSQLite,
            review: WriteCruiseReview
    ): PutResult {
        // The returned PutResult describes only this review row; the child writes below are not
        // reflected in it.
        val putResult: PutResult = storIOSQLite.put()
                .`object`(review)
                .withPutResolver(WriteCruiseReviewStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()

        // Null or empty child lists are skipped, so no cache call is made for them. The children
        // are written before the put ends, so a read after it finds the whole review.
        if (!review.portReviews.isNullOrEmpty()) { DatabaseUtils.cacheItemsBlocking(review.portReviews) }
        if (!review.venueReviews.isNullOrEmpty()) { DatabaseUtils.cacheItemsBlocking(review.venueReviews) }
        if (!review.photoListItems.isNullOrEmpty()) { DatabaseUtils.cacheItemsBlocking(review.photoListItems) }
        if (review.cruise != null) { DatabaseUtils.cacheItemBlocking(review.cruise) }
        if (review.user != null) { DatabaseUtils.cacheItemBlocking(review.user) }
        return putResult
    }
}
