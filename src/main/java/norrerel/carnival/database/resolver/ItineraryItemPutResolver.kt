/*
 * Saves an ItineraryItem with the generated put resolver, then hands the item's port to
 * DatabaseUtils.cacheItem after the item row has been written.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.ItineraryItem
import norrerel.carnival.model.database.ItineraryItemStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class ItineraryItemPutResolver : PutResolver<ItineraryItem>() {

    override fun performPut(storIOSQLite: StorIOSQLite, itineraryItem: ItineraryItem): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(itineraryItem)
                .withPutResolver(ItineraryItemStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()

        // cache object referenced by foreign key
        DatabaseUtils.cacheItem(itineraryItem.port)

        // The !! throws if the nested put returns null.
        return putResult!!
    }

}
