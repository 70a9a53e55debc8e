/*
 * Turns a chosen cruise line name into a sorted list of that line's ship names for the fragment.
 * The public fetchCruiseShips looks the line up by name in the database. The lookup's success
 * action calls the private overload, which stores the line and starts a database query and a
 * server refresh. The server refresh writes ships into the cruise_ships table and shows nothing
 * itself. The ship list reaches the fragment only through the database query, which StorIO runs
 * again when that table changes. The line is kept as @State so it can be saved with the
 * presenter's state.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddCruiseInputCruiseShipFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class AddCruiseInputCruiseShipFragmentPresenter extends NetworkingPresenter<AddCruiseInputCruiseShipFragment> {

    private static final int FETCH_CRUISELINE_FROM_DB_RESTARTABLE_ID = 3;
    private static final int FETCH_SHIPS_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_SHIPS_FROM_DB_RESTARTABLE_ID = 2;

    /**
     * Both ship restartables read this field inside their factories, so it has to be set before
     * they start and restored before they restart.
     */
    @State
    CruiseLine cruiseLine;

    public void fetchCruiseShips(String cruiseLineName) {
        fetchCruiseLine(cruiseLineName);
    }

    private void fetchCruiseShips(CruiseLine cruiseLine) {
        // When the lookup yields null, neither ship query starts and the fragment gets no list.
        if (cruiseLine != null) {
            this.cruiseLine = cruiseLine;

            // The database query starts first, so any ships already stored can be shown before the
            // server answers.
            fetchShipsFromDB();
            fetchShipsFromServer();
        }
    }

    /**
     * Fetch the cruiseline from DB
     * @param cruiseLineName the name for the cruiseline
     */
    private void fetchCruiseLine(String cruiseLineName) {
        // The result is routed to the private overload rather than straight to the fragment, so
        // the ship queries run only once a line is known.
        restartableFirst(
                FETCH_CRUISELINE_FROM_DB_RESTARTABLE_ID,
                () -> {
                    return DatabaseModule.getStorIOSQLite()
                            .get()
                            .object(CruiseLine.class)
                            .withQuery(Query.builder()
                                    .table("cruise_lines")
                                    .where("name = ?")
                                    .whereArgs(cruiseLineName)
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (addCruiseInputCruiseShipFragment, cruiseLine) -> fetchCruiseShips(cruiseLine),
                BaseFragment::showGenericErrorDialog
        );
        start(FETCH_CRUISELINE_FROM_DB_RESTARTABLE_ID);
    }

    private void fetchShipsFromServer() {
        restartableFirst(
                FETCH_SHIPS_FROM_SERVER_RESTARTABLE_ID,
                () -> {
                    return ApiClient.getCruiseShipService()
                            .getNonRetiredCruiseShips(cruiseLine.getSlug())
                            .flatMap(cruiseShipsResponse -> {
                                ArrayList<CruiseShip> cruiseShipList = CruiseShip.newCruiseShipsList(
                                        cruiseShipsResponse.getResponseBody()
                                                .getCruiseShipsSearchCollection()
                                                .getResults()
                                );

                                return DatabaseModule.getStorIOSQLite()
                                        .put()
                                        .objects(cruiseShipList)
                                        .prepare()
                                        .asRxObservable();
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (addCruiseInputCruiseShipFragment, putResult) -> {},
                getOnNetworkErrorAction(null)
        );
        start(FETCH_SHIPS_FROM_SERVER_RESTARTABLE_ID);
    }

    private void fetchShipsFromDB() {
        restartableLatestCache(
                FETCH_SHIPS_FROM_DB_RESTARTABLE_ID,
                () -> {
                    // Ships are filtered by the line's slug, sorted by name and reduced to their
                    // names. For example, a line with ships named B and A gives the fragment A
                    // then B.
                    return DatabaseModule.getStorIOSQLite()
                            .get()
                            .listOfObjects(CruiseShip.class)
                            .withQuery(Query.builder()
                                    .table("cruise_ships")
                                    .where("cruise_line_slug = ?")
                                    .whereArgs(cruiseLine.getSlug())
                                    .orderBy("name ASC")
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .map(cruiseShips -> {
                                ArrayList<String> cruiseShipNames = new ArrayList<>(cruiseShips.size());
                                for (CruiseShip cruiseShip : cruiseShips) {
                                    cruiseShipNames.add(cruiseShip.getName());
                                }
                                return cruiseShipNames;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                AddCruiseInputCruiseShipFragment::setAdapter,
                BaseFragment::showGenericErrorDialog
        );
        start(FETCH_SHIPS_FROM_DB_RESTARTABLE_ID);
    }

}
