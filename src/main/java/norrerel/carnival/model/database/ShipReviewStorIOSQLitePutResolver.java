/*
 * Maps a ShipReview to a table row for StorIO puts, writing 21 columns from its package-private
 * fields. The update query matches on the id, and the insert targets the same table. The user and
 * the attribute reviews are not written, so the get resolver cannot restore them.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ShipReviewStorIOSQLitePutResolver extends DefaultPutResolver<ShipReview> {

    @Override
    public InsertQuery mapToInsertQuery(ShipReview shipReview) {
        // The insert needs only the table; the column values come from mapToContentValues.
        return InsertQuery.builder()
                .table(ShipReview.TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ShipReview shipReview) {
        // StorIO's default put resolver uses this id match to decide between updating an existing
        // row and inserting a new one, so the id must identify the review.
        return UpdateQuery.builder()
                .table(ShipReview.TABLE)
                .where("id = ?")
                .whereArgs(shipReview.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ShipReview shipReview) {
        // The initial capacity matches the 21 columns put below.
        ContentValues contentValues = new ContentValues(21);

        contentValues.put("id", shipReview.id);
        contentValues.put("created_date", shipReview.createdDateEpochSeconds);
        contentValues.put("text", shipReview.text);
        contentValues.put("rating", shipReview.rating);
        contentValues.put("float_rating", shipReview.floatRating);
        contentValues.put("review_title", shipReview.reviewTitle);
        contentValues.put("like_count", shipReview.likeCount);
        contentValues.put("reply_count", shipReview.replyCount);
        contentValues.put("user_id", shipReview.userId);
        contentValues.put("content_url", shipReview.contentUrl);
        contentValues.put("source_name", shipReview.sourceName);
        contentValues.put("source_slug", shipReview.sourceSlug);
        contentValues.put("source_id", shipReview.sourceId);
        // Booleans go in as Boolean values, which SQLite stores as 1 or 0, the form the get
        // resolver's "== 1" test expects.
        contentValues.put("has_liked", shipReview.hasLiked);
        contentValues.put("has_subscribed", shipReview.hasSubscribed);
        contentValues.put("verified_review", shipReview.verifiedReview);
        contentValues.put("sail_date", shipReview.sailDate);
        contentValues.put("cabin_number", shipReview.cabinNumber);
        contentValues.put("user_rank", shipReview.userRank);
        contentValues.put("traveler_type", shipReview.travelerType);
        contentValues.put("ship_image_url", shipReview.shipImageUrl);

        return contentValues;
    }
}
