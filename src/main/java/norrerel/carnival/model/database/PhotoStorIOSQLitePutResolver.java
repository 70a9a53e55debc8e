/*
 * Tells StorIO how to write a Photo into the photos table: inserts target the table, updates match
 * on id, and the content values list every stored field under the column name the get resolver
 * reads back.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class PhotoStorIOSQLitePutResolver extends DefaultPutResolver<Photo> {

    @Override
    public InsertQuery mapToInsertQuery(Photo object) {
        return InsertQuery.builder()
                .table("photos")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Photo object) {
        // DefaultPutResolver uses this id clause to tell whether a row already exists, updating it
        // if so and inserting otherwise.
        return UpdateQuery.builder()
                .table("photos")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Photo object) {
        // The capacity of 23 matches the number of columns put below; it is only an initial size,
        // so adding a column still works.
        ContentValues contentValues = new ContentValues(23);

        // put record id
        contentValues.put("id", object.id);

        // put photo urls
        contentValues.put("photo_url", object.photoURL);
        contentValues.put("photo_scaled_url", object.photoScaledURL);
        contentValues.put("photo_thumbnail_url", object.photoThumbnailURL);
        contentValues.put("photo_file_path", object.photoFilePath);

        // put photo descriptive and tag information
        contentValues.put("title", object.title);
        contentValues.put("comments_count", object.commentsCount);
        contentValues.put("likes_count", object.likesCount);

        // These four id columns pair with the NULL checks in the get resolver, which skips any
        // that were stored as NULL.
        contentValues.put("ship_id", object.shipId);
        contentValues.put("cabin_number", object.cabinNumber);
        contentValues.put("venue_id", object.venueId);
        contentValues.put("port_id", object.portId);

        contentValues.put("user_id", object.userId);
        // Stored in epoch seconds, matching the field name and the get resolver's read.
        contentValues.put("uploaded_date", object.uploadedDateEpochSecond);
        contentValues.put("content_url", object.contentUrl);
        // Boolean values go through ContentValues and land in SQLite as 1 or 0, which the get
        // resolver turns back into booleans by comparing with 1.
        contentValues.put("has_uploaded", object.uploaded);
        contentValues.put("has_liked", object.hasLiked);
        contentValues.put("has_subscribed", object.hasSubscribed);
        contentValues.put("write_review_section", object.writeReviewSection);
        contentValues.put("photo_tag", object.tag);
        contentValues.put("category", object.category);
        // The field clarifaiTag is stored under clarifai_category, and tag is stored under
        // photo_tag; the get resolver uses the same pairs.
        contentValues.put("clarifai_category", object.clarifaiTag);
        contentValues.put("review_id", object.reviewId);

        return contentValues;
    }
}
