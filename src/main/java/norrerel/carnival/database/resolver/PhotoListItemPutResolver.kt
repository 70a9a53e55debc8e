/*
 * Writes a photo list item together with the related records it carries, and reports which tables
 * were touched. performPut first gives the item an id if it has none. It then gathers each
 * non-null related object into one list, recording that object's table name as a tag. It stores
 * the list in one batch, and finally stores the item itself through the generated
 * PhotoListItemStorIOSQLitePutResolver.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import norrerel.carnival.model.database.PhotoListItem
import norrerel.carnival.model.database.PhotoListItemStorIOSQLitePutResolver
import norrerel.carnival.utils.IdGenerator

class PhotoListItemPutResolver : PutResolver<PhotoListItem>() {

    override fun performPut(storIOSQLite: StorIOSQLite, photoListItem: PhotoListItem): PutResult {
        val tags = HashSet<String>()
        val objects = ArrayList<Any?>()

        // Assign a random photo list ID when none is set
        if (photoListItem.photoListId.isEmpty()) {
            photoListItem.photoListId = IdGenerator.getRandomId()
        }

        if (photoListItem.photo != null) {
            objects.add(photoListItem.photo)
            tags.add("photos")
        }

        if (photoListItem.user != null) {
            objects.add(photoListItem.user)
            tags.add("users")
        }

        // As in the get resolver, a venue is saved only when a cruise ship is also set; a lone
        // venue is skipped.
        if (photoListItem.cruiseShip != null) {
            objects.add(photoListItem.cruiseShip)
            tags.add("cruise_ships")

            if (photoListItem.venue != null) {
                objects.add(photoListItem.venue)
                tags.add("venues")
            }
        }

        if (photoListItem.port != null) {
            objects.add(photoListItem.port)
            tags.add("ports")
        }

        // The related objects are stored in this batch before the item row, each through the put
        // resolver StorIO has registered for its type.
        storIOSQLite.put().objects(objects)
                .prepare()
                .executeAsBlocking()

        storIOSQLite.put().`object`(photoListItem)
                .withPutResolver(PhotoListItemStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()
        tags.add("photo_list_items")

        // The count is the related objects plus the item itself. With a photo and a user set,
        // objects holds 2, so the result reports 3 rows with the tags photos, users and
        // photo_list_items. The count comes from what was submitted, not from the results of the
        // two puts.
        return PutResult.newUpdateResult(objects.size + 1, tags)
    }

}
