/*
 * Deletes a packing checklist by matching only its id column in the packing_checklists table, so
 * every other field of the passed object is ignored.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class PackingChecklistStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<PackingChecklist> {
    @Override
    public DeleteQuery mapToDeleteQuery(PackingChecklist packingChecklist) {
        return DeleteQuery.builder()
                .table(PackingChecklist.PACKING_CHECKLISTS_TABLE)
                .where(PackingChecklist.ID_COLUMN + " = ?")
                .whereArgs(packingChecklist.id)
                .build();
    }
}
