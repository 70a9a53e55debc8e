/*
 * Reads BrandBanner rows through StorIO. Each query or raw query goes straight to the low-level
 * SQLite access, and BrandBannerStorIOSQLiteGetResolver turns every cursor row into a BrandBanner
 * with nothing added afterwards.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.BrandBanner
import norrerel.carnival.model.BrandBannerStorIOSQLiteGetResolver

class BrandBannerGetResolver : GetResolver<BrandBanner>() {

    override fun mapFromCursor(
        storIOSQLite: StorIOSQLite,
        cursor: Cursor)
            : BrandBanner {
        // Maps only the row the cursor points at now; moving through the rows is left to StorIO.
        return BrandBannerStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return  storIOSQLite
                    .lowLevel()
                    .rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return  storIOSQLite
                    .lowLevel()
                    .query(query)
    }

}
