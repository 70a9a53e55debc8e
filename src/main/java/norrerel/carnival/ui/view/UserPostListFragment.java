/*
 * Shows one user's posts as a newsfeed list and switches to an empty-state view when nothing
 * loads. newInstance places the user in the arguments. onCreateView fetches posts through the
 * presenter only on a fresh creation. The hasNoPosts flag, kept across recreation by the generated
 * state saver, lets a restored fragment show the empty state again without fetching.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evernote.android.state.State;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.NewsfeedAnalytics;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.UserPostListFragmentPresenter;
import norrerel.carnival.ui.view.base.NewsfeedListFragment;

@RequiresPresenter(UserPostListFragmentPresenter.class)
public class UserPostListFragment extends NewsfeedListFragment<UserPostListFragmentPresenter> {

    private static final String USER_ARG = "USER_ARG";

    @State
    boolean hasNoPosts;

    public static UserPostListFragment newInstance(User user){
        Bundle b = new Bundle();
        b.putParcelable(USER_ARG, user);
        UserPostListFragment fragment = new UserPostListFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Saved state means this is a recreation, so the posts are not fetched again.
        if(savedInstanceState == null) {
            getPresenter().fetchPosts((User) getArguments().getParcelable(USER_ARG));
        }

        if(hasNoPosts) {
            showEmptyStateView();
        }

        return root;
    }

    @Override
    public void addNewsfeedItems(ArrayList<NewsfeedItem> newsfeedItems) {
        super.addNewsfeedItems(newsfeedItems);
        // The adapter is checked after the base class has added the batch. If it is still empty,
        // the flag is set so that a recreation keeps the empty state.
        if(!isAdapterPopulated()){
            hasNoPosts = true;

            showEmptyStateView();
        }
    }

    @Override
    public void logNewsfeedAd(NewsfeedAdItem newsfeedAdItem) {
        NewsfeedAnalytics.logAdClick(getContext(), newsfeedAdItem, "My Posts");
    }

    private void showEmptyStateView(){
        // The signed-in user's own list gets the own-posts wording. Any other user's username
        // fills the other-user strings.
        if(getPresenter().getUser().getId().equals(User.CurrentUser.getUserId())){
            showEmptyStateView(R.drawable.icon_circle_my_posts, getString(R.string.my_posts_empty_state_title),
                    getString(R.string.my_posts_empty_state_description));
        }else{
            showEmptyStateView(R.drawable.icon_circle_my_posts, getString(R.string.user_posts_empty_state_title, getPresenter().getUser().getUsername()),
                    getString(R.string.user_posts_empty_state_description, getPresenter().getUser().getUsername()));
        }
    }
}
