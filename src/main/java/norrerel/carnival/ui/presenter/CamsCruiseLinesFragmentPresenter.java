/*
 * Supplies the cruise lines listed on the cams screen. A StorIO query over the cruise_lines table
 * keeps rows that are not river lines, are flagged popular and have cams, and sorts them by name.
 * The observable subscribes on the io scheduler and sets no observe thread, so the subscriber
 * decides where results are delivered.
 */
package norrerel.carnival.ui.presenter;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.presenter.base.SelectCruiseLineFragmentPresenter;
import norrerel.carnival.ui.view.CamsCruiseLinesFragment;

public class CamsCruiseLinesFragmentPresenter extends SelectCruiseLineFragmentPresenter<CamsCruiseLinesFragment> {

    @Override public Observable<List<CruiseLine>> getCruiseLinesFromDatabase() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(CruiseLine.class)
                .withQuery(
                        Query.builder()
                                .table("cruise_lines")
                                .where("is_river = ? AND is_ship_mate_popular = ? AND has_cams = ?")
                                .whereArgs(0, 1, 1)
                                .orderBy("name ASC")
                                .build())
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io());
    }
}
