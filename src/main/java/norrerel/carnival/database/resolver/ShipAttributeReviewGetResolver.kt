/*
 * Reads ship attribute review rows through StorIO and attaches each row's ship attribute.
 * mapFromCursor first lets the generated resolver fill the plain columns. It then runs a second
 * blocking query against ship_attributes, keyed by the row's shipAttributeId. Both performGet
 * overloads pass queries straight to the low-level StorIO layer. Because the lookup runs once per
 * mapped row, reading N reviews issues N extra queries on the calling thread.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.ShipAttribute
import norrerel.carnival.model.database.ShipAttributeReview
import norrerel.carnival.model.database.ShipAttributeReviewStorIOSQLiteGetResolver

class ShipAttributeReviewGetResolver : GetResolver<ShipAttributeReview>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): ShipAttributeReview {
        val shipAttributeReview: ShipAttributeReview = ShipAttributeReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // When no ship_attributes row has this id, the blocking get returns null and the review's
        // shipAttribute stays null.
        shipAttributeReview.shipAttribute = getShipAttribute(storIOSQLite, shipAttributeReview.shipAttributeId)
        return shipAttributeReview
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getShipAttribute(storIOSQLite: StorIOSQLite, shipAttributeId: Long): ShipAttribute? {
        return storIOSQLite.get()
                .`object`(ShipAttribute::class.java)
                .withQuery(Query.builder()
                        .table("ship_attributes")
                        .where("id = ?")
                        .whereArgs(shipAttributeId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }
}
