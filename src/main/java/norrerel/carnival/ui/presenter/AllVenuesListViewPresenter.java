/*
 * Loads the venues of one cruise ship into a list, showing cached rows from the local database and
 * refreshing them from the server. fetchVenues stores the ship, which is kept in saved state, and
 * starts both restartables. The database query is a StorIO observable, so venues the server step
 * writes reach setAdapter through it. The server step itself only decides between the empty state
 * and an error. Both restartables read cruiseShip, so it must be set before either one starts.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.query.CruiseShipQuery;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.model.database.VenueStorIOSQLiteGetResolver;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.BaseView;

public class AllVenuesListViewPresenter extends NetworkingPresenter<AllVenuesListViewPresenter.Contract> {

	private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
	private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;

	@State CruiseShip cruiseShip;

	public interface Contract extends BaseView {
		void setAdapter(List<Venue> venues);

		boolean isAdapterPopulated();

		void showEmptyStateView();
	}

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		registerFetchFromDatabaseRestartable();
		registerFetchVenuesFromServerRestartable();
	}

	public void fetchVenues(CruiseShip cruiseShip) {
		this.cruiseShip = cruiseShip;
		start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
		start(FETCH_FROM_SERVER_RESTARTABLE_ID);
	}

	private void registerFetchFromDatabaseRestartable() {
		restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID,
				() -> DatabaseModule.getStorIOSQLite()
						.get()
						.listOfObjects(Venue.class)
						.withQuery(CruiseShipQuery.getVenuesQuery(cruiseShip))
						.withGetResolver(new VenueStorIOSQLiteGetResolver())
						.prepare()
						.asRxObservable()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(contract, venues) -> {
					// An empty cache result is ignored, so it never clears a filled adapter; the
					// empty state is left to the server step.
					if (!venues.isEmpty()) contract.setAdapter(venues);
				},
				BaseView::showGenericErrorDialog);
	}

	private void registerFetchVenuesFromServerRestartable() {
		restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
				() -> ApiClient.getCruiseShipService().getVenues(cruiseShip.getSlug())
						.flatMap(listAPIResponse -> {
							ArrayList<Venue> venues = Venue.newVenueList(listAPIResponse.getResponseBody().getVenueEntities());
							return DatabaseModule.getStorIOSQLite()
									.put()
									.objects(venues)
									.prepare()
									.asRxObservable();
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(contract, venues) -> {
					// Runs after the server venues are written, and shows the empty state only if
					// no venues have reached the adapter by then.
					if (!contract.isAdapterPopulated()) contract.showEmptyStateView();
				},
				getConditionalNetworkErrorAction(contract -> !contract.isAdapterPopulated(), null));
	}

	/**
	 * Reruns only the server step, because the database observer already registered keeps
	 * delivering changes.
	 */
	public void retryFetchVenuesFromServer() {
		start(FETCH_FROM_SERVER_RESTARTABLE_ID);
	}
}
