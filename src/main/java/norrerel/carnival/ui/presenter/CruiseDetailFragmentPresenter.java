/*
 * Drives the cruise detail screen from the local database and the network. fetchUpcomingCruise
 * queries the nearest upcoming cruise; its result goes to setCruiseCountdownAndDetails, which
 * stores it in the shared cruise field and starts the cabin, review map, local review and user
 * sailing queries. The user sailing result is kept in userSailings and, when online, starts the
 * detail fetch that downloads the ship and itinerary, writes both to the database and sets them on
 * the held cruise. The cabin query, fetchShip and fetchItinerary all read the cruise field when
 * they run, so it must be set before they are started; the field is also kept across recreation
 * through the saved state.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.query.CruiseQuery;
import norrerel.carnival.model.CruiseReviewMap;
import norrerel.carnival.model.CruiseUserSailing;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CruiseDetailFragment;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class CruiseDetailFragmentPresenter extends NetworkingPresenter<CruiseDetailFragment> {
	/**
	 * Ids key each restartable; every register method, start and stop call must use the matching
	 * constant.
	 */
	private static final int FETCH_CRUISE_DETAIL_RESTARTABLE_ID = 1;
	private static final int FETCH_REVIEW_MAP_RESTARTABLE_ID = 5;
	private static final int FETCH_UPCOMING_CRUISE_RESTARTABLE_ID = 2;
	private static final int FETCH_USER_CABIN_RESTARTABLE_ID = 3;
	private static final int FETCH_LOCAL_REVIEWS_RESTARTABLE_ID = 4;
	private static final int FETCH_USER_SAILINGS_RESTARTABLE_ID = 6;

	/**
	 * Null until an upcoming cruise is found, and set back to null when none is left. Saved and
	 * restored with the presenter state, and read by the cabin query and both network fetches.
	 */
	@State Cruise cruise;
	// used to find the user's sailing when fetching the itinerary
	private List<CruiseUserSailing> userSailings = new ArrayList<>();

	/**
	 * Only registers the six restartables; nothing runs until start is called with an id.
	 */
	@Override protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		registerFetchCruiseDetailsRestartable();
		registerFetchUpcomingCruiseRestartable();
		registerFetchUserCabinRestartable();
		registerFetchLocalReviewsRestartable();
		registerReviewMapsRestartable();
		registerUserSailingsRestartable();
	}

	/**
	 * With a cruise already held, for example one restored from the saved state, the view is
	 * filled and the dependent queries are restarted before the base class takes the view.
	 */
	@Override protected void onTakeView(CruiseDetailFragment cruiseDetailFragment) {
		if (cruise != null) {
			setCruiseCountdownAndDetails(cruiseDetailFragment, cruise);
		}

		super.onTakeView(cruiseDetailFragment);
	}

	private void registerFetchCruiseDetailsRestartable() {
		// Zip emits only once both the ship and the itinerary requests have emitted; the true it
		// yields is ignored, because both fetches already set their data on the held cruise.
		restartableFirst(FETCH_CRUISE_DETAIL_RESTARTABLE_ID,
		                 () -> Observable.zip(fetchShip(), fetchItinerary(),
		                                      (putResultPair, putResultPair2) -> true)
		                                 .subscribeOn(Schedulers.io())
		                                 .observeOn(AndroidSchedulers.mainThread()),
		                 (cruiseDetailFragment, o) -> {
			                 cruiseDetailFragment.setCruiseDetails(cruise);
		                 }, getOnNetworkErrorAction((view, error) -> {
					// couldn't fetch the details for either the cruise ship or the itinerary
					if (cruise != null && cruise.getNights() == 0 && !cruise.isRequested()) {
						DatabaseUtils.removeItem(cruise);
						view.onBadCruiseData();
					} else {
						handleHttpExceptionGenerically(view, error);
					}
				}));
	}

	private void registerFetchUpcomingCruiseRestartable() {
		// The query's list is reduced to its first element, or null when empty, so the callback
		// always sees a single cruise or null.
		restartableLatestCache(FETCH_UPCOMING_CRUISE_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(Cruise.class)
		                                           .withQuery(CruiseQuery.getUpcomingCruisesQuery(false))
		                                           .prepare()
		                                           .asRxObservable()
		                                           .map(cruises -> {
			                                           if (!cruises.isEmpty()) {
				                                           return cruises.get(0);
			                                           } else {
				                                           return null;
			                                           }
		                                           })
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       (cruiseDetailFragment, cruise) -> {
			                       // Four cases: a null result stops the dependent restartables,
			                       // clears the held cruise and shows the empty view; a first
			                       // cruise is shown in full; the same id only copies the download
			                       // flag; a different id switches to that cruise. Example:
			                       // holding id 7 and receiving id 7 with downloaded true only
			                       // updates the flag and the download status, with no queries
			                       // restarted.
			                       if (this.cruise == null || cruise == null) {
				                       if (cruise == null) {
					                       stop(FETCH_USER_CABIN_RESTARTABLE_ID);
					                       stop(FETCH_REVIEW_MAP_RESTARTABLE_ID);
					                       stop(FETCH_USER_SAILINGS_RESTARTABLE_ID);
					                       stop(FETCH_CRUISE_DETAIL_RESTARTABLE_ID);
					                       this.cruise = null;
					                       cruiseDetailFragment.showNoUpcomingCruiseView();
				                       } else {
					                       setCruiseCountdownAndDetails(cruiseDetailFragment, cruise);
				                       }
			                       } else if (cruise.getId() == this.cruise.getId()) {
				                       this.cruise.setDownloaded(cruise.isDownloaded());
				                       cruiseDetailFragment.setDownloadStatus(this.cruise.isDownloaded());
			                       } else {
				                       setCruiseCountdownAndDetails(cruiseDetailFragment, cruise);
			                       }
		                       }, getOnNetworkErrorAction(null));
	}

	private void registerFetchUserCabinRestartable() {
		// The where argument reads cruise.getId() when the restartable starts, so it needs the
		// cruise field set first.
		restartableLatestCache(FETCH_USER_CABIN_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .object(UserCabin.class)
		                                           .withQuery(Query.builder()
		                                                           .table("user_cabins")
		                                                           .where("cruise_id = ?")
		                                                           .whereArgs(cruise.getId())
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       CruiseDetailFragment::setCabinButtonText,
		                       BaseFragment::showGenericErrorDialog);
	}

	private void registerFetchLocalReviewsRestartable() {
		// Rows are filtered by the current user's id, read from User.CurrentUser each time the
		// query starts.
		restartableLatestCache(FETCH_LOCAL_REVIEWS_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(WriteCruiseReview.class)
		                                           .withQuery(Query.builder().table("write_cruise_review")
		                                                           .where("user_id = ?")
		                                                           .whereArgs(User.CurrentUser.getUserId())
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       CruiseDetailFragment::setReviewsInProgress,
		                       BaseFragment::showGenericErrorDialog);
	}

	private void registerReviewMapsRestartable() {
		restartableLatestCache(FETCH_REVIEW_MAP_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(CruiseReviewMap.class)
		                                           .withQuery(Query.builder().table("cruise_review_map_table")
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       (cruiseDetailFragment, cruiseReviewMaps) -> {
			                       cruiseDetailFragment.setReviewMaps(cruiseReviewMaps);
			                       // Local reviews are started after the review maps are handed to
			                       // the view, so reviews in progress arrive after the maps they
			                       // refer to.
			                       start(FETCH_LOCAL_REVIEWS_RESTARTABLE_ID);
		                       }, BaseFragment::showGenericErrorDialog);
	}

	private void registerUserSailingsRestartable() {
		restartableLatestCache(FETCH_USER_SAILINGS_RESTARTABLE_ID,
		                       () -> DatabaseModule.getStorIOSQLite().get()
		                                           .listOfObjects(CruiseUserSailing.class)
		                                           .withQuery(Query.builder().table("cruise_user_sailing_table")
		                                                           .build())
		                                           .prepare()
		                                           .asRxObservable()
		                                           .subscribeOn(Schedulers.io())
		                                           .observeOn(AndroidSchedulers.mainThread()),
		                       (cruiseDetailFragment, cruiseUserSailings) -> {
			                       cruiseDetailFragment.setUserSailings(cruiseUserSailings);
			                       // Stored before the detail fetch is started, because
			                       // fetchItinerary searches this list for the user's sailing.
			                       userSailings = cruiseUserSailings;
			                       if (isOnline()) {
				                       start(FETCH_CRUISE_DETAIL_RESTARTABLE_ID);
			                       }
		                       }, BaseFragment::showGenericErrorDialog);
	}

	/**
	 * Makes the given cruise current, starts the four database queries that depend on it and shows
	 * the cruise and its countdown. A ship and itinerary already stored are shown at once; without
	 * them and offline, the view is told there is no network. When online the detail fetch is
	 * started either way to refresh the ship and itinerary.
	 */
	public void setCruiseCountdownAndDetails(CruiseDetailFragment cruiseDetailFragment, Cruise cruise) {
		this.cruise = cruise;

		start(FETCH_REVIEW_MAP_RESTARTABLE_ID);
		start(FETCH_USER_SAILINGS_RESTARTABLE_ID);
		start(FETCH_LOCAL_REVIEWS_RESTARTABLE_ID);
		start(FETCH_USER_CABIN_RESTARTABLE_ID);

		cruiseDetailFragment.showCruiseView(cruise);
		cruiseDetailFragment.setCountdown(cruise);

		if (cruise.getCruiseShip() != null && cruise.hasItinerary()) {
			cruiseDetailFragment.setCruiseDetails(cruise);
		} else {
			if (!isOnline()) {
				cruiseDetailFragment.onNoNetwork();
			}
		}

		if (isOnline()) {
			start(FETCH_CRUISE_DETAIL_RESTARTABLE_ID);
		}
	}

	/**
	 * Entry point for the view; everything else in this presenter follows from the upcoming cruise
	 * result.
	 */
	public void fetchUpcomingCruise() {
		start(FETCH_UPCOMING_CRUISE_RESTARTABLE_ID);
	}

	private Observable<PutResult> fetchShip() {
		// The cruise is read into a local before the request, so the downloaded ship is set on the
		// cruise that was current when the fetch began, even if the field changes meanwhile.
		Cruise cruise = this.cruise;
		return ApiClient.getCruiseShipService()
		                .getCruiseShip(cruise.getShipSlug())
		                .flatMap(response -> {
			                // The response entity is turned into a CruiseShip, attached to the
			                // cruise and written to the database; the put result is what this
			                // observable emits.
			                CruiseShip cruiseShip = CruiseShip.newInstance(
					                response.getResponseBody().getCruiseShipEntity());
			                cruise.setCruiseShip(cruiseShip);
			                return DatabaseModule.getStorIOSQLite().put()
			                                     .object(cruiseShip)
			                                     .prepare()
			                                     .asRxObservable();
		                });
	}

	private Observable<PutResults<ItineraryItem>> fetchItinerary() {
		Cruise cruise = this.cruise;
		CruiseUserSailing userSailing = null;

		// The loop has no break, so when several sailings share the cruise id the last one in the
		// list is used.
		for (CruiseUserSailing sailing : userSailings) {
			if (sailing.getRollcallId() == cruise.getId()) {
				userSailing = sailing;
			}
		}

		// Both branches request the itinerary for the cruise id, delete any stored items, write
		// the new ones and emit the put results.
		if (userSailing != null && userSailing.isUserEdited()) {
			return ApiClient.getRollcallService()
			                .getMyRollcallItinerary(cruise.getId())
			                .flatMap(response -> {
				                // When the cruise holds no itinerary a single null is emitted
				                // instead of a delete, so the zip below still gets one item from
				                // each source.
				                Observable<DeleteResults<ItineraryItem>> oldItineraryDeleteObservable =
						                cruise.hasItinerary() ?
						                DatabaseModule.getStorIOSQLite().delete()
						                              .objects(cruise.getItinerary())
						                              .prepare().asRxObservable() : Observable.just(null);

				                ArrayList<ItineraryItem> itineraryItems = ItineraryItem.newItineraryItems(
						                response.getResponseBody().getItinerary(),
						                cruise.getId());

				                Observable<PutResults<ItineraryItem>> itineraryPutObservable =
						                DatabaseModule.getStorIOSQLite().put()
						                              .objects(itineraryItems)
						                              .prepare()
						                              .asRxObservable();

				                // The new items are set on the in-memory cruise, so the detail
				                // callback renders them from the held cruise.
				                cruise.setItinerary(itineraryItems);

				                return Observable.zip(oldItineraryDeleteObservable,
				                                      itineraryPutObservable,
				                                      (deleteResults, putResults) -> putResults);
			                });
		}

		return ApiClient.getRollcallService()
		                .getMyRollcallItinerary(cruise.getId())
		                .flatMap(response -> {
			                // When the cruise holds no itinerary a single null is emitted instead
			                // of a delete, so the zip below still has two sources to pair.
			                Observable<DeleteResults<ItineraryItem>> oldItineraryDeleteObservable =
					                cruise.hasItinerary() ?
					                DatabaseModule.getStorIOSQLite().delete()
					                              .objects(cruise.getItinerary())
					                              .prepare().asRxObservable() : Observable.just(null);

			                ArrayList<ItineraryItem> itineraryItems = ItineraryItem.newItineraryItems(
					                response.getResponseBody().getItinerary(),
					                cruise.getId());

			                Observable<PutResults<ItineraryItem>> itineraryPutObservable = DatabaseModule.getStorIOSQLite()
			                                                                                             .put()
			                                                                                             .objects(
					                                                                                             itineraryItems)
			                                                                                             .prepare()
			                                                                                             .asRxObservable();

			                cruise.setItinerary(itineraryItems);

			                // Zip waits for the delete and the put and emits only the put results.
			                return Observable.zip(oldItineraryDeleteObservable,
			                                      itineraryPutObservable,
			                                      (deleteResults, putResults) -> putResults);
		                });
	}

	public Cruise getCruise() {
		return cruise;
	}

	/**
	 * Replaces the held cruise without starting any query or touching the view;
	 * setCruiseCountdownAndDetails does both.
	 */
	public void setCruise(Cruise cruise) {
		this.cruise = cruise;
	}
}
