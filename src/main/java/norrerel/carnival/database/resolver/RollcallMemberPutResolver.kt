/*
 * Stores a roll call member through the generated RollcallMemberStorIOSQLitePutResolver, then
 * passes its user to DatabaseUtils.cacheItem.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.RollcallMember
import norrerel.carnival.model.database.RollcallMemberStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class RollcallMemberPutResolver : PutResolver<RollcallMember>() {

    override fun performPut(storIOSQLite: StorIOSQLite, rollcallMember: RollcallMember): PutResult {
        val putResult = storIOSQLite.put().`object`(rollcallMember)
            .withPutResolver(RollcallMemberStorIOSQLitePutResolver())
            .prepare()
            .executeAsBlocking()

        // There is no null check here, so how a null user is treated is decided inside
        // DatabaseUtils.cacheItem.
        DatabaseUtils.cacheItem(rollcallMember.user)

        // Only the member's own write forms the result.
        return putResult!!
    }
}
