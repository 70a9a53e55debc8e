/*
 * Loads popular cruise lines for a selection screen. The database restartable reads rows flagged
 * is_ship_mate_popular, re-sorts them on a computation thread, counts the leading popular entries,
 * and passes the list and the count to the view. Its handler then starts a server fetch if none
 * has succeeded and none is running, and that fetch writes the server's cruise lines back into the
 * same table. hasFetchedFromServer blocks repeat fetches, and fetchCruiseLines, which onCreate
 * also calls, clears it to force a new one.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseLinesResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.SelectCruiseLineFragment;
import norrerel.carnival.utils.CruiseLinePopularComparator;

public class SelectCruiseLineFragmentPresenter<V extends SelectCruiseLineFragment> extends NetworkingPresenter<V> {

    /**
     * Set only when a server write succeeds. While it is false, each database emission may start a
     * server fetch.
     */
    boolean hasFetchedFromServer;

    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Both restartables are registered before fetchCruiseLines starts the database one,
        // because its handler starts the server one by ID.
        registerFetchCruiseLinesFromServerRestartable();
        registerFetchCruiseLinesFromDatabaseRestartable();

        fetchCruiseLines();
    }

    public void fetchCruiseLines() {
        // Clearing the flag before the start means the next database result triggers a fresh
        // server fetch.
        hasFetchedFromServer = false;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchCruiseLinesFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getCruiseLinesFromServer()
                        .flatMap(cruiseLinesResponseAPIResponse -> {
                            List<CruiseLine> cruiseLines = CruiseLine.newCruiseLinesList(
                                    cruiseLinesResponseAPIResponse.getResponseBody().getSearchCollection().getResults());
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(cruiseLines)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, putResults) -> hasFetchedFromServer = true,
                getConditionalNetworkErrorAction((V v) -> !v.isAdapterPopulated(), null)
        );
    }

    private void registerFetchCruiseLinesFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> getCruiseLinesFromDatabase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(cruiseLines -> {
                            ArrayList<CruiseLine> cruiseLinesArrayList = new ArrayList<>(cruiseLines);

                            int popularCruiseLines = 0;

                            // Popular cruise lines are sorted first; count them
                            if (!cruiseLinesArrayList.isEmpty()) {
                                Collections.sort(cruiseLinesArrayList, new CruiseLinePopularComparator());
                                try {
                                    // The loop stops at the first line that is not popular. If
                                    // every line is popular, it runs past the end and the
                                    // IndexOutOfBoundsException ends it. Example: [P, P, N] gives
                                    // 2, and [P, P] also gives 2, via the exception.
                                    for (int i = 0; cruiseLinesArrayList.get(i).isPopular(); ++i) {
                                        popularCruiseLines += 1;
                                    }
                                } catch (IndexOutOfBoundsException ignored) {
                                }
                            }

                            return new Pair<>(cruiseLinesArrayList, popularCruiseLines);
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, pair) -> {
                    List<CruiseLine> cruiseLines = pair.first;
                    int popularCruiseLines = pair.second;
                    // An empty list leaves the adapter as it is, but the server fetch below can
                    // still start.
                    if (!cruiseLines.isEmpty()) {
                        view.setCruiseLinesListAdapter(cruiseLines, popularCruiseLines);
                    }
                    // The isUnsubscribed check stops a second database emission from starting a
                    // parallel server request while one is still live.
                    if (!hasFetchedFromServer && !isFetchingFromServer()) {
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    /**
     * Reads only rows whose is_ship_mate_popular column equals 1, ordered by name. The map step
     * re-sorts them afterwards with CruiseLinePopularComparator.
     */
    public Observable<List<CruiseLine>> getCruiseLinesFromDatabase() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(CruiseLine.class)
                .withQuery(
                        Query.builder()
                                .table("cruise_lines")
                                .where("is_ship_mate_popular = ?")
                                .whereArgs(1)
                                .orderBy("name ASC")
                                .build())
                .prepare()
                .asRxObservable();
    }

    public Observable<APIResponse<CruiseLinesResponse>> getCruiseLinesFromServer() {
        return ApiClient.getCruiseShipService().getPopularCruiseLines();
    }

    /**
     * True while the server restartable holds a live subscription.
     */
    private boolean isFetchingFromServer() {
        return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }
}
