/*
 * Ties the PackingChecklist type to its put, get and delete resolvers so that StorIO can store,
 * read and remove checklists.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class PackingChecklistSQLiteTypeMapping extends SQLiteTypeMapping<PackingChecklist> {

    public PackingChecklistSQLiteTypeMapping() {
        super(new PackingChecklistStorIOSQLitePutResolver(),
                new PackingChecklistStorIOSQLiteGetResolver(),
                new PackingChecklistStorIOSQLiteDeleteResolver());
    }

}
