/*
 * Turns one photo_list_items cursor row into a PhotoListItem that holds only the five stored
 * columns. Photo, user, ship, venue and port stay null, so callers must attach a photo before
 * calling likePhoto, unlikePhoto, setSubscribed or getCreatedDateEpochSeconds.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class PhotoListItemStorIOSQLiteGetResolver extends DefaultGetResolver<PhotoListItem> {
    @Override
    public PhotoListItem mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {

        PhotoListItem photoListItem = new PhotoListItem();
        photoListItem.photoId = cursor.getLong(cursor.getColumnIndex("photo_id"));
        // Written to the field directly, so a NULL column stays null here until getPhotoListId
        // replaces it with a random id.
        photoListItem.photoListId = cursor.getString(cursor.getColumnIndex("photo_list_id"));
        photoListItem.photoUploadedDate = cursor.getLong(cursor.getColumnIndex("photo_uploaded_date"));
        photoListItem.photoListItemCreatedDate = cursor.getLong(cursor.getColumnIndex("photo_list_item_created_date"));
        photoListItem.reviewId = cursor.getLong(cursor.getColumnIndex("review_id"));

        return photoListItem;
    }
}
