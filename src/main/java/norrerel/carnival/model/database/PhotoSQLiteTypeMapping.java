/*
 * Bundles the three Photo resolvers into one StorIO type mapping used for put, get and delete on
 * Photo.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class PhotoSQLiteTypeMapping extends SQLiteTypeMapping<Photo>{

    public PhotoSQLiteTypeMapping() {
        super(
                new PhotoStorIOSQLitePutResolver(),
                new PhotoStorIOSQLiteGetResolver(),
                new PhotoStorIOSQLiteDeleteResolver()
        );
    }
}
