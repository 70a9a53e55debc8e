/*
 * Comment screen for one photo opened from a notification, built on PhotoCommentActivity with its
 * own presenter. Callers put the photo id, and optionally a keyboard flag, in the start intent.
 * onCreate uses the id to have the presenter load the comments. The analytics hooks tag every
 * event with the "Notification Photo" source.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.ui.presenter.NotificationPhotoCommentActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoCommentActivity;

@RequiresPresenter(NotificationPhotoCommentActivityPresenter.class)
public class NotificationPhotoCommentActivity extends PhotoCommentActivity<NotificationPhotoCommentActivityPresenter> {

    private static final String PHOTO_ID_ARG = "PHOTO_ID_ARG";

    public static Intent getActivityStartIntent(Context context, long photoId) {
        Intent intent = new Intent(context, NotificationPhotoCommentActivity.class);
        intent.putExtra(PHOTO_ID_ARG, photoId);
        return intent;
    }
    /**
     * Same intent as the overload above, plus a boolean under OPEN_KEYBOARD_ARG.
     */
    public static Intent getActivityStartIntent(Context context, long photoId, boolean opensKeyboard) {
        Intent intent = new Intent(context, NotificationPhotoCommentActivity.class);
        intent.putExtra(PHOTO_ID_ARG, photoId);
        intent.putExtra("OPEN_KEYBOARD_ARG", opensKeyboard);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch is skipped on recreation and when no id was passed. The like count is hidden
        // before loading starts. The -1 default only applies if the extra isn't a long.
        if (savedInstanceState == null && getIntent().hasExtra(PHOTO_ID_ARG)) {
            hideLikeCountView();
            getPresenter().fetchComments(getIntent().getLongExtra(PHOTO_ID_ARG, -1));
        }
    }

    @Override
    public void logViewPhotoComments() {
        PhotoAnalytics.logViewPhotoComments(this, getPresenter().getPhotoListItem(), "Notification Photo");
    }

    @Override
    public void logAddPhotoComment(ChatComment comment) {
        PhotoAnalytics.logAddPhotoComment(this, comment, getPresenter().getPhotoListItem(), "Notification Photo");
    }


    /**
     * Adds nothing to the result intent returned to the caller.
     */
    @Override
    protected void addResultExtras(Intent data) {
    }

}
