/*
 * Saves a BrandProduct by running a nested blocking put with BrandProductStorIOSQLitePutResolver,
 * and returns its PutResult as is.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.BrandProduct
import norrerel.carnival.model.BrandProductStorIOSQLitePutResolver

class BrandProductPutResolver : PutResolver<BrandProduct>() {

    override fun performPut(storIOSQLite: StorIOSQLite, product: BrandProduct): PutResult {
        // Because the resolver is named here, the nested put does not call back into
        // BrandProductPutResolver.
        return storIOSQLite
                    .put()
                    .`object`(product)
                    .withPutResolver(BrandProductStorIOSQLitePutResolver())
                    .prepare()
                    .executeAsBlocking()
    }

}
