/*
 * Loads the names of every cruise line stored locally and gives them to the fragment's adapter.
 * The query is registered and started once, when the presenter is created. It is kept as a
 * latest-cache restartable. Because StorIO's get observable emits again when the cruise_lines
 * table changes, the adapter receives a new name list whenever that table is written.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.AddCruiseInputCruiseLineFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class AddCruiseInputCruiseLineFragmentPresenter extends BasePresenter<AddCruiseInputCruiseLineFragment> {

    private static final int FETCH_CRUISE_LINES_RESTARTABLE_ID = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        // This is the only place the query starts; no public method restarts it.
        fetchCruiseLines();
    }

    /**
     * Fetch the names of all cruiselines from DB
     */
    private void fetchCruiseLines() {
        restartableLatestCache(
                FETCH_CRUISE_LINES_RESTARTABLE_ID,
                () -> {
                    return DatabaseModule.getStorIOSQLite()
                            .get()
                            .listOfObjects(CruiseLine.class)
                            .withQuery(Query.builder()
                                    .table("cruise_lines")
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .map(cruiseLines -> {
                                // The names keep the order the query returns them in, and the
                                // query has no ORDER BY. The list is sized to the row count up
                                // front.
                                ArrayList<String> cruiseLineNames = new ArrayList<>(cruiseLines.size());
                                for (CruiseLine cruiseLine : cruiseLines) {
                                        cruiseLineNames.add(cruiseLine.getName());
                                }
                                return cruiseLineNames;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                AddCruiseInputCruiseLineFragment::setAdapter,
                BaseFragment::showGenericErrorDialog
        );
        start(FETCH_CRUISE_LINES_RESTARTABLE_ID);
    }
}
