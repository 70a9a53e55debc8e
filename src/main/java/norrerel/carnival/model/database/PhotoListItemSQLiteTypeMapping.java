/*
 * Bundles the three PhotoListItem resolvers into one StorIO type mapping, so put, get and delete
 * calls on that type go through them.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class PhotoListItemSQLiteTypeMapping extends SQLiteTypeMapping<PhotoListItem>{

    public PhotoListItemSQLiteTypeMapping() {
        super(
                new PhotoListItemStorIOSQLitePutResolver(),
                new PhotoListItemStorIOSQLiteGetResolver(),
                new PhotoListItemStorIOSQLiteDeleteResolver()
        );
    }
}
