/*
 * Rebuilds a Photo from one photos row by reading each column into its package-visible field,
 * turning stored 0 or 1 integers back into booleans.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class PhotoStorIOSQLiteGetResolver extends DefaultGetResolver<Photo> {

    @Override
    public Photo mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        Photo photo = new Photo();

        // When the id, ship_id, venue_id or port_id column is NULL it is skipped, which leaves the
        // field as new Photo() set it instead of reading a number from a NULL column.
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            photo.id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        photo.photoURL = cursor.getString(cursor.getColumnIndex("photo_url"));
        photo.photoScaledURL = cursor.getString(cursor.getColumnIndex("photo_scaled_url"));
        photo.photoThumbnailURL = cursor.getString(cursor.getColumnIndex("photo_thumbnail_url"));
        photo.photoFilePath = cursor.getString(cursor.getColumnIndex("photo_file_path"));
        photo.title = cursor.getString(cursor.getColumnIndex("title"));
        photo.commentsCount = cursor.getInt(cursor.getColumnIndex("comments_count"));
        photo.likesCount = cursor.getInt(cursor.getColumnIndex("likes_count"));

        if (!cursor.isNull(cursor.getColumnIndex("ship_id"))) {
            photo.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        }

        photo.cabinNumber = cursor.getString(cursor.getColumnIndex("cabin_number"));

        if (!cursor.isNull(cursor.getColumnIndex("venue_id"))) {
            photo.venueId = cursor.getLong(cursor.getColumnIndex("venue_id"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("port_id"))) {
            photo.portId = cursor.getLong(cursor.getColumnIndex("port_id"));
        }

        // user_id and, below, review_id are read without that NULL check.
        photo.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        // The uploaded_date column feeds uploadedDateEpochSecond, so it holds epoch seconds.
        photo.uploadedDateEpochSecond = cursor.getLong(cursor.getColumnIndex("uploaded_date"));
        photo.contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
        // Only a stored 1 counts as true; 0 and any other integer give false. This pairs with the
        // put resolver, where the boolean fields are stored as 1 or 0.
        photo.uploaded = cursor.getInt(cursor.getColumnIndex("has_uploaded")) == 1;
        photo.hasLiked = cursor.getInt(cursor.getColumnIndex("has_liked")) == 1;
        photo.hasSubscribed = cursor.getInt(cursor.getColumnIndex("has_subscribed")) == 1;
        photo.writeReviewSection = cursor.getInt(cursor.getColumnIndex("write_review_section"));
        // Column and field names differ here (photo_tag to tag, clarifai_category to clarifaiTag),
        // so renaming either side means changing the put resolver too.
        photo.tag = cursor.getString(cursor.getColumnIndex("photo_tag"));
        photo.category = cursor.getString(cursor.getColumnIndex("category"));
        photo.clarifaiTag = cursor.getString(cursor.getColumnIndex("clarifai_category"));
        photo.reviewId = cursor.getLong(cursor.getColumnIndex("review_id"));

        return photo;
    }
}
