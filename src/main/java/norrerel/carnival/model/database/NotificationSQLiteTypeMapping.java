/*
 * Ties the Notification type to its put, get and delete resolvers so that StorIO can store, read
 * and remove notifications.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class NotificationSQLiteTypeMapping extends SQLiteTypeMapping<Notification> {

    public NotificationSQLiteTypeMapping() {
        super(new NotificationStorIOSQLitePutResolver(),
                new NotificationStorIOSQLiteGetResolver(),
                new NotificationStorIOSQLiteDeleteResolver());
    }

}
