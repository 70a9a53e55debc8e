/*
 * Writes a BrandVideo by running a nested blocking put with BrandVideoStorIOSQLitePutResolver, so
 * that resolver does the actual insert or update and its PutResult is returned as is.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.BrandVideo
import norrerel.carnival.model.BrandVideoStorIOSQLitePutResolver

class BrandVideoPutResolver : PutResolver<BrandVideo>() {

    override fun performPut(storIOSQLite: StorIOSQLite, video: BrandVideo): PutResult {
        return storIOSQLite.put()
                .`object`(video)
                .withPutResolver(BrandVideoStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
    }

}
