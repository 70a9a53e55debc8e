/*
 * Drives the user's newsfeed on top of the paging in NewsfeedListFragmentPresenter. A login
 * observer reacts to the current user. Logging out clears state and shows the empty view. A
 * different user resets paging, pulls that user's rollcalls into the database and starts watching
 * for the next upcoming cruise. When the watched cruise changes, the view gets its countdown and
 * requestReset refetches the feed from the start. The user and cruise fields remember what was
 * last handled, so repeated emissions of the same user or cruise do nothing.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.NewsfeedAPIResponse;
import norrerel.carnival.cruiselinesdk.model.response.RollcallSearchCollection;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.query.CruiseQuery;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.presenter.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.ui.view.MyNewsfeedListFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class MyNewsfeedListFragmentPresenter
        extends NewsfeedListFragmentPresenter<MyNewsfeedListFragment> {
    // ############ RESTARTABLE IDS ##########
    private static final int FETCH_UPCOMING_CRUISE_RESTARTABLE_ID = 3;

    // ############ INSTANCE STATE ###########
    private User user;
    /**
     * user and cruise record the last handled user and upcoming cruise; they are compared by id to
     * skip unchanged emissions, and both are cleared on logout.
     */
    private Cruise cruise;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Only the cruise watcher is registered here; the login observer is registered in
        // fetchNewsfeedItems, and it is the one that starts the cruise watcher.
        registerFetchUserCruiseRestartable();
    }

    @Override
    protected void onTakeView(MyNewsfeedListFragment view) {
        // A view that already holds items is left as it is, so reattaching it does not start a new
        // fetch.
        if (!view.isAdapterPopulated()) {
            view.showNewsfeedListView();
            view.showProgressBar();
            fetchNewsfeedItems();
        }

        super.onTakeView(view);
    }

    @Override
    protected Observable<NewsfeedAPIResponse> getNewsfeedItemsFromServer(long epochSeconds) {
        // Pages by time: epochSeconds is the cursor passed in and PER_PAGE the page size. The
        // username comes from the current user, so this needs someone logged in.
        return User.CurrentUser.get()
                .flatMap(curUser ->
                        ApiClient.getNewsfeedService().getUserNewsfeedItems(
                                curUser.getUsername(),
                                epochSeconds,
                                PER_PAGE
                        )
                );
    }

    @Override
    public boolean canLoadMore() {
        // nothing more to load while no user is logged in
        if (!User.CurrentUser.isLoggedIn())
            return false;

        return super.canLoadMore();
    }

    @Override
    public boolean isFilterable() {
        return true;
    }

    @Override
    public void requestReset() {
        // Re-enables paging and rewinds the time cursor before the refetch, so the refetch does
        // not continue from the old cursor.
        setCanLoadMore(true);
        resetLastItemEpochSeconds();

        start(REFETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    /**
     * Registers and starts the login observer; restartableLatestCache replays its latest user to
     * each attached view.
     */
    private void fetchNewsfeedItems() {
        // ##############################################################################
        // #### Observe the CURRENT_USER and its login status #######
        restartableLatestCache(
                CHECK_USER_LOGGED_IN_RESTARTABLE_ID,
                () -> User.CurrentUser.getAndObserveLoginStaus()
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, currentUser) -> {
                    // Clearing cruise as well means that after the next login the first upcoming
                    // cruise counts as changed and triggers a reset.
                    if (currentUser == null) {
                        this.user = null;
                        this.cruise = null;
                        // Stops the page request that was running for the user who logged out.
                        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);

                        // and then tell the view to show the empty-state alternative
                        view.showNoCruiseView();

                    } else if (this.user == null || !this.user.getId().equals(currentUser.getId())) {
                        // set the instance variable pointing to the current user
                        this.user = currentUser;

                        // reset the NewsfeedItem-related pagination metadata
                        resetLastItemEpochSeconds();

                        // kick-off fetching all the rollcalls from the server
                        fetchUserCruisesFromServer();

                        // and then kick-off fetching the next upcoming cruise info
                        start(FETCH_UPCOMING_CRUISE_RESTARTABLE_ID);
                    }
                }, // <<<<<<<<<<<<<<<<<<<<<<< DO NOTHING IF THE CURRENT USER HAS NOT CHANGED >>>>>>>>>>>
                (view, e) -> {
                    view.showNoCruiseView();
                    view.showGenericErrorDialog(e);
                }
        );
        start(CHECK_USER_LOGGED_IN_RESTARTABLE_ID);
    }

    private void fetchUserCruisesFromServer() {
        int id = getDisposableId();

        restartableFirst(
                id,
                () -> // ##############################################################
                        ApiClient.getRollcallService().getMyRollcalls(1)
                                .flatMap(response -> {
                                    // Only page 1 of the rollcalls is requested; a null body
                                    // stores an empty list, which leaves the existing cruises in
                                    // place.
                                    ArrayList<Cruise> cruises;

                                    if (response.getResponseBody() != null) {
                                        RollcallSearchCollection searchCollection =
                                                response.getResponseBody().getRollcallSearchCollection();

                                        cruises = Cruise.newCruises(searchCollection.getResults(), true);

                                        // Cabin entities are cached separately, and only when the
                                        // map is present.
                                        if (searchCollection.getUserCabinEntityMap() != null) {
                                            DatabaseUtils.cacheItems(UserCabin.newUserCabins(
                                                    new ArrayList<>(
                                                            searchCollection.getUserCabinEntityMap().values()
                                                    )
                                            ));
                                        }
                                    } else {
                                        cruises = new ArrayList<>();
                                    }

                                    // The success handler does nothing, because the
                                    // upcoming-cruise query picks up the new rows when StorIO
                                    // re-emits after this write.
                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .objects(cruises)
                                            .prepare()
                                            .asRxObservable();

                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, putResults) -> { /* nothing to do */ },
                getOnNetworkErrorAction(null)
        );

        start(id);
    }

    private void registerFetchUserCruiseRestartable() {
        // ########## next upcoming cruise from the database ################
        restartableLatestCache(
                FETCH_UPCOMING_CRUISE_RESTARTABLE_ID,
                () -> // find whether or not, the user has any upcoming cruises
                        DatabaseModule.getStorIOSQLite()
                                .get()
                                .listOfObjects(Cruise.class)
                                .withQuery(CruiseQuery.getUpcomingCruisesQuery(true))
                                .prepare()
                                .asRxObservable()
                                .map(cruises -> {
                                    // Takes the first row returned by the upcoming-cruises query,
                                    // or null when there is none.
                                    if (!cruises.isEmpty()) {
                                        return cruises.get(0);
                                    } else {
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, upcomingCruise) -> {
                    // If the cruise id matches the last one, nothing happens. A different id, or
                    // any cruise while cruise is null, updates the countdown and reloads the feed.
                    if (upcomingCruise == null) {
                        view.showNoCruiseView();
                    } else if (cruise == null || upcomingCruise.getId() != cruise.getId()) {
                        cruise = upcomingCruise;

                        view.setCruiseCountdown(upcomingCruise);

                        // reload the newsfeed for the new cruise
                        requestReset();
                    }
                },
                (view, e) -> {
                    view.showNoCruiseView();
                    view.showGenericErrorDialog(e);
                }
        );
    }
}
