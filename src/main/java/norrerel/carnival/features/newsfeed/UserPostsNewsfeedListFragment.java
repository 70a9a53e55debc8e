/*
 * Lists the posts of the user passed in the fragment arguments, where the user is stored as a
 * Parcelable under USER_ARG. The user is handed to the presenter the first time the view is
 * created.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.features.newsfeed.base.NewsfeedListFragment;
import norrerel.carnival.model.database.User;

@RequiresPresenter(UserPostsNewsfeedListFragmentPresenter.class)
public class UserPostsNewsfeedListFragment extends NewsfeedListFragment<UserPostsNewsfeedListFragmentPresenter> {

    private static final String USER_ARG = "USER_ARG";

    public static UserPostsNewsfeedListFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(USER_ARG, user);
        UserPostsNewsfeedListFragment fragment = new UserPostsNewsfeedListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showFilterDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Only on a fresh start; after recreation the presenter restores its @State user and
        // reloads in its own onCreate.
        if (savedInstanceState == null) {
            // The arguments hold the user only when the fragment was built through newInstance.
            User user = getArguments().getParcelable(USER_ARG);
            getPresenter().fetchUserPosts(user);
        }

        return view;
    }

}
