/*
 * Bundles the RollcallMember put, get and delete resolvers into one type mapping so StorIOSQLite
 * can store, read and remove RollcallMember objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class RollcallMemberSQLiteTypeMapping extends SQLiteTypeMapping<RollcallMember> {

    public RollcallMemberSQLiteTypeMapping() {
        super(new RollcallMemberStorIOSQLitePutResolver(),
                new RollcallMemberStorIOSQLiteGetResolver(),
                new RollcallMemberStorIOSQLiteDeleteResolver());
    }

}
