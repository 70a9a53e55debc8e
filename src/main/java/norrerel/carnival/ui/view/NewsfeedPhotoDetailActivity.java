/*
 * Newsfeed variant of the swipeable photo detail screen, started with a list of photos, the tapped
 * photo's index and the owning newsfeed item's index. On first creation the photos go to the
 * presenter and the pager starts at the given index; on recreation that setup is skipped.
 * setResult reports back the newsfeed index along with either the remaining photos or, when none
 * are left, a flag that the last photo was deleted. Comments open in NewsfeedPhotoCommentActivity.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.NewsfeedPhotoDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(NewsfeedPhotoDetailActivityPresenter.class)
public class NewsfeedPhotoDetailActivity extends PhotoDetailActivity<NewsfeedPhotoDetailActivityPresenter> {

    public final static String PHOTO_LIST_INDEX = "PHOTO_LIST_INDEX";
    public final static String PHOTO_LIST_ITEMS = "PHOTO_LIST_ITEMS";
    public final static String NEWSFEED_ITEMS_INDEX = "NEWSFEED_ITEMS_INDEX";

    public static Intent getActivityStartIntent(final Context context, int newsfeedItemsIndex, int photoListItemIndex, ArrayList<PhotoListItem> photoListItems) {
        Intent intent = new Intent(context, NewsfeedPhotoDetailActivity.class);
        intent.putExtra(PHOTO_LIST_ITEMS, photoListItems);
        intent.putExtra(NEWSFEED_ITEMS_INDEX, newsfeedItemsIndex);
        intent.putExtra(PHOTO_LIST_INDEX, photoListItemIndex);
        return intent;
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the stored position and the displayed photo info in step with the page swiped to.
        setCurrentPos(i);
        setPhotoInfo(i);
    }

    @Override
    protected void logViewPhoto(PhotoListItem photoListItem) {
        PhotoAnalytics.logViewPhoto(this, photoListItem, null, "Newsfeed Photo");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getPresenter().savePhotos(getIntent().getParcelableArrayListExtra(PHOTO_LIST_ITEMS));
            // Defaults to the first photo when no index was passed.
            int currentPos = getIntent().getIntExtra(PHOTO_LIST_INDEX, 0);
            setCurrentPos(currentPos);
        }
    }

    @Override
    public void setResult() {
        Intent intent = new Intent();

        // When the adapter has no photos left, the caller receives a deletion flag instead of a
        // list. For example, after the only photo is deleted the count is 0 and
        // LAST_PHOTO_DELETED_ARG is true. The newsfeed index is sent in both branches so the
        // caller knows which item to update.
        if (getAdapter() != null && getAdapter().getCount() == 0) {
            intent.putExtra("LAST_PHOTO_DELETED_ARG", true);
            intent.putExtra(NEWSFEED_ITEMS_INDEX, getIntent().getIntExtra(NEWSFEED_ITEMS_INDEX, -1));
        }
        else {
            intent.putExtra(NEWSFEED_ITEMS_INDEX, getIntent().getIntExtra(NEWSFEED_ITEMS_INDEX, -1));
            intent.putExtra(PHOTO_LIST_ITEMS, getAdapter().getPhotoListItems());
        }

        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void startPhotoCommentActivity(PhotoListItem photoListItem, boolean openKeyboard) {
        // Uses the keyboard-flag start variant, so no index extras travel to the comment screen.
        startActivityForResult(NewsfeedPhotoCommentActivity.getActivityStartIntent(this, photoListItem, openKeyboard), REQUEST_CODE_PHOTO_COMMENT);
    }

    @Override
    protected String getPhotoListCategory() {
        return "Newsfeed Photo";
    }
}
