/*
 * Bundles the Port put, get and delete resolvers into one type mapping so StorIOSQLite can store,
 * read and remove Port objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class PortSQLiteTypeMapping extends SQLiteTypeMapping<Port> {

    public PortSQLiteTypeMapping() {
        super(new PortStorIOSQLitePutResolver(),
                new PortStorIOSQLiteGetResolver(),
                new PortStorIOSQLiteDeleteResolver());
    }

}
