/*
 * Deletes a photo list item, then removes its photo from the photos table once nothing else points
 * to it. After the item's own delete, it counts the remaining photo_list_items rows with the same
 * photo_id. Only when that count is zero does it count user_cabins rows that name the photo in any
 * of six photo columns. Only when that is also zero does it delete the photo. Each step is a
 * separate blocking call, and the returned result is that of the list item delete alone.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery
import com.pushtorefresh.storio2.sqlite.queries.Query
import norrerel.carnival.model.database.PhotoListItem
import norrerel.carnival.model.database.PhotoListItemStorIOSQLiteDeleteResolver

class PhotoListItemDeleteResolver : PhotoListItemStorIOSQLiteDeleteResolver() {

    override fun performDelete(storIOSQLite: StorIOSQLite, photoListItem: PhotoListItem): DeleteResult {
        // The item is removed first so that its own row is not counted as a remaining reference
        // below.
        val deleteResult = super.performDelete(storIOSQLite, photoListItem)

        // check to see if the corresponding photo can also be deleted
        // no photo list item and no user cabin may still reference the photo
        // before the photo itself can be deleted

        // number of photo list items associated with this photo
        var numPhotos = storIOSQLite.get().numberOfResults()
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("photo_id = ?")
                        .whereArgs(photoListItem.photoId)
                        .build())
                .prepare()
                .executeAsBlocking()!!

        if (numPhotos == 0) {
            // The same id is bound once for each of the six placeholders. A cabin using the photo
            // in two slots is still one row, so it counts once.
            numPhotos = storIOSQLite.get().numberOfResults()
                    .withQuery(Query.builder()
                            .table("user_cabins")
                            .where("door_num_photo_id = ? OR "
                                    + "room_1_photo_id = ? OR "
                                    + "room_2_photo_id = ? OR "
                                    + "bathroom_photo_id = ? OR "
                                    + "cabin_view_photo_id = ? OR "
                                    + "cool_find_photo_id = ?")
                            .whereArgs(photoListItem.photoId,
                                    photoListItem.photoId,
                                    photoListItem.photoId,
                                    photoListItem.photoId,
                                    photoListItem.photoId,
                                    photoListItem.photoId)
                            .build())
                    .prepare()
                    .executeAsBlocking()!!

            if (numPhotos == 0) {
                storIOSQLite.delete()
                        .byQuery(DeleteQuery.builder()
                                .table("photos")
                                .where("id = ?")
                                .whereArgs(photoListItem.photoId)
                                .build())
                        .prepare()
                        .executeAsBlocking()
            }
        }

        return deleteResult
    }

}
