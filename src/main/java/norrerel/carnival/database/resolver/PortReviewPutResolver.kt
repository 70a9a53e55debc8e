/*
 * Stores a port review through its generated resolver. Then it stores the attached user, if any,
 * through the put resolver registered for User.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.PortReview
import norrerel.carnival.model.database.PortReviewStorIOSQLitePutResolver

class PortReviewPutResolver : PutResolver<PortReview>() {

    override fun performPut(storIOSQLite: StorIOSQLite, review: PortReview): PutResult {

        val putResult = storIOSQLite.put().`object`(review).withPutResolver(PortReviewStorIOSQLitePutResolver()).prepare().executeAsBlocking()

        // The review row is already written at this point. If the user write throws, the exception
        // propagates without undoing the review.
        if (review.user != null) {
            storIOSQLite.put().`object`(review.user).prepare().executeAsBlocking()
        }

        // The returned result covers the review write only.
        return putResult!!
    }

}
