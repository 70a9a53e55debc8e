/*
 * Shows the venues on one deck, read from the local database through the venue_deck join table.
 * fetchVenues stores the deck id and starts a single restartable. Its query lists every venue row
 * linked to that deck and hands the list to the fragment on the main thread.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.table.VenueDeckTable;
import norrerel.carnival.database.table.VenuesTable;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.VenuesOfDeckFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class VenuesOfDeckFragmentPresenter extends BasePresenter<VenuesOfDeckFragment> {

    private static final int FETCH_VENUES_FROM_DATABASE_RESTARTABLE_ID = 1;

    @State
    Long deckId;

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();

        // deckId stays null until a deck is set, so a non-null value here, such as one put back by
        // the state saver, reruns the query for that deck.
        if (deckId != null) {
            fetchVenues(deckId);
        }
    }

    public void fetchVenues(long deckId) {
        this.deckId = deckId;
        start(FETCH_VENUES_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchFromDatabaseRestartable() {
        // deckId is read when the restartable runs, so fetchVenues must assign it before start.
        // Being a number, it is appended to the SQL text as a plain literal. Only the venues.*
        // columns are selected, so each row maps onto a Venue.
        restartableLatestCache(
                FETCH_VENUES_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(Venue.class)
                        .withQuery(RawQuery.builder()
                                .query("SELECT venues.* FROM venues"
                                        + " JOIN venue_deck ON "
                                        + VenuesTable.dot("id") + " = "
                                        + VenueDeckTable.dot("venue_id")
                                        + " WHERE " + VenueDeckTable.dot("deck_id") + " = " + deckId)
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                VenuesOfDeckFragment::setVenuesAdapter,

                BaseFragment::showGenericErrorDialog
        );
    }

}
