/*
 * Stores a CruiseUserSailing by running a nested blocking put with the generated put resolver. The
 * whole write finishes inside performPut, and the nested result becomes this resolver's result.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.CruiseUserSailing
import norrerel.carnival.model.CruiseUserSailingStorIOSQLitePutResolver

class CruiseUserSailingPutResolver
    : PutResolver<CruiseUserSailing>() {

    override fun performPut(storIOSQLite: StorIOSQLite, `object`: CruiseUserSailing): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(`object`)
                .withPutResolver(CruiseUserSailingStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()

        // The !! throws if the nested put returns null, rather than passing null on.
        return putResult!!
    }

}
