/*
 * Writes a ship attribute review with the generated StorIO put resolver, then hands the attached
 * ship attribute to DatabaseUtils.cacheItem. The review row is written first, and the returned
 * result covers only that row.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.ShipAttributeReview
import norrerel.carnival.model.database.ShipAttributeReviewStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class ShipAttributeReviewPutResolver : PutResolver<ShipAttributeReview>() {

    override fun performPut(storIOSQLite: StorIOSQLite, shipAttributeReview: ShipAttributeReview): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(shipAttributeReview)
                .withPutResolver(ShipAttributeReviewStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
        DatabaseUtils.cacheItem(shipAttributeReview.shipAttribute)
        // The !! throws a NullPointerException if the blocking put yields no result.
        return putResult!!
    }
}
