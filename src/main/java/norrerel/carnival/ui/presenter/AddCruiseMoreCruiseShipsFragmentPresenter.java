/*
 * Loads the cruise ships of one cruise line for a list fragment from two sources at once. A StorIO
 * query on the local table fills the list, and a server fetch writes its results into that same
 * table. fetchCruiseShips stores the slug and filter flag, then starts the server restartable
 * before the database one. The server callback only shows an empty list when the saved counts show
 * that nothing matching exists; otherwise the list comes from the database query.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipsResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddCruiseMoreCruiseShipsFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class AddCruiseMoreCruiseShipsFragmentPresenter extends NetworkingPresenter<AddCruiseMoreCruiseShipsFragment> {

    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    /**
     * The generated state saver keeps both fields in the Bundle. The restartable factories read
     * them when they build their observables, so they must be set before start.
     */
    @State String cruiseLineSlug;
    @State boolean fetchNonRetiredShips;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();
    }

    public void fetchCruiseShips(String cruiseLineSlug, boolean fetchNonRetiredShips) {
        this.cruiseLineSlug = cruiseLineSlug;
        this.fetchNonRetiredShips = fetchNonRetiredShips;
        // The server fetch starts first so that the database callback holds back an empty list
        // while the server fetch is still subscribed, as on a first launch with an empty table.
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        // Keeps the latest query result for the fragment. StorIO's get observable emits again when
        // the table changes, so the server's put refreshes the list through this path.
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> getCruiseShipsFromDatabase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, results) -> {
                    if (!results.isEmpty()) {
                        fragment.setCruiseShipsListAdapter(results);
                    } else {
                        // An empty result is shown only once the server restartable is no longer
                        // subscribed, so an empty table does not show an empty list before the
                        // download lands.
                        if (isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID)) {
                            fragment.setCruiseShipsListAdapter(results);
                        }
                    }
                },
                BaseFragment::showGenericErrorDialog);
    }

    private void registerFetchFromServerRestartable() {
        // The error action is given a condition that holds only while the fragment's adapter is
        // not populated.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getCruiseShipsFromServer()
                        .flatMap(cruiseShipEntities -> {
                            // Converts the server entities to database models and saves them all;
                            // the put results hold one entry per stored object.
                            ArrayList<CruiseShip> cruiseShips = CruiseShip.newCruiseShipsList(
                                    cruiseShipEntities);
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(cruiseShips)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .map(cruiseShipPutResults -> {
                            // Counts the saved ships by retirement for the empty-list check below;
                            // for example, 3 active and 2 retired ships give Pair(3, 2).
                            int nonRetiredShips = 0;
                            int retiredShips = 0;
                            for (CruiseShip cruiseShip : cruiseShipPutResults.results().keySet()) {
                                if (cruiseShip.isRetired()) {
                                    retiredShips++;
                                } else {
                                    nonRetiredShips++;
                                }
                            }
                            return new Pair<>(nonRetiredShips, retiredShips);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, data) -> {
                    // With the flag false, the list shows only retired ships, so zero retired
                    // ships means an empty list, as with Pair(5, 0). With the flag true, any saved
                    // ship fills the list through the database query, so only Pair(0, 0) forces an
                    // empty one.
                    if (!fetchNonRetiredShips && data.second == 0) {
                        fragment.setCruiseShipsListAdapter(new ArrayList<>());
                    } else if (fetchNonRetiredShips && data.first == 0 && data.second == 0) {
                        fragment.setCruiseShipsListAdapter(new ArrayList<>());
                    }
                },
                getConditionalNetworkErrorAction(fragment -> !fragment.isAdapterPopulated(),
                        null));
    }

    public Observable<List<CruiseShip>> getCruiseShipsFromDatabase() {
        Query query;
        // True selects every ship of the line. False adds is_retired = 1, so only retired ships
        // are listed. Both queries sort by name.
        if (fetchNonRetiredShips) {
            query = Query.builder()
                    .table("cruise_ships")
                    .where("cruise_line_slug = ?")
                    .whereArgs(cruiseLineSlug)
                    .orderBy("name ASC")
                    .build();
        } else {
            query = Query.builder()
                    .table("cruise_ships")
                    .where("cruise_line_slug = ? AND is_retired = ?")
                    .whereArgs(cruiseLineSlug, 1)
                    .orderBy("name ASC")
                    .build();
        }
        return DatabaseModule.getStorIOSQLite().get().listOfObjects(CruiseShip.class).withQuery(query).prepare()
                .asRxObservable().subscribeOn(Schedulers.io());
    }

    public Observable<List<CruiseShipEntity>> getCruiseShipsFromServer() {
        // zip waits for one response from each call and concatenates the non-retired results, then
        // the retired ones; an error from either call fails the whole fetch.
        return Observable.zip(
                ApiClient.getCruiseShipService().getNonRetiredCruiseShips(cruiseLineSlug),
                ApiClient.getCruiseShipService().getRetiredCruiseShips(cruiseLineSlug),
                (APIResponse<CruiseShipsResponse> nonRetiredResource, APIResponse<CruiseShipsResponse> retiredResource) -> {
                    List<CruiseShipEntity> results = new ArrayList<>();
                    results.addAll(nonRetiredResource.getResponseBody()
                            .getCruiseShipsSearchCollection().getResults());
                    results.addAll(retiredResource.getResponseBody().getCruiseShipsSearchCollection()
                            .getResults());
                    return results;
                });
    }
}
