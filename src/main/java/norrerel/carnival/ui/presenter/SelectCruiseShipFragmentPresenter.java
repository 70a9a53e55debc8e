/*
 * Loads the non-retired cruise ships of one cruise line for a selection fragment, showing the
 * local database rows first and refreshing them from the server once. fetchCruiseShips sets the
 * slug and starts the database query. Each database result fills the list and, if no server fetch
 * has finished or is running, starts one. The server fetch writes the ships into the same table
 * through StorIO, whose change notification makes the database query emit again with the new rows,
 * and then sets hasFetchedFromServer so later emissions fetch nothing more. The StateSaver keeps
 * the slug and that flag across recreation.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipsResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.SelectCruiseShipFragment;

public class SelectCruiseShipFragmentPresenter<V extends SelectCruiseShipFragment> extends NetworkingPresenter<V> {

    /**
     * Ids under which onCreate registers the two restartables and under which they are later
     * started or stopped.
     */
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    /**
     * Not private, so the StateSaver in this package can read and write them.
     */
    String cruiseLineSlug;
    boolean hasFetchedFromServer;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();
    }

    /**
     * The slug must be set before the start call, because the database query reads the field when
     * the restartable runs. Resetting the flag lets the first database result for the new slug
     * trigger a fresh server fetch.
     */
    public void fetchCruiseShips(String cruiseLineSlug) {
        this.cruiseLineSlug = cruiseLineSlug;
        hasFetchedFromServer = false;
        // A fetch still running for the previous slug would set the flag for this one.
        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> getCruiseShipsFromDatabase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (selectCruiseShipFragment, cruiseShips) -> {
                    // An empty result leaves the current adapter untouched, so an empty table does
                    // not clear a list that is already shown.
                    if (!cruiseShips.isEmpty()) {
                        selectCruiseShipFragment.setCruiseShipsListAdapter(cruiseShips);
                    }
                    // The running check stops a second request when the database emits again, for
                    // example on a table change while the first fetch has not finished.
                    if (!hasFetchedFromServer && !isFetchingFromServer()) {
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                BaseFragment::showGenericErrorDialog);
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getCruiseShipsFromServer()
                        .flatMap(db -> {
                            List<CruiseShip> cruiseShips = CruiseShip.newCruiseShipsList(db.getResponseBody().getCruiseShipsSearchCollection().getResults());

                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(cruiseShips)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (V fragment, PutResults<CruiseShip> put) -> hasFetchedFromServer = true,
                getConditionalNetworkErrorAction(fragment -> !fragment.isAdapterPopulated(), null));
    }

    public Observable<List<CruiseShip>> getCruiseShipsFromDatabase() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(CruiseShip.class)
                .withQuery(Query.builder()
                        .table("cruise_ships")
                        .where("cruise_line_slug = ? AND is_retired = ?")
                        .whereArgs(cruiseLineSlug, 0)
                        .orderBy("name ASC")
                        .build())
                .prepare()
                .asRxObservable();
    }

    public Observable<APIResponse<CruiseShipsResponse>> getCruiseShipsFromServer() {
        return ApiClient.getCruiseShipService()
                .getNonRetiredCruiseShips(cruiseLineSlug);
    }

    private boolean isFetchingFromServer() {
        return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }
}
