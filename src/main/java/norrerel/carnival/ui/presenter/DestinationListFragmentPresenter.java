/*
 * Shows port destinations from the local database and refreshes that table from the server once
 * per presenter state. fetchDestinations starts the server download and one of three database
 * queries chosen by the filter: all destinations, those with excursions, or those with shops, each
 * sorted by name. Every database callback fills the list when rows exist and starts the server
 * download again if no download has succeeded and none is running. A successful download sets
 * hasFetchedFromServer, which is kept in the saved state so a recreated presenter does not
 * download again.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import javax.annotation.Nullable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.DestinationListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;

public class DestinationListFragmentPresenter extends NetworkingPresenter<DestinationListFragment> {
	private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
	private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 2;
	private static final int FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID = 3;
	private static final int FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID = 4;
	/**
	 * Becomes true only after a successful server download.
	 */
	@State boolean hasFetchedFromServer = false;

	@Override protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		registerFetchFromDatabaseRestartable();
		registerFetchFromDatabaseWithExcursionFilterRestartable();
		registerFetchFromDatabaseWithShoppingFilterRestartable();
		registerFetchFromServerRestartable();
	}

	/**
	 * A null or empty filter lists all destinations; "EXCURSION" and "SHOPPING" must match
	 * exactly, case included. Any other value starts only the server download and no list query,
	 * so the list is not filled.
	 */
	public void fetchDestinations(@Nullable String filter) {
		start(FETCH_FROM_SERVER_RESTARTABLE_ID);

		if (TextUtils.isEmpty(filter)) {
			start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
		} else if (filter.equals("EXCURSION")) {
			start(FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID);
		} else if (filter.equals("SHOPPING")) {
			start(FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID);
		}
	}

	private void registerFetchFromDatabaseRestartable() {
		restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(Destination.class)
		                                           .withQuery(Query.builder()
		                                                           .table("destinations")
		                                                           .orderBy("name ASC")
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       (destinationListFragment, destinations) -> {
			                       // An empty result leaves the adapter as it is, so an empty
			                       // table on first read does not replace a shown list.
			                       if (!destinations.isEmpty()) {
				                       destinationListFragment.setDestinationsListAdapter(destinations);
			                       }

			                       // Guard keeps a second download from starting while one is
			                       // running or after one has succeeded; without it every database
			                       // emission would start a new download.
			                       if (!hasFetchedFromServer && !isFetchingFromServer()) {
				                       start(FETCH_FROM_SERVER_RESTARTABLE_ID);
			                       }
		                       },
		                       BaseFragment::showGenericErrorDialog);
	}

	private void registerFetchFromDatabaseWithExcursionFilterRestartable() {
		// Only destinations whose excursion_count is above 0 are listed, for example a destination
		// with 3 excursions but no shops.
		restartableLatestCache(FETCH_FROM_DATABASE_WITH_EXCURSION_FILTER_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(Destination.class)
		                                           .withQuery(Query.builder()
		                                                           .table("destinations")
		                                                           .where("excursion_count > ?")
		                                                           .whereArgs(0)
		                                                           .orderBy("name ASC")
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       (destinationListFragment, destinations) -> {
			                       // Same handling as the unfiltered query: empty results leave
			                       // the adapter alone.
			                       if (!destinations.isEmpty()) {
				                       destinationListFragment.setDestinationsListAdapter(destinations);
			                       }

			                       // Same guard as the unfiltered query, so the download runs at
			                       // most once alongside it.
			                       if (!hasFetchedFromServer && !isFetchingFromServer()) {
				                       start(FETCH_FROM_SERVER_RESTARTABLE_ID);
			                       }
		                       },
		                       BaseFragment::showGenericErrorDialog);
	}

	private void registerFetchFromDatabaseWithShoppingFilterRestartable() {
		// Only destinations whose shop_count is above 0 are listed.
		restartableLatestCache(FETCH_FROM_DATABASE_WITH_SHOPPING_FILTER_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(Destination.class)
		                                           .withQuery(Query.builder()
		                                                           .table("destinations")
		                                                           .where("shop_count > ?")
		                                                           .whereArgs(0)
		                                                           .orderBy("name ASC")
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       (destinationListFragment, destinations) -> {
			                       // Same handling as the unfiltered query: empty results leave
			                       // the adapter alone.
			                       if (!destinations.isEmpty()) {
				                       destinationListFragment.setDestinationsListAdapter(destinations);
			                       }

			                       // Same guard, preventing a repeated download while one runs or
			                       // after one succeeded.
			                       if (!hasFetchedFromServer && !isFetchingFromServer()) {
				                       start(FETCH_FROM_SERVER_RESTARTABLE_ID);
			                       }
		                       },
		                       BaseFragment::showGenericErrorDialog);
	}

	private void registerFetchFromServerRestartable() {
		// The response entities become Destination rows written to the database; the list itself
		// is filled by whichever database query is running.
		restartableLatestCache(FETCH_FROM_SERVER_RESTARTABLE_ID, () -> ApiClient.getPortService()
		                                                                         .getDestinations()
		                                                                         .flatMap(response -> {
			                                                                         ArrayList<Destination> destinations =
					                                                                         Destination.newDestinationList(
							                                                                         response.getResponseBody().getDestinationEntities());

			                                                                         return DatabaseModule.getStorIOSQLite()
			                                                                                              .put()
			                                                                                              .objects(
					                                                                                              destinations)
			                                                                                              .prepare()
			                                                                                              .asRxObservable();
		                                                                         })
		                                                                         .subscribeOn(Schedulers.io())
		                                                                         .observeOn(AndroidSchedulers.mainThread()),
		                       (destinationListFragment, destinationPutResults) -> hasFetchedFromServer = true,
		                       getConditionalNetworkErrorAction(destinationListFragment -> !destinationListFragment.isAdapterPopulated(), null));
	}

	/**
	 * The download counts as running while its restartable's subscription is not unsubscribed, as
	 * reported by the base class for that id.
	 */
	private boolean isFetchingFromServer() {
		return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
	}
}
