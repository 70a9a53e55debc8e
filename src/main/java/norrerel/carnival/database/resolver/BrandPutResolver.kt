/*
 * Saves a Brand row, then hands each of its non-empty child lists to DatabaseUtils.cacheItems. The
 * brand is written first through BrandStorIOSQLitePutResolver, and that put's PutResult is what
 * gets returned.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Brand
import norrerel.carnival.model.database.BrandStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class BrandPutResolver : PutResolver<Brand>() {
    override fun performPut(storIOSQLite: StorIOSQLite, brand: Brand): PutResult {
        val result =  storIOSQLite
                        .put()
                        .`object`(brand)
                        .withPutResolver(BrandStorIOSQLitePutResolver())
                        .prepare()
                        .executeAsBlocking()

        // Null and empty lists are both skipped, so a brand with no banners makes no cacheItems
        // call for them. Unlike BrandLocationPutResolver, nothing here catches exceptions. A
        // cacheItems call that throws therefore leaves performPut with that exception after the
        // brand row has already been written.
        if(brand.banners != null && brand.banners!!.isNotEmpty()) {
            DatabaseUtils.cacheItems(brand.banners!!)
        }
        if(brand.images != null && brand.images!!.isNotEmpty()) {
            DatabaseUtils.cacheItems(brand.images!!)
        }
        if(brand.videos != null && brand.videos!!.isNotEmpty()) {
            DatabaseUtils.cacheItems(brand.videos!!)
        }

        if(brand.products != null && brand.products!!.isNotEmpty()) {
            DatabaseUtils.cacheItems(brand.products!!)
        }
        if(brand.locations != null && brand.locations!!.isNotEmpty()) {
            DatabaseUtils.cacheItems(brand.locations!!)
        }
        return result
    }
}
