/*
 * Saves a BrandLocation, then caches its attached ship and port. The location row is written first
 * through BrandLocationStorIOSQLitePutResolver. Its PutResult is what this method returns,
 * whatever happens to the related objects afterwards.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.BrandLocation
import norrerel.carnival.model.database.BrandLocationStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class BrandLocationPutResolver : PutResolver<BrandLocation>() {

    override fun performPut(storIOSQLite: StorIOSQLite, location: BrandLocation): PutResult {
        var result = storIOSQLite
                        .put()
                        .`object`(location)
                        .withPutResolver(BrandLocationStorIOSQLitePutResolver())
                        .prepare()
                        .executeAsBlocking()

        // Each cacheItem call has its own try, so a failure caching the ship still lets the port
        // be cached. Neither failure changes the returned result.
        if(location.ship != null) {
            try {
                DatabaseUtils.cacheItem(location.ship)
            } catch (e: Exception) {
                // caching failures are ignored
            }
        }

        if(location.port != null) {
            try {
                DatabaseUtils.cacheItem(location.port)
            } catch (e: Exception) {
                // caching failures are ignored
            }
        }

        return result
    }

}
