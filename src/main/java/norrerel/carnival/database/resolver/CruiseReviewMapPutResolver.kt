/*
 * Puts a CruiseReviewMap by re-entering StorIO's put with CruiseReviewMapStorIOSQLitePutResolver,
 * which does the write; the call blocks until the write ends and returns that PutResult, and
 * nothing else is stored.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.CruiseReviewMap
import norrerel.carnival.model.CruiseReviewMapStorIOSQLitePutResolver

class CruiseReviewMapPutResolver : PutResolver<CruiseReviewMap>() {

    override fun performPut(storIOSQLite: StorIOSQLite, `object`: CruiseReviewMap): PutResult {
        return storIOSQLite.put()
                .`object`(`object`)
                .withPutResolver(CruiseReviewMapStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
    }

}
