/*
 * Presents the signed-in user's cruise list. A login-status restartable drives the loads. On
 * logout it resets paging, stops both loads and shows the empty view. On a new user it starts the
 * server page load when online, and the database load. The server load fetches one rollcall page,
 * caches cabins, user sailings, review links and the cruises themselves, and passes no cruises to
 * the view. The database restartable reads added cruises and splits them into active and past
 * lists for the adapter. Paging runs through nextPage and canLoadMore, and requestNextPage starts
 * the server restartable again. removeCruise marks a cruise removed locally, leaves it on the
 * server, and reverts the change on failure.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.UserReviewEntity;
import norrerel.carnival.cruiselinesdk.model.response.RollcallSearchCollection;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.CruiseReviewMap;
import norrerel.carnival.model.CruiseUserSailing;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.MyCruisesListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class MyCruisesListFragmentPresenter extends NetworkingPresenter<MyCruisesListFragment> {

    /**
     * Fixed ids for start and stop. The login check is registered in fetchCruises, and the other
     * two in onCreate.
     */
    private static final int CHECK_USER_LOGGED_IN_RESTARTABLE_ID = 0;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    /**
     * Set false after the last page or an empty response body. It is reset to true only on logout.
     */
    private boolean canLoadMore = true;
    /**
     * One-based page number for the next server request. The success handler increments it, and
     * logout resets it to 1.
     */
    private int nextPage = 1;
    /**
     * Merged with each page's review map rather than replaced.
     */
    private HashMap<String, UserReviewEntity> userCruiseReviewsMap = new HashMap<>();

    /**
     * The last signed-in user seen by the login check, used to tell a change of user from a repeat
     * emission.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
            registerFetchFromDatabaseRestartable();
            registerFetchFromServerRestartable();
    }

    @Override
    protected void onTakeView(MyCruisesListFragment view) {
        // Fetching only when the adapter is empty means a re-attached view with a populated list
        // does not trigger a reload.
        if (!view.isAdapterPopulated()) {
            view.showCruiseListView();
            view.showProgressBar();
            fetchCruises();
        }

        super.onTakeView(view);
    }

    public void fetchCruises() {
        // Registered again on each call, then started, so the login stream is subscribed afresh.
        restartableLatestCache(
                CHECK_USER_LOGGED_IN_RESTARTABLE_ID,
                () -> User.CurrentUser.getAndObserveLoginStaus()
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, loggedInUser) -> {
                    // Logout clears paging state and stops both loads, so the next login starts
                    // again from page 1.
                    if (loggedInUser == null) {
                        this.user = null;
                        nextPage = 1;
                        canLoadMore = true;
                        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
                        stop(FETCH_FROM_DATABASE_RESTARTABLE_ID);

                        view.showNoCruiseView();
                    } else if (this.user == null || !this.user.getId().equals(loggedInUser.getId())) {
                        this.user = loggedInUser;

                        // Offline, only the cached list is shown.
                        if (isOnline()) {
                            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                        }

                        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
                    }
                },
                (view, throwable) -> {
                    view.showNoCruiseView();
                    view.showGenericErrorDialog(throwable);
                }
        );

        start(CHECK_USER_LOGGED_IN_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        // Only cruises with added = 1 are read, in descending departure order. The split into
        // active and past lists runs on the computation scheduler.
        restartableLatestCache(
                FETCH_FROM_DATABASE_RESTARTABLE_ID,
                        () -> DatabaseModule.getStorIOSQLite().get()
                                .listOfObjects(Cruise.class)
                                .withQuery(
                                        Query.builder()
                                                .table("cruises")
                                                .where("added = 1")
                                                .orderBy("departure_date_seconds DESC")
                                                .build()
                                        )
                                .prepare()
                                .asRxObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .map(cruiseList -> {
                                    ArrayList<Cruise> activeCruiseList = new ArrayList<>();
                                    ArrayList<Cruise> previousCruiseList = new ArrayList<>();
                                    if (cruiseList.isEmpty()) {
                                        // An empty table maps to null, which the view handler
                                        // below treats as no cached data.
                                        return null;
                                    } else {
                                        for (Cruise cruise : cruiseList) {
                                            if (cruise.getCruiseStatus() == Cruise.PAST) {
                                                previousCruiseList.add(cruise);
                                            } else {
                                                activeCruiseList.add(cruise);
                                            }
                                        }
                                        // The descending order is reversed for active cruises
                                        // only. Example: active departures 300, 200, 100 become
                                        // 100, 200, 300, while past cruises stay in descending
                                        // order.
                                        Collections.reverse(activeCruiseList);
                                    }
                                    return new Pair<List<Cruise>, List<Cruise>>(activeCruiseList, previousCruiseList);
                                })
                                .observeOn(AndroidSchedulers.mainThread()),
            (view, cruises) -> {
                if (cruises != null) {
                    view.setCruiseListAdapter(cruises.first, cruises.second);
                } else if (isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID)) {
                    view.showNoCruiseView();
                }
            },
            BaseFragment::showGenericErrorDialog
        );
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(
                FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getRollcallService().getMyRollcalls(nextPage)
                        .flatMap(response -> {
                            List<Cruise> cruiseList;

                            if (response.getResponseBody() != null) {
                                RollcallSearchCollection collection = response.getResponseBody().getRollcallSearchCollection();

                                cruiseList = Cruise.newCruises(collection.getResults(), true);

                                // Example: with nextPage 3 and a last page number of 3, no further
                                // page is requested.
                                if (nextPage >= collection.getPager().getLastPageNumber()) {
                                    canLoadMore = false;
                                }

                                if ((collection.getUserCabinEntityMap()) != null) {
                                    DatabaseUtils.cacheItems(UserCabin.newUserCabins(new ArrayList<>(collection.getUserCabinEntityMap().values())));
                                }

                                if ((collection.getUserSailingEntityMap()) != null) {
                                    List<CruiseUserSailing> cruiseUserSailingList = new ArrayList<>();

                                    // Sailings are matched to this page's cruises by comparing the
                                    // cruise id as a string with the map key.
                                    for (String rollcallId : collection.getUserSailingEntityMap().keySet()) {
                                        for (Cruise cruise : cruiseList) {
                                            if (String.valueOf(cruise.getId()).equals(rollcallId)) {

                                                CruiseUserSailing cruiseUserSailing = new CruiseUserSailing();
                                                cruiseUserSailing.setRollcallId(cruise.getId());
                                                cruiseUserSailing.setUserEdited(true);


                                                // The date is parsed by position: characters 0 to 4
                                                // are the year, 5 to 7 the month and 8 to 10 the
                                                // day. The result is midnight in the
                                                // America/New_York zone, in epoch seconds. A string
                                                // shorter than ten characters throws, and the chain
                                                // fails.
                                                String sailDate = collection.getUserSailingEntityMap().get(rollcallId).getSaildate().getDate();
                                                ZoneId zoneId = ZoneId.of("America/New_York");

                                                cruiseUserSailing.setSailDate(ZonedDateTime.of(
                                                        Integer.parseInt(sailDate.substring(0, 4)),
                                                        Integer.parseInt(sailDate.substring(5, 7)),
                                                        Integer.parseInt(sailDate.substring(8, 10)),
                                                        0,
                                                        0,
                                                        0,
                                                        0,
                                                        zoneId).toEpochSecond());
                                                cruiseUserSailing.setLength(collection.getUserSailingEntityMap().get(rollcallId).getLength());

                                                // The cruise's departure is overwritten with the
                                                // user's sail date before the cruises are saved
                                                // below, so the database ordering uses it.
                                                cruise.setDepartureDateSeconds(cruiseUserSailing.getSailDate());

                                                cruiseUserSailingList.add(cruiseUserSailing);
                                            }
                                        }
                                    }

                                    if (!cruiseUserSailingList.isEmpty()) {
                                        // This write is fired separately and its result and errors
                                        // are ignored, so the returned chain does not wait for it.
                                        DatabaseModule.getStorIOSQLite().put().objects(cruiseUserSailingList)
                                                .prepare()
                                                .asRxObservable()
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(
                                                        result -> {

                                                        },
                                                        err -> {

                                                        }
                                                );
                                    }
                                }

                                if ((collection.getUserReviewEntityMap() != null)) {
                                    // A merged copy replaces the field, so the previous map object
                                    // is never mutated. On a key clash, this page's entry wins.
                                    HashMap<String, UserReviewEntity> mergedReviewsMap = new HashMap<>(userCruiseReviewsMap);
                                    mergedReviewsMap.putAll(collection.getUserReviewEntityMap());
                                    userCruiseReviewsMap = mergedReviewsMap;

                                    List<CruiseReviewMap> cruiseReviewMapList = new ArrayList<>();

                                    // Links are built from the whole accumulated map, so entries
                                    // from earlier pages are written again with every page.
                                    for (UserReviewEntity userReviewEntity : userCruiseReviewsMap.values()) {
                                        cruiseReviewMapList.add(new CruiseReviewMap(userReviewEntity.getRollcallId(), userReviewEntity.getId()));
                                    }

                                    if (!cruiseReviewMapList.isEmpty()) {
                                        DatabaseModule.getStorIOSQLite().put().objects(cruiseReviewMapList)
                                                .prepare()
                                                .asRxObservable()
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(
                                                        result -> {

                                                        },
                                                        err -> {

                                                        }
                                                );
                                    }
                                }
                            } else {
                                // A missing body ends paging, and an empty list is still written,
                                // so the success handler runs.
                                canLoadMore = false;
                                cruiseList = new ArrayList<>();
                            }

                            // The result of this put is what the success handler receives.
                            return DatabaseModule.getStorIOSQLite().put().objects(cruiseList)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, putResults) -> {
                    // The empty view appears only when this page wrote nothing and the adapter has
                    // no rows. nextPage advances even then.
                    if (putResults.results().isEmpty() && !view.isAdapterPopulated()) {
                        view.showNoCruiseView();
                    }

                    nextPage++;
                },
                (view, throwable) -> {
                    // When logged out, the empty view is shown first. The message depends on the
                    // error: no network, an HTTP error body parsed as JSON, or a generic dialog
                    // shown only while logged in.
                    if (!User.CurrentUser.isLoggedIn()) {
                        view.showNoCruiseView();
                    }

                    if (!isOnline()) {
                        view.onNoNetwork();
                    } else if (throwable instanceof HttpException) {

                        try {
                            JSONObject jObjError = new JSONObject(((HttpException) throwable).response().errorBody().string());
                            HashMap<String, String> errorsMap = ApiClient.getErrors(jObjError);

                            handleHttpExceptionGenerically(
                                    view,
                                    throwable,
                                    jObjError,
                                    errorsMap
                            );
                        } catch (Exception exception) {
                            // An error body that is unreadable or not JSON falls back to the
                            // generic dialog.
                            view.showGenericErrorDialog(throwable);
                        }

                    } else if (User.CurrentUser.isLoggedIn()) {
                        view.showGenericErrorDialog(throwable);
                    }
                }
        );


    }

    public void removeCruise(int position, Cruise cruise) {
        // The sailing rows for the cruise are deleted without waiting and ignoring errors. The
        // remove-and-leave step runs under a fresh id.
        int disposableId = getDisposableId();

        DatabaseModule.getStorIOSQLite().delete()
                .byQuery(
                        DeleteQuery.builder()
                                .table("cruise_user_sailing_table")
                                .where("rollcall_id = ?")
                                .whereArgs(cruise.getId())
                                .build()
                )
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        putResult -> {

                        },
                        err -> {

                        }
                );

        // The flag is cleared before the put. Once saved, the cruise no longer matches the added =
        // 1 query of the database restartable.
        cruise.setAdded(false);
        restartableFirst(
                disposableId,
                () -> DatabaseModule.getStorIOSQLite().put().object(cruise)
                        .prepare()
                        .asRxObservable()
                        .flatMap(putResult -> ApiClient.getRollcallService().leaveRollcall(cruise.getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {

                },
                getOnNetworkErrorAction(
                        null,
                        (view, throwable) -> {
                            // On failure, the flag is set back, in memory and in the database,
                            // and the view gets the cruise back at position.
                            cruise.setAdded(true);
                            // The error handler writes the restored flag back to the database. The
                            // sailing rows deleted above are not written back.
                            DatabaseUtils.cacheItem(cruise);

                            view.onCruiseRemoveError(position, cruise);
                        }
                )
        );

        start(disposableId);
    }

    public HashMap<String, UserReviewEntity> getUserCruiseReviewsMap() {
        // Returns the current map object. It is replaced on every page that carries reviews, so a
        // held reference does not see later pages.
        return userCruiseReviewsMap;
    }

    public void requestNextPage() {
        // Starts the server restartable only while pages remain. The page number comes from
        // nextPage.
        if (canLoadMore) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public boolean canLoadMore() {
        // Unlike canLoadMore in the message thread presenter, this does not check connectivity.
        return canLoadMore;
    }
}
