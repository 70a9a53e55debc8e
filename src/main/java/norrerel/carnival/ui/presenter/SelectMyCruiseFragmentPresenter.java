/*
 * Shows the cruises marked as added, newest departure first, and refreshes them from the rollcall
 * service as soon as the presenter is created. The database query and the server request are
 * registered and started together. The server result is turned into Cruise rows and written
 * through StorIO, whose change notification makes the database query emit the updated list.
 * Database errors are only logged, while network errors go through the conditional action tied to
 * the adapter not yet being populated.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.SelectMyCruiseFragment;

import timber.log.Timber;

public class SelectMyCruiseFragmentPresenter extends NetworkingPresenter<SelectMyCruiseFragment> {

    private static final int FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();
        // Both restartables start in every onCreate, so stored rows can appear while the network
        // request is still running.
        start(FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getRollcallService()
                        .getMyRollcalls(1)
                        .flatMap(db -> {
                            List<Cruise> cruises = Cruise.newCruises(db.getResponseBody().getRollcallSearchCollection().getResults(), true);

                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(cruises)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (SelectMyCruiseFragment fragment, PutResults<Cruise> cruises) -> {
                    // PutResults holds one entry per object written, so an empty map means the
                    // server returned no cruises and the fragment is told. A non-empty write
                    // reaches the screen through the database query instead.
                    if (cruises.results().isEmpty()) {
                        fragment.onCruiseNotShown();
                    }
                },
                getConditionalNetworkErrorAction(fragment -> !fragment.isAdapterPopulated(), null));
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Cruise.class)
                        .withQuery(Query.builder()
                                .table("cruises")
                                .where("added = ?")
                                .whereArgs(1)
                                .orderBy("departure_date_seconds DESC")
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (selectMyCruiseFragment, cruises) -> {
                    // An empty list is ignored, so the adapter keeps whatever it already shows.
                    if (!cruises.isEmpty()) {
                        selectMyCruiseFragment.setAdapter(cruises);
                    }
                },
                (activity, throwable) -> Timber.e(throwable));
    }
}
