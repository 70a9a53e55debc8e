/*
 * Loads the public newsfeed from the server one page at a time, using the current user's name, a
 * seconds-based paging position and the base page size. When the view is created, it fetches at
 * once only if nobody is logged in. In every case it then follows the login status, and when the
 * signed-in user changes it shows the progress bar and asks for a reset.
 */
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

public class PublicNewsfeedListFragmentPresenter extends NewsfeedListFragmentPresenter<PublicNewsfeedListFragment> {
    /**
     * The last user the feed was loaded for. It starts as null and is compared by id with each
     * login-status emission.
     */
    private User user;

    @Override
    protected Observable<NewsfeedAPIResponse> getNewsfeedItemsFromServer(long epochSeconds) {
        String username = User.CurrentUser.getUsername();
        return ApiClient.getNewsfeedService().getPublicNewsfeedItems(username, epochSeconds, PER_PAGE);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // When a user is logged in, the first load is left to the login-status handler below,
        // because its first non-null user differs from the null field.
        if(!User.CurrentUser.isLoggedIn())
            fetchNewsfeedItems();
        refetchNewsfeedItemsOnUserChange();
    }

    public void fetchNewsfeedItems() {
        // The paging position is reset before the restartable starts, so the request begins again
        // from the first page.
        resetLastItemEpochSeconds();
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void refetchNewsfeedItemsOnUserChange() {
        restartableLatestCache(CHECK_USER_LOGGED_IN_RESTARTABLE_ID,
                () -> User.CurrentUser.getAndObserveLoginStaus().observeOn(AndroidSchedulers.mainThread()),
                (v, u) -> {
                    // Only a change of identity triggers a reload. For example, emissions null, id
                    // 7, id 7 reset the feed once, on the second emission. The field is updated
                    // first, so a repeat of the same user is ignored.
                    if(!hasSameUserInfo(u)) {
                        user = u;
                        v.showProgressBar();
                        requestReset();
                    }

                },
                BaseFragment::showGenericErrorDialog);
        start(CHECK_USER_LOGGED_IN_RESTARTABLE_ID);
    }

    private boolean hasSameUserInfo(User newUser) {
        // Two nulls count as the same user, and exactly one null counts as a change.
        if (user == null && newUser == null) return true;
        if (newUser == null || user == null) return false;
        return user.getId().equals(newUser.getId());
    }

    @Override
    public boolean isFilterable() {
        return false;
    }
}
