/*
 * Reuses PhotoCommentActivityPresenter for the newsfeed comment screen, overriding
 * savePhotoListItem to do nothing.
 */
package norrerel.carnival.ui.presenter;

import norrerel.carnival.ui.view.NewsfeedPhotoCommentActivity;

public class NewsfeedPhotoCommentActivityPresenter extends PhotoCommentActivityPresenter<NewsfeedPhotoCommentActivity> {
    @Override
    protected void savePhotoListItem() {}
}
