/*
 * Newsfeed variant of the photo comment screen. Its two start intents carry the photo item plus
 * either a keyboard flag or the photo's position in the newsfeed and in its photo list. When
 * positions were given, addResultExtras copies them into the result intent so the caller can
 * locate the item. Analytics events from this screen are tagged with the "Newsfeed Photo"
 * category.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.NewsfeedPhotoCommentActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoCommentActivity;

@RequiresPresenter(NewsfeedPhotoCommentActivityPresenter.class)
public class NewsfeedPhotoCommentActivity extends PhotoCommentActivity<NewsfeedPhotoCommentActivityPresenter> {

    /**
     * Extra keys shared by the start intent and the result; the photo item and the keyboard flag
     * use literal keys instead.
     */
    public final static String PHOTO_LIST_INDEX = "PHOTO_LIST_INDEX";
    public final static String NEWSFEED_ITEMS_INDEX = "NEWSFEED_ITEMS_INDEX";

    public static Intent getActivityStartIntent(final Context context, PhotoListItem photoListItem, boolean openKeyboard) {
        Intent intent = new Intent(context, NewsfeedPhotoCommentActivity.class);
        intent.putExtra("PHOTO_LIST_ITEM_ARG", photoListItem);
        intent.putExtra("OPEN_KEYBOARD_ARG", openKeyboard);
        return intent;
    }

    public static Intent getActivityStartIntent(final Context context, PhotoListItem photoListItem, int newsfeedItemsIndex, int photoListIndex) {
        Intent intent = new Intent(context, NewsfeedPhotoCommentActivity.class);
        intent.putExtra("PHOTO_LIST_ITEM_ARG", photoListItem);
        intent.putExtra(NEWSFEED_ITEMS_INDEX, newsfeedItemsIndex);
        intent.putExtra(PHOTO_LIST_INDEX, photoListIndex);
        return intent;
    }

    @Override
    protected void addResultExtras(Intent result) {
        // Each index is copied only if the starting intent had it, so an activity started with the
        // keyboard-flag variant returns neither; the -1 default is only a fallback.
        if (getIntent().hasExtra(NEWSFEED_ITEMS_INDEX)) {
            result.putExtra(NEWSFEED_ITEMS_INDEX, getIntent().getIntExtra(NEWSFEED_ITEMS_INDEX, -1));
        }
        if (getIntent().hasExtra(PHOTO_LIST_INDEX)) {
            result.putExtra(PHOTO_LIST_INDEX, getIntent().getIntExtra(PHOTO_LIST_INDEX, -1));
        }
    }

    @Override
    public void logViewPhotoComments() {
        // Logs against the presenter's current photo item under the same category as
        // logAddPhotoComment.
        PhotoAnalytics.logViewPhotoComments(this, getPresenter().getPhotoListItem(), "Newsfeed Photo");
    }

    @Override
    public void logAddPhotoComment(ChatComment comment) {
        PhotoAnalytics.logAddPhotoComment(this, comment, getPresenter().getPhotoListItem(), "Newsfeed Photo");
    }
}
