/*
 * Supplies the ships of one cruise line that have at least one cam and are not retired, read from
 * the cruise_ships table through StorIO and sorted by name. cruiseLineSlug is inherited from the
 * base presenter and must be set before the query runs. The work is subscribed on the io
 * scheduler.
 */
package norrerel.carnival.ui.presenter;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.view.CamsCruiseShipsFragment;

public class CamsCruiseShipsFragmentPresenter extends SelectCruiseShipFragmentPresenter<CamsCruiseShipsFragment> {

    @Override
    public Observable<List<CruiseShip>> getCruiseShipsFromDatabase() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(CruiseShip.class)
                .withQuery(
                        Query.builder().table("cruise_ships")
                                .where("cruise_line_slug = ? AND cam_count > 0 AND is_retired = ?")
                                .whereArgs(cruiseLineSlug, 0)
                                .orderBy("name ASC")
                                .build())
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io());
    }
}
