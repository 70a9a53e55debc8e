package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.CruiseCredit
import norrerel.carnival.model.database.CruiseCreditStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class CruiseCreditPutResolver : PutResolver<CruiseCredit>() {

    override fun performPut(storIOSQLite: StorIOSQLite, credit: CruiseCredit): PutResult {
        val result = storIOSQLite.put()
                .`object`(credit)
                .withPutResolver(CruiseCreditStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()

        // The cruise line is cached after the credit, on this thread, so that it is stored before
        // the credit's readers (CruiseCreditGetResolver looks it up) are told of the change. A null
        // cruiseline leaves cruise_lines unchanged, and the returned result covers only the credit.
        if (credit.cruiseline != null) {
            DatabaseUtils.cacheItemBlocking(credit.cruiseline!!)
        }

        return result
    }

}
