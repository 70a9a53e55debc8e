/*
 * Shows the user's excursion bookings, taking them from the local database and refreshing them
 * from the server. onCreate registers both restartables and then starts the database query, plus a
 * server fetch when online. The server fetch replaces every stored booking with the server's list.
 * delete removes a booking locally and then on the server, and reports when no bookings are left.
 * fetchingFromServer tracks whether a server fetch is still pending, for the activity to read.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ExcursionBookingListActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class ExcursionBookingListActivityPresenter extends NetworkingPresenter<ExcursionBookingListActivity> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DB_RESTARTABLE_ID = 2;

    /**
     * Set when a server fetch starts, and cleared when the response arrives, when the fetch fails,
     * or when the device is offline.
     */
    private boolean fetchingFromServer;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();
        // Both restartables must be registered before fetchExcursionBookings starts them.
        fetchExcursionBookings();
    }

    private void fetchExcursionBookings() {
        // The database query is started first, so cached bookings can show even when offline.
        start(FETCH_FROM_DB_RESTARTABLE_ID);
        if(isOnline()) {
            fetchFromServer();
        }
        else {
            fetchingFromServer = false;
        }
    }

    public void fetchFromServer() {
        fetchingFromServer = true;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        // Uses restartableLatestCache, so the activity gets the latest list each time this query
        // emits, rather than only the first result.
        restartableLatestCache(FETCH_FROM_DB_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get().listOfObjects(ExcursionBooking.class)
                        .withQuery(
                                Query.builder()
                                        .table("excursion_bookings")
                                        .orderBy("date ASC, booked_date_seconds ASC")
                                        .build())
                        .prepare()
                        .asRxObservable()
                        .map(ArrayList::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ExcursionBookingListActivity::setAdapter,
                (activity, throwable) -> {
                    activity.hideProgressBar();
                    activity.showGenericErrorDialog(throwable);
                });
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getExcursionService().getBookingHistory()
                        .flatMap(response -> {
                            // Cleared as soon as the server answers, before the database write.
                            fetchingFromServer = false;
                            ArrayList<ExcursionBooking> excursionBookingList = ExcursionBooking.newExcursionBookings(response.getResponseBody().getExcursionBookingEntities());
                            // Clears the whole excursion_bookings table and then inserts the
                            // server list, so the stored bookings always match the last server
                            // response.
                            return DatabaseModule.getStorIOSQLite().delete().byQuery(DeleteQuery.builder().table("excursion_bookings").build()).prepare().asRxObservable()
                                    .flatMap(deleteResult -> DatabaseModule.getStorIOSQLite().put().objects(excursionBookingList).prepare().asRxObservable());
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, putResults) -> {
                    // An empty server list leads to the no-bookings state instead of an empty
                    // adapter.
                    if(putResults.results().isEmpty()) {
                        activity.onNoExcursionBookings();
                    }
                    else {
                        // The keys of the put results map are the booking objects that were
                        // written.
                        activity.setAdapter(new ArrayList<>(putResults.results().keySet()));
                    }
                },
                getOnNetworkErrorAction(null, (activity, throwable) -> {
                    fetchingFromServer = false;
                    activity.hideProgressBar();
                }));
    }

    public void delete(ExcursionBooking excursionBooking) {
        // The booking is deleted locally first, then on the server, and then the remaining rows
        // are counted.
        int restartId = getDisposableId();
        restartableFirst(restartId,
                () -> DatabaseModule.getStorIOSQLite().delete().object(excursionBooking).prepare().asRxObservable()
                        .flatMap(deleteResult -> ApiClient.getExcursionService().deleteBookingHistory(excursionBooking.getId()))
                        .flatMap(apiResponse -> DatabaseModule.getStorIOSQLite().get().numberOfResults().withQuery(
                                Query.builder()
                                        .table("excursion_bookings")
                                        .build())
                                .prepare()
                                .asRxObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, itemCount) -> {
                    // Only a count of 0 triggers the no-bookings state; other counts leave the
                    // list as it is.
                    if(itemCount == 0) {
                        activity.onNoExcursionBookings();
                    }
                },
                getOnNetworkErrorAction(null, (activity, throwable) -> {
                    // On failure the booking is handed back to DatabaseUtils.cacheItem.
                    DatabaseUtils.cacheItem(excursionBooking);
                }));
        start(restartId);
    }

    public boolean isFetchingFromServer() {
        return fetchingFromServer;
    }
}
