/*
 * Drives a cruise detail screen by loading a cruise from the local "cruises" table, falling back
 * to the caller's object, and then watching that row for later changes. Joining or leaving the
 * cruise's rollcall calls the API first and then mirrors the outcome in local storage. All four
 * restartables read or write the shared cruise field, so fetchCruise must deliver before add,
 * remove or the update watcher start, because their factories call cruise.getId().
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CruiseDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class CruiseDetailActivityPresenter extends NetworkingPresenter<CruiseDetailActivity> {
    private static final int FETCH_CRUISE_RESTARTABLE_ID = 1;
    private static final int ADD_CRUISE_RESTARTABLE_ID = 2;
    private static final int REMOVE_CRUISE_RESTARTABLE_ID = 3;
    private static final int ON_CRUISE_UPDATED_RESTARTABLE_ID = 4;
    /**
     * Null until fetchCruise's callback sets it. It is package-private because the generated state
     * saver writes and reads it under the key "cruise".
     */
    Cruise cruise;

    @Override
    protected void onCreate(Bundle savedState) {
        // Registering these here means the add, remove and update ids already exist when
        // addCruise, removeCruise or fetchCruise's callback calls start().
        super.onCreate(savedState);
        registerRemoveCruiseRestartable();
        registerAddCruiseRestartable();
        registerOnCruiseUpdatedRestartable();
    }

    private void registerAddCruiseRestartable() {
        //noinspection ConstantConditions
        restartableFirst(ADD_CRUISE_RESTARTABLE_ID,
                () ->
                        ApiClient.getRollcallService().joinRollcall(cruise.getId())
                                .flatMap(response -> {
                                    // The flag flips only after the join call succeeds. If the
                                    // chain fails, the action passed to getOnNetworkErrorAction
                                    // sets it back to false.
                                    cruise.setAdded(true);
                                    // The success handler is empty. If this write touches the
                                    // watched "cruises" row, the view is told through the update
                                    // restartable instead.
                                    return DatabaseModule.getStorIOSQLite().put()
                                            .object(cruise)
                                            .prepare()
                                            .asRxObservable();
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (cruiseDetailActivity, emptyPutResult) -> {
                },
                getOnNetworkErrorAction(null, (cruiseDetailActivity, throwable) ->
                    cruise.setAdded(false)));


    }

    private void registerRemoveCruiseRestartable() {
        //noinspection ConstantConditions
        restartableFirst(REMOVE_CRUISE_RESTARTABLE_ID,
                () ->
                        ApiClient.getRollcallService().leaveRollcall(cruise.getId())
                                .flatMap(response -> {
                                    cruise.setAdded(false);
                                    // Rows in the sailing table for this rollcall are deleted in a
                                    // separate subscription whose errors are swallowed. This chain
                                    // does not wait for that delete or depend on it.
                                    DatabaseModule.getStorIOSQLite().delete()
                                            .byQuery(DeleteQuery.builder()
                                                    .table("cruise_user_sailing_table")
                                                    .where("rollcall_id = ?")
                                                    .whereArgs(cruise.getId())
                                                    .build()).prepare().asRxObservable()
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(deleteResults -> {}, throwable -> {});
                                    return DatabaseModule.getStorIOSQLite().delete()
                                            .object(cruise)
                                            .prepare()
                                            .asRxObservable();
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (cruiseDetailActivity, emptyDeleteResult) ->  {},
                getOnNetworkErrorAction(null, (cruiseDetailActivity, throwable)
                        -> cruise.setAdded(true)));
    }

    private void registerOnCruiseUpdatedRestartable() {
        // StorIO's observable emits the current row and then emits again whenever the table
        // changes. skip(1) drops that first emission because fetchCruise has already shown it, so
        // only later changes reach onCruiseUpdated.
        restartableLatestCache(ON_CRUISE_UPDATED_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get().object(Cruise.class)
                .withQuery(Query.builder().table("cruises")
                        .where("id = ?")
                        .whereArgs(cruise.getId()).build())
                .prepare()
                .asRxObservable()
                .skip(1)
                .map(updated -> {
                    // A null result means the row is gone, for example after removeCruise, so the
                    // in-memory cruise is reported with added cleared.
                    if (updated != null) {
                        return updated;
                    }	else {
                        cruise.setAdded(false);
                        return cruise;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                (activity, updatedCruise) -> {
                    // The field is replaced before the view is notified, so getCruise returns the
                    // updated object inside onCruiseUpdated.
                    cruise = updatedCruise;
                    activity.onCruiseUpdated(updatedCruise);
                },
                BaseActivity::showGenericErrorDialog);
    }

    /**
     * Each call registers id 1 again with a factory that captures this sourceCruise and then
     * starts it.
     */
    public void fetchCruise(final Cruise sourceCruise) {
        restartableFirst(FETCH_CRUISE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get().object(Cruise.class)
                        .withQuery(Query.builder().table("cruises")
                                .where("id = ?")
                                .whereArgs(sourceCruise.getId()).build())
                        .prepare()
                        .asRxObservable()
                        .map(checked -> {
                            // If no stored row matches the id, the caller's object is used
                            // unchanged.
                            if (checked != null) {
                                return checked;
                            }	else {
                                return sourceCruise;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, storedCruise) -> {
                    cruise = storedCruise;
                    activity.showCruiseDetailFragment(storedCruise);
                    // The watcher starts only now because its factory reads cruise, which has just
                    // been assigned.
                    start(ON_CRUISE_UPDATED_RESTARTABLE_ID);
                },
                BaseActivity::showGenericErrorDialog);
        start(FETCH_CRUISE_RESTARTABLE_ID);
    }

    public void removeCruise() {
        start(REMOVE_CRUISE_RESTARTABLE_ID);
    }

    public void addCruise() {
        start(ADD_CRUISE_RESTARTABLE_ID);
    }

    public Cruise getCruise() {
        return cruise;
    }
}
