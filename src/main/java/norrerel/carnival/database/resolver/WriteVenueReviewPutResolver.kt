/*
 * Writes a WriteVenueReview by handing it to the generated put resolver in one blocking call and
 * returns that resolver's PutResult; no related rows are written.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.WriteVenueReview
import norrerel.carnival.model.WriteVenueReviewStorIOSQLitePutResolver

class WriteVenueReviewPutResolver : PutResolver<WriteVenueReview>() {
    override fun performPut(
            storIOSQLite: StorIOSQLite,
            review: WriteVenueReview
    ): PutResult {
        return storIOSQLite.put()
                .`object`(review)
                .withPutResolver(WriteVenueReviewStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
    }
}
