/*
 * Detail screen for a single photo named in a notification. The photo id arrives as an intent
 * extra. On a fresh start the presenter fetches that photo, and the comment button reopens
 * NotificationPhotoCommentActivity for the same id. Page changes, view logging and the list
 * category fill PhotoDetailActivity hooks, using the "Notification Photo" label.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.NotificationPhotoDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(NotificationPhotoDetailActivityPresenter.class)
public class NotificationPhotoDetailActivity extends PhotoDetailActivity<NotificationPhotoDetailActivityPresenter> {

    public static final String PHOTO_ID_ARG = "PHOTO_ID_ARG";

    public static Intent getActivityStartIntent(Context context, long photoId) {
        Intent intent = new Intent(context, NotificationPhotoDetailActivity.class);
        intent.putExtra(PHOTO_ID_ARG, photoId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Fetched only on a fresh start. If the extra is missing, -1 is sent as the id.
            getPresenter().fetchPhoto(getIntent().getLongExtra(PHOTO_ID_ARG, -1));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The current position is stored before setPhotoInfo updates the shown info for that page.
        setCurrentPos(position);
        setPhotoInfo(position);
    }

    @Override
    protected void logViewPhoto(PhotoListItem photo) {
        PhotoAnalytics.logViewPhoto(this, photo, null, "Notification Photo");
    }

    @Override
    public void startPhotoCommentActivity(PhotoListItem photoListItem, boolean opensKeyboard) {
        // The id comes from this screen's intent, not from photoListItem.
        startActivityForResult(NotificationPhotoCommentActivity.getActivityStartIntent(this, getIntent().getLongExtra(PHOTO_ID_ARG, -1), opensKeyboard),
                REQUEST_CODE_PHOTO_COMMENT);
    }

    @Override
    protected String getPhotoListCategory() {
        return "Notification Photo";
    }

}
