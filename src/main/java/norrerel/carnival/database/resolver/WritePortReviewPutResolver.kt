/*
 * Saves a WritePortReview by passing the whole put to the generated resolver and returning its
 * result unchanged, blocking the calling thread.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.WritePortReview
import norrerel.carnival.model.WritePortReviewStorIOSQLitePutResolver

class WritePortReviewPutResolver : PutResolver<WritePortReview>() {
    override fun performPut(storIOSQLite: StorIOSQLite, review: WritePortReview): PutResult {
        // Setting the generated resolver explicitly keeps this call from going through the
        // resolver registered for WritePortReview.
        return storIOSQLite.put().`object`(review)
                .withPutResolver(WritePortReviewStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
    }
}
