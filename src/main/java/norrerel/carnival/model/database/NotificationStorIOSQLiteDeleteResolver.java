/*
 * Deletes a notification by matching only its id column in the notifications table, so the other
 * field values of the passed object play no part.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class NotificationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Notification> {
    @Override
    public DeleteQuery mapToDeleteQuery(Notification notification) {
        return DeleteQuery.builder()
                .table(Notification.NOTIFICATIONS_TABLE)
                .where(Notification.ID_COLUMN + " = ?")
                .whereArgs(notification.id)
                .build();
    }
}
