/*
 * Fills the cabin-search screen with a ship's cabins from two sources. getCabinNumbers fetches the
 * list from the server, sorts it, caches it in the database and hands it to the view. The database
 * path reads cached cabins for the ship held in the @State field ship. That restartable is
 * registered in onCreate but only started by getCabinsFromDb, which sets ship first because the
 * query reads it when it runs.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cabin;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CabinSearchActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class CabinSearchActivityPresenter extends NetworkingPresenter<CabinSearchActivity> {

    private static final int FETCH_CABINS_FROM_DB_RESTARTABLE_ID = 2;

    @State CruiseShip ship;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerGetCabinsFromDbRestartable();
    }

    public void getCabinNumbers(final CruiseShip ship) {
        // Uses id 1, which differs from the database id 2. The request is registered again on each
        // call so that it captures the ship passed in.
        restartableLatestCache(1,
                () -> ApiClient.getCabinService()
                        .getCabinNumbers(ship.getSlug())
                        .map(apiresponse -> {
                            ArrayList<Cabin> cabinList = Cabin.newCabinList(apiresponse.getResponseBody().getCabinEntities());

                            // Sort the cabins by number in numerical order.
                            Collections.sort(cabinList, (cabin1, cabin2) -> {
                                // Numbers of equal length compare as text; otherwise the shorter
                                // one comes first. For example, "99" sorts before "100" by length,
                                // and "101" sorts before "110" by text. For numbers made only of
                                // digits, this gives numeric order.
                                if (cabin1.getNumber().length() == cabin2.getNumber().length()) {
                                    return cabin1.getNumber().compareTo(cabin2.getNumber());
                                } else {
                                    return Integer.compare(cabin1.getNumber().length(), cabin2.getNumber().length());
                                }
                            });

                            // Save the entire cabins list to the database.
                            try {
                                // A failed cache write is swallowed, so the sorted list still
                                // reaches the view.
                                DatabaseUtils.cacheItems(cabinList);
                            } catch (Exception ignored) {
                            }

                            return cabinList;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (cabinSearchActivity, list) -> {
                    cabinSearchActivity.setAdapter(list);
                },
                getOnNetworkErrorAction(null));

        start(1);
    }

    public void registerGetCabinsFromDbRestartable() {
        // The query is built when the restartable starts, not here. A null ship at registration is
        // therefore fine, as long as ship is set before start.
        restartableFirst(FETCH_CABINS_FROM_DB_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(Cabin.class)
                .withQuery(
                        Query.builder()
                                .table("cabins")
                                .where("ship_id = ?")
                                .whereArgs(ship.getId())
                                .build())
                 .prepare()
                 .asRxObservable()
                 .map(cabins -> cabins)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread()),
                (CabinSearchActivity view, List<Cabin> cabinList) -> {
                    view.setAdapter(cabinList);
                });
    }

    public void getCabinsFromDb(CruiseShip ship) {
        this.ship = ship;
        start(FETCH_CABINS_FROM_DB_RESTARTABLE_ID);
    }

    public void setShip(CruiseShip ship) {
        this.ship = ship;
    }
}
