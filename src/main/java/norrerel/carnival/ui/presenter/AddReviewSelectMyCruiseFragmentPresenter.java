/*
 * Loads, for the fragment listing a user's cruises on one ship, the cruises eligible for a review
 * and hands the list to the fragment's setAdapter. fetchCruises stores the slug in a @State field
 * and starts the single database query registered in onCreate. The query is registered with
 * restartableLatestCache rather than the first-value form used by the other presenters here.
 * Errors go to the inherited network error action with no custom handling.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import org.threeten.bp.ZonedDateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.AddReviewSelectMyCruiseFragment;

public class AddReviewSelectMyCruiseFragmentPresenter
    extends NetworkingPresenter<AddReviewSelectMyCruiseFragment> {

    private static final int FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID = 1;

    @State
    String cruiseShipSlug;

    public AddReviewSelectMyCruiseFragmentPresenter() {}

    @Override
    protected void onCreate(Bundle savedState){
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
    }

    public void fetchCruises(String shipSlug) {
        // The slug must be set before start because the query factory reads cruiseShipSlug when it
        // runs.
        this.cruiseShipSlug = shipSlug;
        start(FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        // Added, non-requested cruises on this ship that have already ended
        restartableLatestCache(FETCH_CRUISES_FROM_DATABASE_RESTARTABLE_ID, () ->
                        DatabaseModule.getStorIOSQLite().get()
                                .listOfObjects(Cruise.class)
                                .withQuery(Query.builder()
                                        .table("cruises")
                                        .where("added = ? AND  ship_slug = ? AND requested = ? AND arrival_date_seconds < ?")
                                        .whereArgs(1, cruiseShipSlug, 0, ZonedDateTime.now().toEpochSecond())
                                        .orderBy("departure_date_seconds ASC")
                                        .build())
                                .prepare()
                                .asRxObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                AddReviewSelectMyCruiseFragment::setAdapter, getOnNetworkErrorAction(null)
        );
    }
}
