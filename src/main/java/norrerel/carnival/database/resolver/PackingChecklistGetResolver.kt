/*
 * Reads packing checklists with the generated mapping, then rebuilds packingItems from the stored
 * packingItemListJson via PackingItem.newPackingItems. This is the reverse of the serialization
 * done in PackingChecklistAfterEditPutResolver.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import norrerel.carnival.model.PackingItem
import norrerel.carnival.model.database.PackingChecklist
import norrerel.carnival.model.database.PackingChecklistStorIOSQLiteGetResolver

class PackingChecklistGetResolver : PackingChecklistStorIOSQLiteGetResolver() {

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): PackingChecklist {
        val packingChecklist = super.mapFromCursor(storIOSQLite, cursor)

        // convert json packing items to kotlin object
        packingChecklist.packingItems = PackingItem.newPackingItems(packingChecklist.packingItemListJson)

        return packingChecklist
    }

}
