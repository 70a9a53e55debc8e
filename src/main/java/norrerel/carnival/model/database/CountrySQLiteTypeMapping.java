/*
 * Bundles the Country put, get and delete resolvers into one StorIO type mapping, so StorIO can
 * store, load and delete Country objects.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CountrySQLiteTypeMapping extends SQLiteTypeMapping<Country> {
    public CountrySQLiteTypeMapping() {
        super(new CountryStorIOSQLitePutResolver(),
                new CountryStorIOSQLiteGetResolver(),
                new CountryStorIOSQLiteDeleteResolver());
    }
}
