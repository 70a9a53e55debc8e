/*
 * Loads ship reviews and fills in the author and the per-attribute reviews. mapFromCursor maps the
 * plain columns with the generated resolver and then runs two blocking queries. The first fetches
 * the users row whose id equals userId. The second fetches every ship_attribute_reviews row whose
 * ship_review_id equals the review id. Those child rows are mapped by whatever get resolver is
 * registered for ShipAttributeReview, so each child may trigger lookups of its own. The performGet
 * overloads forward queries unchanged.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.ShipAttributeReview
import norrerel.carnival.model.database.ShipReview
import norrerel.carnival.model.database.ShipReviewStorIOSQLiteGetResolver
import norrerel.carnival.model.database.User

class ShipReviewGetResolver : GetResolver<ShipReview>() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): ShipReview {
        val shipReview: ShipReview = ShipReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // user is left null when no users row matches userId.
        shipReview.user = getUser(storIOSQLite, shipReview.userId)
        // The list is copied into a new ArrayList before it is set, and a review with no attribute
        // rows receives an empty list, not null.
        shipReview.setShipAttributeReviews(ArrayList(getShipAttributeReviews(storIOSQLite, shipReview.id)))
        return shipReview
    }

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        return storIOSQLite.get()
                .`object`(User::class.java)
                .withQuery(Query.builder()
                        .table("users")
                        .where("id = ?")
                        .whereArgs(userId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }

    /**
     * The id is bound through whereArgs, so the SQL text stays fixed and only the parameter
     * changes.
     */
    private fun getShipAttributeReviews(storIOSQLite: StorIOSQLite, shipReviewId: Long): List<ShipAttributeReview> {
        return storIOSQLite.get()
                .listOfObjects(ShipAttributeReview::class.java)
                .withQuery(Query.builder()
                        .table("ship_attribute_reviews")
                        .where("ship_review_id = ?")
                        .whereArgs(shipReviewId)
                        .build())
                .prepare()
                .executeAsBlocking()
    }
}
