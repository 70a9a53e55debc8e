/*
 * Lists the cruise lines that are river lines or not marked popular, and refreshes them from the
 * server into the local table. Both restartables are registered in onCreate before the first
 * fetch, and fetchCruiseLines starts the server refresh and the database query together. The
 * server result only writes rows. The list itself comes from the database query, which StorIO runs
 * again when cruise_lines changes, so the adapter gets the refreshed data once the write lands.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddCruiseMoreCruiseLinesFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class AddCruiseMoreCruiseLinesFragmentPresenter extends NetworkingPresenter<AddCruiseMoreCruiseLinesFragment> {

    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        registerFetchCruiseLinesFromServerRestartable();
        registerFetchCruiseLinesFromDatabaseRestartable();
        fetchCruiseLines();
    }

    /**
     * Public so the view can ask for a new fetch; it restarts both the server refresh and the
     * database query.
     */
    public void fetchCruiseLines() {
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchCruiseLinesFromServerRestartable() {
        restartableFirst(
                FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> {
                    return ApiClient.getCruiseShipService()
                            .getOtherCruiselines()
                            .flatMap(cruiseLineResponse -> {
                                List<CruiseLine> cruiseLines = CruiseLine.newCruiseLinesList(
                                        cruiseLineResponse.getResponseBody()
                                                .getSearchCollection()
                                                .getResults()
                                );

                                // The converted lines are put in one batch, and whatever the put
                                // returns is dropped on success.
                                return DatabaseModule.getStorIOSQLite()
                                        .put()
                                        .objects(cruiseLines)
                                        .prepare()
                                        .asRxObservable();
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (addCruiseMoreCruiseLinesFragment, putResults) -> {},
                getConditionalNetworkErrorAction(fragment -> !fragment.isAdapterPopulated(), null)
        );
    }

    private void registerFetchCruiseLinesFromDatabaseRestartable() {
        restartableLatestCache(
                FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> {
                    return DatabaseModule.getStorIOSQLite()
                            .get()
                            .listOfObjects(CruiseLine.class)
                            .withQuery(Query.builder()
                                    .table("cruise_lines")
                                    .where("is_river = ? OR is_ship_mate_popular = ?")
                                    .whereArgs(1, 0)
                                    .orderBy("name ASC")
                                    .build()
                            )
                            .prepare()
                            .asRxObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (addCruiseMoreCruiseLinesFragment, cruiseLines) -> {
                    // An empty result is skipped, so an empty table does not set an empty adapter
                    // before the server rows arrive.
                    if (!cruiseLines.isEmpty()) {
                        addCruiseMoreCruiseLinesFragment.setAdapter(cruiseLines);
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

}
