package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.CruiseCredit
import norrerel.carnival.model.database.CruiseCreditStorIOSQLitePutResolver
import norrerel.carnival.utils.DatabaseUtils

class CruiseCreditPutResolver : PutResolver<CruiseCredit>() {

    override fun performPut(storIOSQLite: StorIOSQLite, credit: CruiseCredit): PutResult {
        // The cruise line is cached before the credit is stored, so that a credit list redrawn on
        // the credit's change reads it back with it. A null cruiseline leaves cruise_lines
        // unchanged, and the returned result covers only the credit.
        if (credit.cruiseline != null) {
            DatabaseUtils.cacheItemBlocking(credit.cruiseline!!)
        }

        return storIOSQLite.put()
                .`object`(credit)
                .withPutResolver(CruiseCreditStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
    }

}
