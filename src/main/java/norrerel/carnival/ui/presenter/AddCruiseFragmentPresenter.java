/*
 * Adds a cruise to, or removes it from, the user's rollcalls, first on the server and then in the
 * local database. Each outcome is reported to the fragment together with the row's list position.
 * Each public method registers its restartable with the position and cruise captured in the
 * lambdas, then starts it, so every call runs with its own arguments. On failure the fragment's
 * onError gets the same position and cruise so it can restore the row.
 */
package norrerel.carnival.ui.presenter;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.AddCruiseFragment;

import timber.log.Timber;

public class AddCruiseFragmentPresenter extends SelectCruiseFragmentPresenter<AddCruiseFragment> {

    /**
     * These ids must stay distinct from every other restartable id on this presenter, including
     * any that the superclass registers.
     */
    private static final int ADD_CRUISE_RESTARTABLE_ID = 2;
    private static final int REMOVE_CRUISE_RESTARTABLE_ID = 3;

    /**
     * Joins the rollcall on the server first. Only after that succeeds is the cruise marked added
     * and stored locally, and then the fragment is told with the list position. Errors are logged
     * and the fragment's onError puts the row back.
     */
    public void addCruise(int position, Cruise cruise) {
        restartableFirst(
                ADD_CRUISE_RESTARTABLE_ID,
                () -> {
                    return ApiClient.getRollcallService()
                            .joinRollcall(cruise.getId())
                            .flatMap(response -> {
                                // The flag is set only once the join response arrives, so a failed
                                // join leaves the cruise object as it was and nothing is put.
                                cruise.setAdded(true);
                                return DatabaseModule.getStorIOSQLite()
                                        .put()
                                        .object(cruise)
                                        .prepare()
                                        .asRxObservable();
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (fragment, putResult) -> fragment.onCruiseAdded(position, cruise),
                (fragment, throwable) -> {
                    Timber.e(throwable);
                    fragment.onError(position, cruise);
                }
        );

        start(ADD_CRUISE_RESTARTABLE_ID);
    }

    public void removeCruise(int position, Cruise cruise) {
        restartableFirst(
                REMOVE_CRUISE_RESTARTABLE_ID,
                () -> {
                    return ApiClient.getRollcallService()
                            .leaveRollcall(cruise.getId())
                            .flatMap(response -> {
                                // The cruise is marked not added before the local delete. The
                                // error action below sets it back to true.
                                cruise.setAdded(false);
                                // Remove the sailing rows of this rollcall by query in the background
                                DatabaseModule.getStorIOSQLite()
                                        .delete()
                                        .byQuery(
                                                DeleteQuery.builder()
                                                        .table("cruise_user_sailing_table")
                                                        .where("rollcall_id = ?")
                                                        .whereArgs(cruise.getId())
                                                        .build()
                                        )
                                        .prepare()
                                        .asRxObservable()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(result -> {}, error -> {});
                                // The sailing-row delete is subscribed separately, so the chain
                                // goes on to delete the cruise row without waiting for it. Only
                                // the cruise delete's result reaches the fragment.
                                return DatabaseModule.getStorIOSQLite()
                                        .delete()
                                        .object(cruise)
                                        .prepare()
                                        .asRxObservable();
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (fragment, deleteResult) -> fragment.onCruiseRemoved(position, cruise),
                getOnNetworkErrorAction(null, (addCruiseFragment, throwable) -> {
                    // Whether the failure came from the server call or from the local delete, the
                    // cruise is set back to added so it matches the row the fragment restores.
                    cruise.setAdded(true);
                    addCruiseFragment.onError(position, cruise);
                })
        );

        start(REMOVE_CRUISE_RESTARTABLE_ID);
    }
}
