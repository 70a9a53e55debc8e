/*
 * Decides whether the add-review flow can show the user's cruises on one ship. fetchCruises stores
 * the ship slug and starts two lookups registered in onCreate. One queries the local database for
 * added cruises on that ship. The other fetches the user's rollcalls for the ship from the server
 * and writes the resulting cruises to the database. Whichever result arrives while no fragment is
 * displayed may show the cruise fragment. Only the server path reports a ship with nothing written
 * as not found. The slug is a @State field, so both factories can still read it after recreation.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.AddReviewSelectCruiseActivity;

import timber.log.Timber;

public class AddReviewSelectCruiseActivityPresenter
        extends BasePresenter<AddReviewSelectCruiseActivity> {

    /**
     * The two ids must differ so each restartable can be registered and started on its own.
     */
    private static final int FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID =  2;

    @State
    String cruiseShipSlug;

    public AddReviewSelectCruiseActivityPresenter() {}

    @Override
    protected void onCreate(Bundle savedState){
        super.onCreate(savedState);
        // Registering here means both restartables exist before fetchCruises calls start on them.
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();
    }

    public void fetchCruises(String cruiseShipSlug) {
        // The slug is stored before starting because both factories read this.cruiseShipSlug when
        // they build their queries.
        this.cruiseShipSlug = cruiseShipSlug;

        // Both lookups run at once. The isFragmentDisplayed checks in their result handlers stop
        // the second result from showing the fragment again.
        start(FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableFirst(FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID, () ->
                DatabaseModule.getStorIOSQLite().get()
                                 .listOfObjects(Cruise.class)
                                 .withQuery(Query.builder()
                                                 .table("cruises")
                                                 .where("added = ? AND ship_slug = ?")
                                                 .whereArgs(1, this.cruiseShipSlug)
                                                 .orderBy("departure_date_seconds ASC")
                                                 .build())
                                 .prepare()
                                 .asRxObservable()
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread()),
                (ui, cruises) -> {
                    // An empty local result does nothing and leaves the decision to the server
                    // lookup. A non-empty one shows the fragment unless one is already displayed.
                    if( ! ui.isFragmentDisplayed() && ! cruises.isEmpty()) {
                        ui.showMyCruisesFragment(this.cruiseShipSlug);
                    }
                }, (ui, throwable) -> {
                    // A database error is reported to the view as the ship not being found, then
                    // logged.
                    ui.onCruiseNotFound(cruiseShipSlug);
                    Timber.e(throwable);
                });
    }

    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID, () ->
            ApiClient.getRollcallService().getMyRollcallsForShip(this.cruiseShipSlug)
                         .flatMap( response -> {
                             // Rollcall search results and the current user's rollcalls are
                             // combined into Cruise objects. These are written to the database, so
                             // the value emitted downstream is the put results, not the cruises.
                             List<Cruise> cruises = Cruise.newCruises(response.getRollcallSearchCollection().getResults(), response.getCurrUserRollcalls());

                             return DatabaseModule.getStorIOSQLite().put()
                                                     .objects(cruises)
                                                     .prepare()
                                                     .asRxObservable();
                         })
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread()),
             (ui, putResults) -> {
                 if( ! ui.isFragmentDisplayed() ) {
                     // No rows written means no cruise was found. For example, a ship with zero
                     // rollcalls yields an empty list, empty put results and onCruiseNotFound.
                     if (putResults.results().isEmpty())
                         ui.onCruiseNotFound(cruiseShipSlug);
                     else
                         ui.showMyCruisesFragment(this.cruiseShipSlug);
                 }
             }, (ui, throwable) -> {
                // Error handling depends on state. A logged-out user gets not-found without
                // logging, an online user gets not-found plus a log entry, and an offline user
                // gets onNoNetwork.
                if( ! User.CurrentUser.isLoggedIn() )
                    ui.onCruiseNotFound(cruiseShipSlug);
                else if(isOnline()) {
                    ui.onCruiseNotFound(cruiseShipSlug);
                    Timber.e(throwable);
                }
                else
                    ui.onNoNetwork();
             }
        );
    }
}
