/*
 * Writes a shop row with the generated put resolver and then passes the shop's deals to
 * DatabaseUtils.cacheItems, not the Blocking variant the ship review resolver calls. Null or empty
 * deal lists are skipped, and the returned result describes only the shop row.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Shop
import norrerel.carnival.model.database.ShopStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class ShopPutResolver : PutResolver<Shop>() {

    override fun performPut(storIOSQLite: StorIOSQLite, shop: Shop): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(shop)
                .withPutResolver(ShopStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
        if (shop.shopDeals != null && !shop.shopDeals.isEmpty()) {
            DatabaseUtils.cacheItems(shop.shopDeals)
        }
        return putResult!!
    }
}
