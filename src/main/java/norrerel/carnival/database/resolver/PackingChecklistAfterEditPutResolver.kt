/*
 * Saves a packing checklist after a local edit. It serializes the in-memory packing items into
 * packingItemListJson and stamps updatedLocallySeconds with the current epoch second, then writes
 * through the generated put resolver.
 */
package norrerel.carnival.database.resolver

import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult
import org.threeten.bp.ZonedDateTime
import norrerel.carnival.model.database.PackingChecklist
import norrerel.carnival.model.database.PackingChecklistStorIOSQLitePutResolver
import norrerel.carnival.utils.gson.PackingItemListSerializer

class PackingChecklistAfterEditPutResolver : PutResolver<PackingChecklist>() {

    override fun performPut(storIOSQLite: StorIOSQLite, packingChecklist: PackingChecklist): PutResult {
        packingChecklist.packingItemListJson = PackingItemListSerializer.getPackingItemListJson(packingChecklist.packingItems)
        // Both fields are set before the put, so the stored row carries them, and the caller's
        // object is changed as a side effect.
        packingChecklist.updatedLocallySeconds = ZonedDateTime.now().toEpochSecond()

        return storIOSQLite.put()
                .`object`(packingChecklist)
                .withPutResolver(PackingChecklistStorIOSQLitePutResolver())
                .prepare()
                .executeAsBlocking()!!
    }

}
