/*
 * Tells StorIO how to write a PhotoListItem: inserts target photo_list_items, updates match the
 * row by photo id plus list id, and the content values carry only the five stored columns.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class PhotoListItemStorIOSQLitePutResolver extends DefaultPutResolver<PhotoListItem> {

    @Override
    public InsertQuery mapToInsertQuery(PhotoListItem object) {
        return InsertQuery.builder()
                .table("photo_list_items")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(PhotoListItem object) {
        // DefaultPutResolver uses this where clause to decide between updating an existing row and
        // inserting a new one, so it must name the full composite key; matching on photo_id alone
        // would touch the photo's rows in every list.
        return UpdateQuery.builder()
                .table("photo_list_items")
                .where("photo_id = ? AND photo_list_id = ?")
                .whereArgs(object.photoId,object.photoListId)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(PhotoListItem object) {
        // The capacity of 5 matches the five columns put below.
        ContentValues contentValues = new ContentValues(5);
        contentValues.put("photo_id", object.photoId);
        contentValues.put("photo_list_id", object.photoListId);
        contentValues.put("photo_uploaded_date", object.photoUploadedDate);
        contentValues.put("photo_list_item_created_date",object.photoListItemCreatedDate);
        contentValues.put("review_id",object.reviewId);

        return contentValues;
    }
}
