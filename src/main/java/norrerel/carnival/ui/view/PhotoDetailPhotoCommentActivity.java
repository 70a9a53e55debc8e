/*
 * Comment screen for a photo opened from a photo list. It reuses the shared comment screen and
 * adds the list category name to analytics. The launch intent carries the photo item, a keyboard
 * flag and the category name. Both logging overrides read that name back from the intent and take
 * the photo item from the presenter.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.PhotoCommentActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoCommentActivity;

@RequiresPresenter(PhotoCommentActivityPresenter.class)
public class PhotoDetailPhotoCommentActivity extends PhotoCommentActivity<PhotoCommentActivityPresenter> {

    private static final String PHOTO_LIST_CATEGORY_ARG = "PHOTO_LIST_CATEGORY_ARG";

    /**
     * The photo item and keyboard keys are written here as literal strings, so they work only
     * while they match the keys read elsewhere. The category name uses this class's own constant.
     */
    public static Intent getActivityStartIntent(Context context, PhotoListItem photoListItem, boolean openKeyboard, String photoListCategoryName) {
        Intent intent = new Intent(context, PhotoDetailPhotoCommentActivity.class);
        intent.putExtra("PHOTO_LIST_ITEM_ARG", photoListItem);
        intent.putExtra("OPEN_KEYBOARD_ARG", openKeyboard);
        intent.putExtra(PHOTO_LIST_CATEGORY_ARG, photoListCategoryName);
        return intent;
    }

    @Override
    protected void addResultExtras(Intent intent) {
        // no extras to add
    }

    @Override
    public void logViewPhotoComments() {
        // A null category name given to the factory reads back as null here and is passed to
        // analytics as it is.
        String photoListCategoryName = getIntent().getStringExtra(PHOTO_LIST_CATEGORY_ARG);
        PhotoAnalytics.logViewPhotoComments(this, getPresenter().getPhotoListItem(), photoListCategoryName);
    }

    @Override
    public void logAddPhotoComment(ChatComment chatComment) {
        String photoListCategoryName = getIntent().getStringExtra(PHOTO_LIST_CATEGORY_ARG);
        PhotoAnalytics.logAddPhotoComment(this, chatComment, getPresenter().getPhotoListItem(), photoListCategoryName);
    }

}
