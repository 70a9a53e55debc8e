/*
 * Turns one cursor row of the notifications table into a Notification by creating an empty
 * instance and assigning its package-private fields directly, with no Builder or validation.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class NotificationStorIOSQLiteGetResolver extends DefaultGetResolver<Notification> {

    @Override
    public Notification mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        Notification notification = new Notification();

        // Each column is looked up by name rather than by position, so the result does not depend
        // on the column order of the query; string columns that hold SQL NULL come back as null
        // from getString.
        notification.id = cursor.getLong(cursor.getColumnIndex(Notification.ID_COLUMN));
        notification.type = cursor.getString(cursor.getColumnIndex(Notification.TYPE_COLUMN));
        notification.createdDate = cursor.getLong(cursor.getColumnIndex(Notification.CREATED_DATE_COLUMN));
        notification.title = cursor.getString(cursor.getColumnIndex(Notification.TITLE_COLUMN));
        notification.body = cursor.getString(cursor.getColumnIndex(Notification.BODY_COLUMN));
        notification.userId = cursor.getLong(cursor.getColumnIndex(Notification.USER_ID_COLUMN));
        notification.username = cursor.getString(cursor.getColumnIndex(Notification.USERNAME_COLUMN));
        notification.userPhotoUrl = cursor.getString(cursor.getColumnIndex(Notification.USER_PHOTO_URL_COLUMN));
        notification.reviewType = cursor.getString(cursor.getColumnIndex(Notification.REVIEW_TYPE_COLUMN));
        notification.reviewId = cursor.getLong(cursor.getColumnIndex(Notification.REVIEW_ID_COLUMN));
        notification.chatSourceId = cursor.getLong(cursor.getColumnIndex(Notification.CHAT_SOURCE_ID_COLUMN));
        notification.chatCommentType = cursor.getString(cursor.getColumnIndex(Notification.CHAT_COMMENT_TYPE_COLUMN));
        notification.chatId = cursor.getLong(cursor.getColumnIndex(Notification.CHAT_ID_COLUMN));
        notification.photoId = cursor.getLong(cursor.getColumnIndex(Notification.PHOTO_ID_COLUMN));
        notification.photoUrl = cursor.getString(cursor.getColumnIndex(Notification.PHOTO_URL_COLUMN));

        return notification;
    }
}
