/*
 * Deletes a photo together with every photo_list_items row whose photo_id matches it. The list
 * items go first, then the generated delete removes the photo itself.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery
import norrerel.carnival.model.database.Photo
import norrerel.carnival.model.database.PhotoStorIOSQLiteDeleteResolver

class PhotoDeleteResolver : PhotoStorIOSQLiteDeleteResolver() {

    override fun performDelete(storIOSQLite: StorIOSQLite, photo: Photo): DeleteResult {
        storIOSQLite.delete()
                .byQuery(DeleteQuery.builder()
                        .table("photo_list_items")
                        .where("photo_id = ?")
                        .whereArgs(photo.id)
                        .build())
                .prepare()
                .executeAsBlocking()

        // Only the photo delete's result is returned; the list item delete's count is not
        // included.
        return super.performDelete(storIOSQLite, photo)
    }

}
