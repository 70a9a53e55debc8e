/*
 * Looks up a cruise line in the local database by its slug and passes only its name to the
 * activity. A restartable id is taken on every call, and the query is registered under it and
 * started right away. A failed lookup shows the generic error dialog.
 */
package norrerel.carnival.ui.presenter;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.AddCruiseActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class AddCruiseActivityPresenter extends BasePresenter<AddCruiseActivity> {

    public void fetchCruiseLineName(String cruiseLineSlug) {
        int restartableId = getDisposableId();
        restartableFirst(
                restartableId,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .object(CruiseLine.class)
                        .withQuery(Query.builder()
                                .table("cruise_lines")
                                .where("slug = ?")
                                .whereArgs(cruiseLineSlug)
                                .build())
                        .prepare()
                        .asRxSingle()
                        .toObservable()
                        .map(CruiseLine::getName),
                AddCruiseActivity::setCruiseLineName,
                BaseActivity::showGenericErrorDialog
        );
        start(restartableId);
    }
}
