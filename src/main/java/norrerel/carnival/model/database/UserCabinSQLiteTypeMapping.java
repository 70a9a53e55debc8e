/*
 * Bundles the put, get and delete resolvers for UserCabin so one StorIOSQLite registration can
 * write, read and remove cabins.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class UserCabinSQLiteTypeMapping extends SQLiteTypeMapping<UserCabin> {

    public UserCabinSQLiteTypeMapping() {
        super(new UserCabinStorIOSQLitePutResolver(),
                new UserCabinStorIOSQLiteGetResolver(),
                new UserCabinStorIOSQLiteDeleteResolver());
    }

}
