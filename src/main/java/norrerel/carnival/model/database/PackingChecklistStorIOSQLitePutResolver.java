/*
 * Tells StorIO how to store a PackingChecklist in the packing_checklists table. The update query
 * targets the row whose id equals the checklist's id. The insert query names only the table. The
 * column values for either query come from mapToContentValues.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

/**
 * persistance
 */

public class PackingChecklistStorIOSQLitePutResolver extends DefaultPutResolver<PackingChecklist> {

    @Override
    public InsertQuery mapToInsertQuery(PackingChecklist checklist) {
        return InsertQuery.builder()
                .table("packing_checklists")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(PackingChecklist checklist) {
        return UpdateQuery.builder()
                .table("packing_checklists")
                .where("id = ?")
                .whereArgs(checklist.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(PackingChecklist checklist) {
        // Capacity 6 matches the six columns put below. Each name mirrors a column the get
        // resolver reads back, so renaming one here means renaming it there too.
        ContentValues contentValues = new ContentValues(6);
        contentValues.put("id", checklist.id);
        contentValues.put("user_id", checklist.userId);
        contentValues.put("cruise_id", checklist.cruiseId);
        contentValues.put("packing_item_list_json", checklist.packingItemListJson);
        contentValues.put("updated_on_server_seconds", checklist.updatedOnServerSeconds);
        contentValues.put("updated_locally_seconds", checklist.updatedLocallySeconds);
        return contentValues;
    }
}
