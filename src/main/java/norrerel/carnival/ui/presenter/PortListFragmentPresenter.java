/*
 * Drives a paged list of ports for one destination. The fragment is fed only from the local
 * database, and server pages are fetched to fill that database. onCreate registers three database
 * queries (unfiltered, ports with excursions, ports with shops) and one server request. fetchPorts
 * resets paging and starts the query that matches the filter, and that query's callback starts the
 * first server page if none has run. Each page is written to the ports table, so the running query
 * emits again with the new rows, and requestNextPage loads further pages.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import javax.annotation.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.PortEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PortsResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.PortListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class PortListFragmentPresenter extends NetworkingPresenter<PortListFragment> {

    /**
     * These four IDs are fixed per presenter, and registration and start must use the same
     * constant.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 2;
    private static final int FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID = 3;
    private static final int FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID = 4;

    /**
     * nextPage is the 1-based page sent to the server and is raised only after a page succeeds.
     * canLoadMore is cleared at the last page or on a network error.
     */
    private int nextPage;
    private boolean canLoadMore;

    @State
    String destinationName;

    @State
    boolean hasFetchedFromServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration must come before any start, because fetchPorts and requestNextPage only
        // start restartables by ID.
        registerFetchFromDatabaseRestartable();
        registerFetchFromDatabaseWithExcursionFilterRestartable();
        registerFetchFromDatabaseWithShoppingFilterRestartable();
        registerFetchFromServerRestartable();
    }

    /**
     * Starts fetching ports from the database for the given filter; the server is queried from the database callback
     */
    public void fetchPorts(String destinationName, @Nullable String filter) {
        this.destinationName = destinationName;

        // A new destination or filter starts again from page 1 and lets the next database result
        // request the server again.
        nextPage = 1;
        canLoadMore = true;
        hasFetchedFromServer = false;

        // A query started for an earlier filter is stopped, so it no longer delivers its ports.
        stop(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        // All three are stopped, whichever one was running for the earlier filter.
        stop(FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID);
        stop(FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID);

        // A null or empty filter gives the unfiltered list. Any filter other than the two known
        // strings starts no query, so the list gets no further results.
        if (TextUtils.isEmpty(filter)) {
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        } else if (filter.equals("EXCURSION")) {
            start(FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID);
        } else if (filter.equals("SHOPPING")) {
            start(FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID);
        }
    }

    /**
     * It does not check canLoadMore itself, and that state is read through canLoadMore().
     */
    public void requestNextPage() {
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Port.class)
                        .withQuery(Query.builder()
                                .table("ports")
                                .where("destination_name = ?")
                                .whereArgs(destinationName)
                                .orderBy("name ASC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portListFragment, ports) -> {
                    // An empty result before the first list keeps the progress bar while the first
                    // server page is still loading. Once a list is shown, an empty result clears it.
                    if (!ports.isEmpty() || portListFragment.getAdapter() != null) {
                        portListFragment.setPortsListAdapter(ports);
                    }

                    // Every write of a server page makes this query emit again.
                    // hasFetchedFromServer stops a new request after a success, and
                    // isFetchingFromServer stops a second one while a request is still running.
                    if (!hasFetchedFromServer && !isFetchingFromServer()) {
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                BaseFragment::showGenericErrorDialog);
    }

    private void registerFetchFromDatabaseWithExcursionFilterRestartable() {
        // This query is handled the same way as the unfiltered one, and only its where clause
        // differs: it keeps ports with at least one excursion.
        restartableLatestCache(FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Port.class)
                        .withQuery(Query.builder()
                                .table("ports")
                                .where("destination_name = ? AND excursion_count > 0")
                                .whereArgs(destinationName)
                                .orderBy("name ASC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portListFragment, ports) -> {
                    if (!ports.isEmpty() || portListFragment.getAdapter() != null) {
                        portListFragment.setPortsListAdapter(ports);
                    }

                    if (!hasFetchedFromServer && !isFetchingFromServer()) {
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                BaseFragment::showGenericErrorDialog);
    }

    private void registerFetchFromDatabaseWithShoppingFilterRestartable() {
        // This query is handled the same way as the unfiltered one, and only its where clause
        // differs: it keeps ports with at least one shop.
        restartableLatestCache(FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Port.class)
                        .withQuery(Query.builder()
                                .table("ports")
                                .where("destination_name = ? AND shop_count > 0")
                                .whereArgs(destinationName)
                                .orderBy("name ASC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portListFragment, ports) -> {
                    if (!ports.isEmpty() || portListFragment.getAdapter() != null) {
                        portListFragment.setPortsListAdapter(ports);
                    }

                    if (!hasFetchedFromServer && !isFetchingFromServer()) {
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                BaseFragment::showGenericErrorDialog);
    }

    private void registerFetchFromServerRestartable() {
        // The zip pairs the destination's stored port count with one server page, so paging can
        // end once everything is stored.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> Observable.zip(getPortCountObservable(),
                        getPortFromServerObservable(),
                        ((count, apiResponse) -> {
                            SearchCollection<PortEntity> portEntitySearchCollection = apiResponse.getResponseBody().getPortSearchCollection();
                            Pager pager = portEntitySearchCollection.getPager();
                            int totalCount = pager.getTotalCount();

                            // count is read before this page is written. Example: if the pager
                            // reports page 3 of last page 3, loading stops even when 40 of 45
                            // ports are stored. It also stops if all 45 were already stored.
                            if (count == totalCount || pager.getCurrentPageNumber() >= pager.getLastPageNumber()) {
                                canLoadMore = false;
                            }

                            ArrayList<Port> ports = Port.newPortList(portEntitySearchCollection.getResults());

                            // The put blocks on the io thread inside the zip, and its result is
                            // passed to the success callback, which does not use it.
                            return DatabaseModule
                                    .getStorIOSQLite()
                                    .put()
                                    .objects(ports)
                                    .prepare()
                                    .executeAsBlocking();
                        }))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (portListFragment, portListApiResponse) -> {
                    // nextPage is raised only here, so a failed page is requested again with the
                    // same number.
                    hasFetchedFromServer = true;
                    nextPage++;
                },
                getConditionalNetworkErrorAction(portListFragment -> {
                    // On a network error paging stops and the list is redrawn. The value returned
                    // is the condition given to getConditionalNetworkErrorAction, and it is true
                    // only when the adapter has no items.
                    canLoadMore = false;

                    if (portListFragment.getAdapter() != null) {
                        portListFragment.getAdapter().notifyDataSetChanged();
                    }

                    return !portListFragment.isAdapterPopulated();
                }, null));
    }

    /**
     * This counts every port of the destination whatever the filter, to match the server's total
     * for the same destination.
     */
    private Observable<Integer> getPortCountObservable() {
        return DatabaseModule.getStorIOSQLite().get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("ports")
                        .where("destination_name = ?")
                        .whereArgs(destinationName)
                        .build())
                .prepare()
                .asRxObservable();
    }

    private Observable<APIResponse<PortsResponse>> getPortFromServerObservable() {
        // destinationName and nextPage are read when the restartable's factory builds the
        // observable, so each start uses the current page.
        return ApiClient.getPortService().getPorts(destinationName, nextPage);
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * The request counts as running while its restartable still has an active subscription.
     */
    private boolean isFetchingFromServer() {
        return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }
}
