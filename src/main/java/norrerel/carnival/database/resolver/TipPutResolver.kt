/*
 * Saves a tip with the generated put resolver. If a user is attached, it then puts that user
 * directly through StorIO, and the put resolver registered for User decides how the user is
 * written. Only the tip's put result is returned, and the user put's result is discarded.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Tip
import norrerel.carnival.model.database.TipStorIOSQLitePutResolver

class TipPutResolver : PutResolver<Tip>() {

    override fun performPut(storIOSQLite: StorIOSQLite, tip: Tip): PutResult {
        val putResult = storIOSQLite.put()
                .`object`(tip)
                .withPutResolver(TipStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
        if (tip.user != null) {
            storIOSQLite.put()
                    .`object`(tip.user)
                    .prepare()
                    .executeAsBlocking()
        }
        return putResult!!
    }
}
