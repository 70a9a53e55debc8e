/*
 * Shows one user's posts using the shared newsfeed presenter, which pages by the timestamp of the
 * last loaded item. fetchPosts stores the user, clears that timestamp and starts the server
 * request. This class supplies that request by username with PER_PAGE items.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.NewsfeedAPIResponse;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.ui.view.UserPostListFragment;

public class UserPostListFragmentPresenter extends NewsfeedListFragmentPresenter<UserPostListFragment> {
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no user set there is nothing to request, so the list waits for fetchPosts.
        if (user != null) {
            fetchPosts(user);
        }
    }

    @Override
    protected void onTakeView(UserPostListFragment view) {
        super.onTakeView(view);
    }

    public void fetchPosts(User user) {
        this.user = user;
        resetLastItemEpochSeconds();
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<NewsfeedAPIResponse> getNewsfeedItemsFromServer(long lastItemTimestampSeconds) {
        return ApiClient.getUserService().getUserPosts(user.getUsername(), lastItemTimestampSeconds, PER_PAGE);

    }

    @Override
    public boolean isFilterable() {
        // User post lists offer no filtering.
        return false;
    }

    public User getUser() {
        return user;
    }

}
