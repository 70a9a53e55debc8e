/*
 * Loads a WriteCruiseReview row together with the records that belong to it. The two performGet
 * overloads only turn a Query or RawQuery into a cursor, and StorIO then calls mapFromCursor once
 * for each row. mapFromCursor first fills the row's own columns through the generated mapper. It
 * then runs six more blocking queries on the same StorIOSQLite: four child lists keyed by the
 * review id, the user keyed by userId and the cruise keyed by rollcallId. Reading N reviews
 * therefore issues 6·N extra queries on the calling thread, so a large result set costs more than
 * a plain row read.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.WriteCruiseReview
import norrerel.carnival.model.WriteCruiseReviewStorIOSQLiteGetResolver
import norrerel.carnival.model.WritePortReview
import norrerel.carnival.model.WriteVenueReview
import norrerel.carnival.model.database.Cruise
import norrerel.carnival.model.database.Photo
import norrerel.carnival.model.database.PhotoListItem
import norrerel.carnival.model.database.User

class WriteReviewGetResolver : GetResolver<WriteCruiseReview>() {

    override fun performGet(
            storIOSQLite: StorIOSQLite,
            rawQuery: RawQuery
    ): Cursor {
        // The cursor is returned open; StorIO reads it, maps each row and closes it.
        val cursor: Cursor = storIOSQLite.lowLevel().rawQuery(rawQuery)
        return cursor
    }

    override fun performGet(
            storIOSQLite: StorIOSQLite,
            query: Query
    ): Cursor {
        val cursor: Cursor = storIOSQLite.lowLevel().query(query)
        return cursor
    }

    override fun mapFromCursor(
            storIOSQLite: StorIOSQLite,
            cursor: Cursor
    ): WriteCruiseReview {
        // A new generated resolver is built for every row and fills only the columns stored in the
        // review's own table.
        val review: WriteCruiseReview = WriteCruiseReviewStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)
        // This must run after the generated mapping, because every child query keys on review.id,
        // which is only set once that mapping has read the row.
        review.portReviews = getPortReviews(storIOSQLite, review.id)
        review.venueReviews = getVenueReviews(storIOSQLite, review.id)
        review.photoListItems = getPhotoListItems(storIOSQLite, review.id)
        review.photos = getPhotos(storIOSQLite, review.id)
        // The user and cruise are looked up by the row's foreign keys rather than by the review
        // id; if either has no match, the field is set to null.
        review.user = getUser(storIOSQLite, review.userId)
        review.cruise = getCruise(storIOSQLite, review.rollcallId)
        return review
    }

    private fun getPortReviews(
            storIOSQLite: StorIOSQLite,
            reviewId: Long
    ): List<WritePortReview> {
        val reviews = ArrayList<WritePortReview>()
        // All rows whose review_id equals the given id are returned, in the order the database
        // yields them. A review with no port reviews gets an empty list, not null.
        val fromDb: List<WritePortReview>? = storIOSQLite.get()
                .listOfObjects(WritePortReview::class.java)
                .withQuery(Query.builder()
                        .table("write_port_review_table")
                        .where("review_id = ?")
                        .whereArgs(reviewId)
                        .build())
                .prepare().executeAsBlocking()
        // A null result from the blocking get is turned into an empty list, so callers can iterate
        // without a null check.
        if (fromDb != null) {
            reviews.addAll(fromDb)
        }
        return reviews
    }

    private fun getVenueReviews(
            storIOSQLite: StorIOSQLite,
            reviewId: Long
    ): ArrayList<WriteVenueReview> {
        // Unlike getPortReviews, this returns the ArrayList type itself, so the venueReviews field
        // must accept an ArrayList.
        val reviews = ArrayList<WriteVenueReview>()
        val fromDb: List<WriteVenueReview>? = storIOSQLite.get()
                .listOfObjects(WriteVenueReview::class.java)
                .withQuery(Query.builder()
                        .table("write_venue_review_table")
                        .where("review_id = ?")
                        .whereArgs(reviewId)
                        .build())
                .prepare().executeAsBlocking()

        if (fromDb != null) {
            reviews.addAll(fromDb)
        }

        return reviews
    }

    private fun getPhotos(
            storIOSQLite: StorIOSQLite,
            reviewId: Long
    ): ArrayList<Photo> {
        val photos = ArrayList<Photo>()
        // Photos are read from the "photos" table by review_id; no order is imposed by the query.
        val fromDb: List<Photo>? = storIOSQLite.get()
                .listOfObjects(Photo::class.java)
                .withQuery(Query.builder()
                        .table("photos")
                        .where("review_id = ?")
                        .whereArgs(reviewId)
                        .build())
                .prepare().executeAsBlocking()

        if (fromDb != null) {
            photos.addAll(fromDb)
        }

        return photos
    }

    private fun getPhotoListItems(
            storIOSQLite: StorIOSQLite,
            reviewId: Long
    ): ArrayList<PhotoListItem> {
        val photoListItems = ArrayList<PhotoListItem>()
        // Photo list items live in their own table and are fetched separately from photos, even
        // though both are keyed by the same review_id.
        val fromDb: List<PhotoListItem>? = storIOSQLite.get()
                .listOfObjects(PhotoListItem::class.java)
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("review_id = ?")
                        .whereArgs(reviewId)
                        .build())
                .prepare().executeAsBlocking()

        if (fromDb != null) {
            photoListItems.addAll(fromDb)
        }

        return photoListItems
    }

    private fun getCruise(
            storIOSQLite: StorIOSQLite,
            rollcallId: Long
    ): Cruise? {
        // For a single-object get, StorIO returns the first matching row or null when no cruise
        // has this id.
        return storIOSQLite.get()
                .`object`(Cruise::class.java)
                .withQuery(Query.builder()
                        .table("cruises")
                        .where("id = ?")
                        .whereArgs(rollcallId)
                        .build())
                .prepare().executeAsBlocking()
    }

    /**
     * If no row in the users table has this id, this returns null, which leaves review.user unset.
     */
    private fun getUser(storIOSQLite: StorIOSQLite, userId: Long): User? {
        return storIOSQLite.get()
                .`object`(User::class.java)
                .withQuery(Query.builder()
                        .table("users")
                        .where("id = ?")
                        .whereArgs(userId)
                        .build())
                .prepare().executeAsBlocking()
    }
}
