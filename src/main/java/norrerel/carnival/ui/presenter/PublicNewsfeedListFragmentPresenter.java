package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.NewsfeedAPIResponse;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.ui.view.PublicNewsfeedListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

/**
 * Shows the public newsfeed and reloads it whenever the signed-in user changes identity.
 */
public class PublicNewsfeedListFragmentPresenter extends NewsfeedListFragmentPresenter<PublicNewsfeedListFragment> {
    private User user;

    @Override
    protected Observable<NewsfeedAPIResponse> getNewsfeedItemsFromServer(long epochSeconds) {
        String username = User.CurrentUser.getUsername();
        // epochSeconds is passed through as the paging position for the request.
        return ApiClient.getNewsfeedService().getPublicNewsfeedItems(username, epochSeconds, 60);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A logged-out user is fetched for directly. For a logged-in user the first load comes
        // from the login observer below, because its user differs from the initial null.
        if(!User.CurrentUser.isLoggedIn())
            fetchNewsfeedItems();
        refetchNewsfeedItemsOnUserChange();
    }

    public void fetchNewsfeedItems() {
        resetLastItemEpochSeconds();
        start(1);
    }

    private void refetchNewsfeedItemsOnUserChange() {
        restartableLatestCache(5,
                () -> User.CurrentUser.getAndObserveLoginStaus().observeOn(AndroidSchedulers.mainThread()),
                (v, u) -> {
                    if(!hasSameUserInfo(u)) {
                        user = u;
                        v.showProgressBar();
                        // Runs only when the user id changes, so repeated emissions for the same
                        // user do not reload the feed.
                        requestReset();
                    }

                },
                BaseFragment::showGenericErrorDialog);
        start(5);
    }

    /**
     * Null-tolerant: two nulls match, one null differs, otherwise only ids are compared.
     */
    private boolean hasSameUserInfo(User newUser) {
        if (user == null && newUser == null) return true;
        if (newUser == null || user == null) return false;
        return user.getId().equals(newUser.getId());
    }

    @Override
    public boolean isFilterable() {
        return false;
    }
}
