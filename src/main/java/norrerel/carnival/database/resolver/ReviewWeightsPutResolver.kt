/*
 * Stores review weights by handing the whole write to the generated
 * ReviewWeightsStorIOSQLitePutResolver.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.ReviewWeights
import norrerel.carnival.model.ReviewWeightsStorIOSQLitePutResolver

class ReviewWeightsPutResolver : PutResolver<ReviewWeights>() {

    override fun performPut(storIOSQLite: StorIOSQLite, weights: ReviewWeights): PutResult {
        // The !! turns a null result into a NullPointerException instead of returning it to the
        // caller.
        return storIOSQLite.put().`object`(weights)
                .withPutResolver(ReviewWeightsStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()!!
    }

}
