/*
 * Builds the delete query for one photo-list row, matching both key columns so that only this
 * photo-to-list link is removed and the photo's rows in other lists stay.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class PhotoListItemStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<PhotoListItem> {
    @Override
    public DeleteQuery mapToDeleteQuery(PhotoListItem object) {
        // The whereArgs order must follow the placeholders: photo id first, then list id.
        return DeleteQuery.builder()
                .table("photo_list_items")
                .where("photo_id = ? AND photo_list_id = ?")
                .whereArgs(object.photoId,object.photoListId)
                .build();
    }
}
