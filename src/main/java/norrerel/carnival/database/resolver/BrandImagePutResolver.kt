/*
 * Writes a BrandImage by running a nested blocking put with BrandImageStorIOSQLitePutResolver, and
 * passes back its PutResult untouched.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.BrandImage
import norrerel.carnival.model.BrandImageStorIOSQLitePutResolver

class BrandImagePutResolver : PutResolver<BrandImage>() {

    override fun performPut(storIOSQLite: StorIOSQLite, image: BrandImage): PutResult {
        // The explicit resolver means this nested put does not route back into
        // BrandImagePutResolver.
        return storIOSQLite
                    .put()
                    .`object`(image)
                    .withPutResolver(BrandImageStorIOSQLitePutResolver())
                    .prepare()
                    .executeAsBlocking()
    }

}
