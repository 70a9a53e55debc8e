/*
 * Shows one user's photos on the shared photo list screen. newInstance stores the user id and list
 * id as arguments, and onViewCreated fetches once on first creation. The add button is hidden
 * unless the current user owns the list. Tapping a photo opens UserPhotosDetailActivity at that
 * position for a result. The empty-state text depends on whether the list belongs to the logged-in
 * user.
 */
package norrerel.carnival.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.UserPhotosListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;

@RequiresPresenter(UserPhotosListFragmentPresenter.class)
public class UserPhotosListFragment extends PhotosListFragment<UserPhotosListFragmentPresenter> {
    public static final String USER_ID_ARG = "USER_ARG";

    public static UserPhotosListFragment newInstance(long userId, String photoListId) {
        UserPhotosListFragment frag = new UserPhotosListFragment();
        Bundle arg = new Bundle();
        arg.putLong(USER_ID_ARG, userId);
        arg.putString("PHOTO_LIST_ID_ARG", photoListId);
        frag.setArguments(arg);

        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fetches only on first creation; a recreated fragment does not request the photos again.
        if (getArguments() != null && savedInstanceState == null)
            getPresenter().fetchPhotos(getArguments().getLong(USER_ID_ARG), getArguments().getString("PHOTO_LIST_ID_ARG"));

        // Runs on every view creation, unlike the fetch, because each new view starts with the
        // button shown; for example, current user 7 viewing user 9 hides it.
        if (User.CurrentUser.getUserId() != getArguments().getLong(USER_ID_ARG)) {
            hideAddButton();
        }
    }

    @Override
    public void onPhotoClicked(int position) {
        // The tapped position becomes CURR_POS_ARG, and the list id comes from the presenter
        // rather than the arguments.
        startActivityForResult(
                UserPhotosDetailActivity.getActivityStartIntent(
                        getContext(), getPresenter().getPhotoListId(), getArguments().getLong(USER_ID_ARG), position), REQUEST_CODE_PHOTO_DETAIL);
    }

    @Override
    protected void startAddPhotoActivity(Uri photoUri) {
        // The new photo is added to the list the presenter currently holds.
        startActivity(AddPhotoActivity.getActivityStartIntent(getContext(), photoUri, getPresenter().getPhotoListId()));
    }

    @Override
    protected void logViewPhotoList() {
        PhotoAnalytics.logViewPhotoList(getContext(), null, "User Photo");
    }

    @Override
    public void showEmptyStateView() {
        // A missing argument gives -1, which the check treats as another user's list.
        long userId = getArguments().getLong(USER_ID_ARG, -1L);
        boolean isCurrentUserPhotosList = User.CurrentUser.isLoggedIn() && User.CurrentUser.getUserId() == userId;
        // Another user's list, or any list when logged out, gets the user-photos text; the owner's
        // list falls back to the base empty state.
        if (!isCurrentUserPhotosList) {
            showEmptyStateView(R.string.photos_empty_state_title, R.string.user_photos_empty_state_description);
        } else {
            super.showEmptyStateView();
        }
    }

}
