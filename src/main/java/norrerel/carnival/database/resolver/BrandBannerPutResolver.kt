/*
 * Saves a BrandBanner by running a nested blocking put with BrandBannerStorIOSQLitePutResolver,
 * and returns that put's PutResult unchanged.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.BrandBanner
import norrerel.carnival.model.BrandBannerStorIOSQLitePutResolver

class BrandBannerPutResolver : PutResolver<BrandBanner>() {

    override fun performPut(storIOSQLite: StorIOSQLite, banner: BrandBanner): PutResult {
        // Because another resolver is named here, the nested put does not come back into this
        // class.
        return storIOSQLite
                    .put()
                    .`object`(banner)
                    .withPutResolver(BrandBannerStorIOSQLitePutResolver())
                    .prepare()
                    .executeAsBlocking()
    }

}
