/*
 * Lists the decks of one ship. fetchDecks sets the ship and starts a database query that fills the
 * list and a server fetch that replaces the ship's stored decks. The server result is only written
 * to the database and its callback does nothing, so the list is always filled from the database
 * query. Both restartables read the shared cruiseShip field when they start, so it must be set
 * before either runs; the field is kept across recreation through the saved state.
 * retryFetchFromServer reruns only the server fetch and counts the attempt.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.query.CruiseShipQuery;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.DeckListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class DeckListFragmentPresenter extends NetworkingPresenter<DeckListFragment> {
	private static final int FETCH_DECKS_DATABASE_RESTARTABLE_ID = 1;
	private static final int FETCH_DECKS_SERVER_RESTARTABLE_ID = 2;
	private static final int MAX_ATTEMPTS = 1;

	@State CruiseShip cruiseShip;

	/**
	 * Raised by each retry and set back to zero by resetTryAttempts.
	 */
	private int tryAttempts;

	@Override protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		registerFetchDecksFromDatabaseRestartable();
		registerFetchDecksFromServerRestartable();
	}

	/**
	 * The ship is stored before either start, because both restartables read it when they run.
	 */
	public void fetchDecks(CruiseShip cruiseShip) {
		this.cruiseShip = cruiseShip;
		start(FETCH_DECKS_DATABASE_RESTARTABLE_ID);
		start(FETCH_DECKS_SERVER_RESTARTABLE_ID);
	}

	private void registerFetchDecksFromDatabaseRestartable() {
		// The query result is copied into an ArrayList on the computation scheduler, then handed
		// to the view on the main thread.
		restartableLatestCache(FETCH_DECKS_DATABASE_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                              .listOfObjects(Deck.class)
		                                              .withQuery(CruiseShipQuery.getDecksQuery(cruiseShip))
		                                              .prepare()
		                                              .asRxObservable()
		                                              .subscribeOn(Schedulers.io())
		                                              .observeOn(Schedulers.computation())
		                                              .map(decks -> new ArrayList<>(decks))
		                                              .observeOn(AndroidSchedulers.mainThread()),
		                       DeckListFragment::setDeckListAdapter,
		                       BaseFragment::showGenericErrorDialog);
	}

	private void registerFetchDecksFromServerRestartable() {
		restartableFirst(FETCH_DECKS_SERVER_RESTARTABLE_ID, () -> ApiClient.getCruiseShipService()
		                                                                   .getDecks(cruiseShip.getSlug())
		                                                                   .flatMap(response -> {
			                                                                   // Deck entities from the response become Deck rows
			                                                                   // for the ship.
			                                                                   ArrayList<Deck> deckList =
					                                                                   Deck.newDeckList(
							                                                                   response.getResponseBody().getDecks());

			                                                                   // Runs as blocking inside flatMap, on the io
			                                                                   // scheduler, so all stored decks of this ship are
			                                                                   // removed before the put below is subscribed;
			                                                                   // otherwise old decks would stay beside the new
			                                                                   // ones.
			                                                                   DatabaseModule.getStorIOSQLite()
			                                                                                 .delete()
			                                                                                 .byQuery(
					                                                                                 DeleteQuery.builder()
					                                                                                            .table("deck")
					                                                                                            .where("ship_id = ?")
					                                                                                            .whereArgs(
							                                                                                            cruiseShip.getId())
					                                                                                            .build())
			                                                                                 .prepare()
			                                                                                 .executeAsBlocking();

			                                                                   return DatabaseModule.getStorIOSQLite()
			                                                                                        .put()
			                                                                                        .objects(
					                                                                                        deckList)
			                                                                                        .prepare()
			                                                                                        .asRxObservable();
		                                                                   })
		                                                                   .subscribeOn(Schedulers.io())
		                                                                   .observeOn(AndroidSchedulers.mainThread()),
		                       (deckListFragment, results) -> {
			                       // nothing to do; the database restartable delivers the stored decks
		                       }, getConditionalNetworkErrorAction(deckListFragment -> !deckListFragment.isAdapterPopulated(), null));
	}

	public void incrementTryAttempt() {
		tryAttempts++;
	}

	public void resetTryAttempts() {
		tryAttempts = 0;
	}

	/**
	 * Counts the attempt before restarting the server fetch.
	 */
	public void retryFetchFromServer() {
		incrementTryAttempt();
		start(FETCH_DECKS_SERVER_RESTARTABLE_ID);
	}
}
