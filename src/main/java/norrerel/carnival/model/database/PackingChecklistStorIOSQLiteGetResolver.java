/*
 * Builds a PackingChecklist from the current cursor row of the packing_checklists table by reading
 * six columns by name. The names must match the ones PackingChecklistStorIOSQLitePutResolver
 * writes, or reads and writes drift apart.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

/**
 * persistance
 */

public class PackingChecklistStorIOSQLiteGetResolver extends DefaultGetResolver<PackingChecklist> {

    @Override
    public PackingChecklist mapFromCursor(StorIOSQLite db, Cursor cursor) {
        final PackingChecklist checklist = new PackingChecklist();
        // Each column is looked up by name, so the column order of the query does not matter.
        checklist.id = cursor.getLong(cursor.getColumnIndex("id"));
        checklist.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        checklist.cruiseId = cursor.getLong(cursor.getColumnIndex("cruise_id"));
        // The item list stays as raw JSON text; nothing in this resolver parses it.
        checklist.packingItemListJson = cursor.getString(cursor.getColumnIndex("packing_item_list_json"));
        checklist.updatedOnServerSeconds = cursor.getLong(cursor.getColumnIndex("updated_on_server_seconds"));
        checklist.updatedLocallySeconds = cursor.getLong(cursor.getColumnIndex("updated_locally_seconds"));
        return checklist;
    }
}
