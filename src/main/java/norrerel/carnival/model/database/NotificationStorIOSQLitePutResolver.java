/*
 * Maps a Notification to the SQL that StorIO runs on put: an insert query naming only the table,
 * an update query that targets the row with the same id, and ContentValues with all fifteen
 * columns. The same ContentValues serve both paths, so a put writes every column, including the
 * id.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class NotificationStorIOSQLitePutResolver extends DefaultPutResolver<Notification> {

    @Override
    public InsertQuery mapToInsertQuery(Notification notification) {
        // Only the table is set here; the values to insert come from mapToContentValues.
        return InsertQuery.builder()
                .table(Notification.NOTIFICATIONS_TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Notification notification) {
        // Matches on id alone, the key column, so an update rewrites the row with that id and no
        // other.
        return UpdateQuery.builder()
                .table(Notification.NOTIFICATIONS_TABLE)
                .where(Notification.ID_COLUMN + " = ?")
                .whereArgs(notification.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Notification notification) {
        // Sized for the fifteen columns put below; the id is included so that an inserted row
        // keeps the notification's own id instead of one SQLite would assign.
        ContentValues contentValues = new ContentValues(15);

        contentValues.put(Notification.ID_COLUMN, notification.id);
        contentValues.put(Notification.TYPE_COLUMN, notification.type);
        contentValues.put(Notification.CREATED_DATE_COLUMN, notification.createdDate);
        contentValues.put(Notification.TITLE_COLUMN, notification.title);
        contentValues.put(Notification.BODY_COLUMN, notification.body);
        contentValues.put(Notification.USER_ID_COLUMN, notification.userId);
        contentValues.put(Notification.USERNAME_COLUMN, notification.username);
        contentValues.put(Notification.USER_PHOTO_URL_COLUMN, notification.userPhotoUrl);
        contentValues.put(Notification.REVIEW_TYPE_COLUMN, notification.reviewType);
        contentValues.put(Notification.REVIEW_ID_COLUMN, notification.reviewId);
        contentValues.put(Notification.CHAT_SOURCE_ID_COLUMN, notification.chatSourceId);
        contentValues.put(Notification.CHAT_COMMENT_TYPE_COLUMN, notification.chatCommentType);
        contentValues.put(Notification.CHAT_ID_COLUMN, notification.chatId);
        contentValues.put(Notification.PHOTO_ID_COLUMN, notification.photoId);
        contentValues.put(Notification.PHOTO_URL_COLUMN, notification.photoUrl);

        return contentValues;
    }
}
