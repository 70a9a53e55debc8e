/*
 * Stores a port through the generated PortStorIOSQLitePutResolver and then hands its attached
 * destination, if any, to DatabaseUtils.cacheItemBlocking.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.Port
import norrerel.carnival.model.database.PortStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class PortPutResolver : PutResolver<Port>() {

    override fun performPut(storIOSQLite: StorIOSQLite, port: Port): PutResult {

        val putResult = storIOSQLite.put().`object`(port)
            .withPutResolver(PortStorIOSQLitePutResolver())
            .prepare()
            .executeAsBlocking()

        if (port.destination != null) {
            DatabaseUtils.cacheItemBlocking(port.destination)
        }
        // Only the port's own write forms the result. The !! turns a null result into a
        // NullPointerException.
        return putResult!!
    }

}
