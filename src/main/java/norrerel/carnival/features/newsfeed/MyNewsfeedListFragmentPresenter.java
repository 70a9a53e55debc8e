/*
 * Feeds the user's own newsfeed, which is only fetched while both a current user and an upcoming
 * cruise are held. A refresh clears state, stops the two database listeners and loads the user and
 * the cruise, either from the server or as one database read. It then restarts the listeners and
 * either fetches the first page or draws the no-cruise, loading or retry state. The listeners
 * start a new refresh whenever the stored user or cruise differs from the held one. setFilter
 * sends a preference to the server and writes the returned user to the database, where the user
 * listener sees it.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;

import org.javatuples.Pair;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.features.newsfeed.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.Optional;
import norrerel.carnival.utils.ThreeTenUtils;

public class MyNewsfeedListFragmentPresenter extends NewsfeedListFragmentPresenter<MyNewsfeedListFragment> {

    private static final int SET_VIEW_RESTARTABLE_ID = 0;
    private static final int REFRESH_NEWSFEED_RESTARTABLE_ID = 1;
    private static final int LISTEN_FOR_USER_CHANGES_RESTARTABLE_ID = 2;
    private static final int LISTEN_FOR_CRUISE_CHANGES_RESTARTABLE_ID = 3;
    private static final int FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID = 4;
    private static final int SET_FILTER_RESTARTABLE_ID = 5;

    /**
     * The held user and cruise gate every fetch; resetAllItems clears both, and only the refresh
     * success callback sets them again.
     */
    private User currentUser;
    private Cruise upcomingCruise;
    /**
     * Allows one automatic refresh from the retry state; no code here sets it back to true.
     */
    private boolean shouldRetry = true;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The refresh restartable is not registered here, because refreshNewsfeed(boolean,
        // boolean) registers it again with its flags on every call.
        registerCurrentUserListenerRestartable();
        registerUpcomingCruiseListenerRestartable();
        registerFetchNewsfeedItemsRestartable();
        registerSetViewRestartable();

        refreshNewsfeed();
    }

    @Override
    public void resetAllItems() {
        super.resetAllItems();
        currentUser = null;
        upcomingCruise = null;
    }

    @Override
    public void refreshNewsfeed() {
        refreshNewsfeed(true, true);
    }

    @Override
    public void fetchNextPage() {
        // Without both a user and a cruise, a full refresh runs instead, and it fetches a page
        // itself once it has obtained both.
        if (currentUser != null && upcomingCruise != null) {
            start(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID);
        } else {
            refreshNewsfeed();
        }
    }

    private void refreshNewsfeed(boolean shouldFetchCurrentUserFromServer, boolean shouldFetchUpcomingCruiseFromServer) {
        // Registering the same id again replaces the previous factory, so these flags apply to the
        // start below and to any later restart of this id, such as the retry in set-view.
        restartableFirst(REFRESH_NEWSFEED_RESTARTABLE_ID, () ->
                getNonNullView()
                        .map(view -> {
                            resetAllItems();

                            // The listeners are stopped while the held fields are null, because
                            // their callbacks compare against those fields and any stored user or
                            // cruise would start another refresh; the success callback starts them
                            // again.
                            stop(LISTEN_FOR_USER_CHANGES_RESTARTABLE_ID);
                            stop(LISTEN_FOR_CRUISE_CHANGES_RESTARTABLE_ID);

                            start(SET_VIEW_RESTARTABLE_ID);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(none -> Observable.combineLatest(
                                shouldFetchCurrentUserFromServer ? getNewsfeedRepo().getCurrUserFromServer() : getNewsfeedRepo().getCurrUserFromDbListener().take(1),
                                shouldFetchUpcomingCruiseFromServer ? getNewsfeedRepo().getUpcomingCruiseFromServer() : getNewsfeedRepo().getUpcomingCruiseFromDbListener().take(1),
                                (user, cruise) -> new Pair<>(user, cruise)
                        ))
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, pair) -> {
                    // Optional.None leaves the field null from the reset, which later leads to the
                    // no-cruise or retry state.
                    if (!(pair.getValue0() instanceof Optional.None)) {
                        currentUser = pair.getValue0().element();
                    }

                    if (!(pair.getValue1() instanceof Optional.None)) {
                        upcomingCruise = pair.getValue1().element();

                        // A cruise for which ThreeTenUtils.isAfter returns false on the arrival
                        // date is dropped, so no feed is fetched for it.
                        if (!ThreeTenUtils.isAfter(upcomingCruise.getArrivalDate())) {
                            upcomingCruise = null;
                        }
                    }

                    // The listeners start only after the fields are set, so a first emission equal
                    // to the held values causes no refresh.
                    start(LISTEN_FOR_USER_CHANGES_RESTARTABLE_ID);
                    start(LISTEN_FOR_CRUISE_CHANGES_RESTARTABLE_ID);

                    if (currentUser != null && upcomingCruise != null) {
                        fetchNextPage();
                    } else {
                        start(SET_VIEW_RESTARTABLE_ID);
                    }
                },
                getOnFetchNetworkAction()
        );
        start(REFRESH_NEWSFEED_RESTARTABLE_ID);
    }

    private void registerCurrentUserListenerRestartable() {
        // Per-emission delivery passes every database change to the callback, not just the first.
        restartablePerEmission(LISTEN_FOR_USER_CHANGES_RESTARTABLE_ID,
                () -> getNewsfeedRepo().getCurrUserFromDbListener()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, user) -> {
                    // A refresh starts when the stored user disappears while one is held or
                    // differs by equals; it reads the user from the database and the cruise from
                    // the server.
                    if (user instanceof Optional.None && currentUser != null) {
                        refreshNewsfeed(false, true);

                    } else if (!(user instanceof Optional.None) && !user.element().equals(currentUser)) {
                        refreshNewsfeed(false, true);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    private void registerUpcomingCruiseListenerRestartable() {
        restartablePerEmission(LISTEN_FOR_CRUISE_CHANGES_RESTARTABLE_ID,
                () -> getNewsfeedRepo().getUpcomingCruiseFromDbListener()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, cruise) -> {
                    // A cruise change refreshes with both values read from the database and no
                    // server call.
                    if (cruise instanceof Optional.None && upcomingCruise != null) {
                        refreshNewsfeed(false, false);

                    } else if (!(cruise instanceof Optional.None) && !cruise.element().equals(upcomingCruise)) {
                        refreshNewsfeed(false, false);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    private void registerFetchNewsfeedItemsRestartable() {
        restartableFirst(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID,
                () -> getNonNullView()
                        .map(view -> {
                            setShowTryAgainButton(false);
                            view.showNewsfeedListView();
                            view.updateLoadingFooter();
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(view -> getNewsfeedRepo().getMyNewsfeedItems(currentUser.getUsername(), getLastItemEpochSeconds(), PER_PAGE))
                        .map(newsfeedItems -> {
                            // Paging and cursor handling match the public feed: a short page ends
                            // paging, and the cursor comes from the last item held.
                            if (newsfeedItems.size() < PER_PAGE) {
                                setCanLoadMore(false);
                            }

                            if (!newsfeedItems.isEmpty()) {
                                addNewsfeedItems(newsfeedItems);

                                NewsfeedItem lastItem = getNewsfeedItems().get(getNewsfeedItems().size() - 1);
                                if (lastItem.getTypeObject() != null) {
                                    setLastItemEpochSeconds(lastItem.getTypeObject().getCreatedDateEpochSeconds());
                                } else if (lastItem.getTypeObjects() != null) {
                                    setLastItemEpochSeconds(lastItem.getTypeObjects().get(0).getCreatedDateEpochSeconds());
                                }
                            }
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> {
                    resetErrorBooleans();
                    start(SET_VIEW_RESTARTABLE_ID);
                },
                getOnFetchNetworkAction()
        );
    }

    private void registerSetViewRestartable() {
        restartableLatestCache(SET_VIEW_RESTARTABLE_ID,
                () -> Observable.just(Optional.None.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> {
                    // Without both values there are three states: the no-cruise view when nothing
                    // is loading and no error is flagged, a progress bar while loading, and the
                    // retry state once an error flag is set.
                    if (currentUser == null || upcomingCruise == null) {
                        if (isUnsubscribed(REFRESH_NEWSFEED_RESTARTABLE_ID) && isUnsubscribed(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID) && !shouldShowTryAgainButton()) {
                            view.showNoCruiseView();
                            view.setNewAdapter();
                        } else if (!shouldShowTryAgainButton()) {
                            view.showProgressBar();
                            view.setNewAdapter();
                            view.showNewsfeedListView();
                        } else if (shouldShowTryAgainButton()){
                            view.hideProgressBar();
                            view.setNewAdapter();
                            view.showNewsfeedListView();

                            // The one automatic retry restarts the refresh with the flags from the
                            // most recent refreshNewsfeed(boolean, boolean) call.
                            if (shouldRetry) {
                                start(REFRESH_NEWSFEED_RESTARTABLE_ID);
                                shouldRetry = false;
                            }
                        }
                    } else {
                        view.hideProgressBar();
                        view.showNewsfeedListView();
                        // This is the only feed that passes a user and a cruise to the adapter
                        // along with the items.
                        view.setAdapterItems(currentUser, upcomingCruise, getNewsfeedItems());
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    public void setFilter(boolean filter) {
        // Returns early when no user is held or the preference already matches, so picking the
        // current value sends no request.
        if (currentUser == null || currentUser.shouldFilterOldNewsfeedPosts() == filter) {
            return;
        }
        // The user is captured now because a refresh can clear currentUser before the request runs
        // on the io thread.
        final User filterUser = currentUser;

        restartableFirst(SET_FILTER_RESTARTABLE_ID,
                () -> getNonNullView()
                        .map(view -> {
                            view.showProgressBar();
                            view.setNewAdapter();
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(none -> ApiClient.getUserService().updateNewsfeedFilterPreference(filterUser.getId(), filter ? 1 : 0))
                        .flatMap(response -> {
                            // The user built from the response is written to the database, where
                            // the user listener refreshes the feed if it differs from the held
                            // user.
                            final User user = User.newInstance(response.getResponseBody());
                            return DatabaseModule.getStorIOSQLite().put()
                                    .object(user)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> {
                },
                getOnNetworkErrorAction()
        );
        start(SET_FILTER_RESTARTABLE_ID);
    }

    @Override
    public String getNewsfeedAnalyticsSource() {
        return "My Feed";
    }
}
