/*
 * Stores a Cabin by issuing a second, blocking put with CabinStorIOSQLitePutResolver, which
 * performs the write; its PutResult is passed back unchanged, and the calling thread waits until
 * the write ends.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Cabin
import norrerel.carnival.model.database.CabinStorIOSQLitePutResolver

class CabinPutResolver : PutResolver<Cabin>() {

    override fun performPut(storIOSQLite: StorIOSQLite, cabin: Cabin): PutResult {
        return storIOSQLite.put()
                .`object`(cabin)
                .withPutResolver(CabinStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
    }

}
