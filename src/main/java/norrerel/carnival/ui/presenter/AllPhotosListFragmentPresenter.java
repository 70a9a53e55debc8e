/*
 * Drives the all-photos list view, combining the base class's database and server restartables
 * with its own filtered server fetch. fetchPhotos always loads the cached list for a list id. When
 * online, it starts the server fetch only for a logged-out user, then watches login status and
 * calls requestReset whenever the observed user's id changes. The ship, port and venue fetches
 * reset nextPage to 1 and set one filter group before starting restartable 67. That restartable
 * picks an endpoint in getFilteredPhotosFromServer, stores the results under a fresh random list
 * id and passes the stored items to the view. nextPage, isFetching, canLoadMore and the filter
 * fields are inherited, and this class reads and writes them across calls.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.AllPhotosListFragment;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.IdGenerator;

import timber.log.Timber;

public class AllPhotosListFragmentPresenter extends PhotosListPresenter<AllPhotosListFragment> {

	/**
	 * Key that ties the restartable registered in onCreate to the start calls in
	 * fetchFilteredShipPhotos, fetchFilteredPortPhotos and fetchVenuePhotos.
	 */
	protected static final int FETCH_FILTERED_FROM_SERVER_RESTARTABLE_ID = 67;

	/**
	 * Replaced, not appended to, on every filtered response, so it holds only the items of the
	 * last page received.
	 */
	public ArrayList<PhotoListItem> photos = new ArrayList<>();
	/**
	 * Last user seen by the login observer; it stays null until an emission carries a different
	 * user id.
	 */
	private User user = null;
	/**
	 * Null until refetchPhotosOnUserChange first runs; it keeps that call from registering a
	 * second observer.
	 */
	private Integer refetchUserChangeRestartableId = null;

	@Override protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Registration must happen before any start of this id, so it is done once here rather
		// than in the fetch methods.
		registerFetchFilteredPhotosFromServerRestartable();
	}

	public void fetchPhotos(String photoListId) {
		setPhotoListId(photoListId);
		Timber.d("<<<>>> 1");
		start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
		// For a logged-in user no server fetch starts here: the first login emission differs from
		// the null user field, so the observer calls requestReset instead.
		if (isOnline()) {
			if(!User.CurrentUser.isLoggedIn())
			{
				Timber.d("<<<>>> fetchPhotos");
				start(FETCH_FROM_SERVER_RESTARTABLE_ID);
			}
			refetchPhotosOnUserChange();
		}
	}

	public void fetchPhotoListId(String venueSlug)
	{
		setPhotoListId(venueSlug);
		start(FETCH_PHOTO_LIST_ID_FROM_DATABASE_RESTARTABLE_ID);
	}

	public void fetchPhotos(long reviewId)
	{
		Timber.d("fetching photos for review %d", reviewId);
		setReviewId(reviewId);
		start(FETCH_REVIEW_PHOTOS_FROM_DATABASE_RESTARTABLE_ID);
	}

	@Override protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int startPageNumber) {
		Timber.d("<<<>>> all photos list frag presenter - getPhotosFromServer");
		// Unfiltered page request; pages hold PHOTOS_PER_PAGE items and start at startPageNumber.
		return ApiClient.getPhotoService().getPhotos(startPageNumber, PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
	}

	public void fetchFilteredShipPhotos(String cruiseShipSlug, String filterTag) {
		// Each new filter restarts paging at page 1, which the empty-state check in the success
		// handler relies on.
		nextPage = 1;
		this.cruiseShipSlug = cruiseShipSlug;
		this.selectedTag = filterTag;
		// The other filter fields are cleared so that getFilteredPhotosFromServer takes the ship
		// branch rather than a stale port or venue branch.
		this.portSlug = null;
		this.venueId = 0L;
		start(FETCH_FILTERED_FROM_SERVER_RESTARTABLE_ID);
	}

	public void fetchFilteredPortPhotos(String portSlug) {
		nextPage = 1;
		this.cruiseShipSlug = null;
		this.selectedTag = null;
		this.portSlug = portSlug;
		this.venueId = 0L;
		start(FETCH_FILTERED_FROM_SERVER_RESTARTABLE_ID);
	}

	public void fetchVenuePhotos(long venueId) {
		nextPage = 1;
		this.cruiseShipSlug = null;
		this.selectedTag = null;
		this.portSlug = null;
		this.venueId = venueId;
		start(FETCH_FILTERED_FROM_SERVER_RESTARTABLE_ID);
	}

	private void registerFetchFilteredPhotosFromServerRestartable() {
		// getFilteredPhotosFromServer(nextPage) runs each time the restartable is started, so it
		// uses the current filters and page. The first flatMap sets isFetching on the io thread
		// just before the request is subscribed.
		restartableFirst(FETCH_FILTERED_FROM_SERVER_RESTARTABLE_ID, () -> Observable
				.just(getFilteredPhotosFromServer(nextPage))
				.flatMap(photoObservable -> {
					isFetching = true;
					return photoObservable;
				})
				.flatMap(photoResponse -> {
					SearchCollection<PhotoEntity> photosSearchCollection = photoResponse.getResponseBody().getPhotosSearchCollection();
					Pager pager = photosSearchCollection.getPager();
					// When the pager reports its last page, for example page 3 of 3, further
					// loading stops; nothing in this class sets canLoadMore back to true.
					if (pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
						canLoadMore = false;
					}
					// Every response gets a new random list id, so rows from separate filtered
					// loads never share a list id with each other or with the cached list.
					photos = PhotoListItem.newPhotoListItemList(
							photosSearchCollection.getResults(),
							photoResponse.getResponseBody().getLikedIds(),
							photoResponse.getResponseBody().getSubscribedIds(),
							IdGenerator.getRandomId()
					);

					// The database put emits its results keyed by the stored items, and the
					// success handler reads them from there.
					return DatabaseModule.getStorIOSQLite().put().objects(photos).prepare().asRxObservable();
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()),
				(contract, photoResults) -> {
					isFetching = false;

					// An empty first page shows the empty state. Otherwise the view gets the
					// stored items taken from the put results' keys.
					if(photoResults.results().size() == 0 && nextPage == 1)
					{
						contract.setPhotos(new ArrayList<>());
						contract.showEmptyStateView();
					}
					else {
						contract.setPhotos(new ArrayList<>(photoResults.results().keySet()));
					}
				},
				getOnNetworkErrorAction(null, (vc, error) -> {
					isFetching = false;
					vc.hideProgressBar();
				}));
	}
	public Observable<APIResponse<PhotosResponse>> getFilteredPhotosFromServer(int startPageNumber)
	{
		// Branch order decides the endpoint. A ship slug with tag "All", any casing, or no tag
		// uses ship photos. A ship slug with tag "spa" uses the tagged endpoint.
		if (!TextUtils.isEmpty(cruiseShipSlug) && (TextUtils.isEmpty(selectedTag) || selectedTag.equalsIgnoreCase("all"))) {
			return ApiClient.getPhotoService().getShipPhotos(cruiseShipSlug, startPageNumber, PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
		}

		// Reached only when a tag other than "all" is set; cruiseShipSlug is passed as it stands.
		if(!TextUtils.isEmpty(selectedTag))
		{
			return ApiClient.getPhotoService().getShipPhotosWithTag(cruiseShipSlug, selectedTag, startPageNumber, PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
		}
		// fetchFilteredPortPhotos clears the slug and tag, so it lands here. fetchVenuePhotos
		// clears the port too and falls through to the venue request with its venueId.
		if(!TextUtils.isEmpty(portSlug))
		{
			return ApiClient.getPhotoService().getPortPhotos(portSlug, startPageNumber, PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
		}
		else
		{
			return ApiClient.getPhotoService().getVenuePhotos(venueId, startPageNumber, PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
		}
	}

	public void refetchPhotosOnUserChange() {
		// The first call takes an id and registers the login observer; later calls restart it.
		if (refetchUserChangeRestartableId != null) {
			start(refetchUserChangeRestartableId);
			return;
		}
		// The id is taken once and kept in the field, so later calls restart the same observer
		// instead of adding more.
		int REFETCH_PHOTOS_USER_CHANGE_RESTARTABLE_ID = getDisposableId();
		refetchUserChangeRestartableId = REFETCH_PHOTOS_USER_CHANGE_RESTARTABLE_ID;

		restartableLatestCache(REFETCH_PHOTOS_USER_CHANGE_RESTARTABLE_ID, () -> User.CurrentUser.getAndObserveLoginStaus()
						.observeOn(AndroidSchedulers.mainThread()),
				(contract, user) -> {
					// Only a change of user id, such as a login, a logout or a switch to another
					// account, stores the new user, shows progress and requests a reset. A repeat
					// emission for the same id does nothing.
					if (!hasSameUserInfo(user)) {
						this.user = user;
						contract.showProgressBar();
						requestReset();
					}
				},
				BaseFragment::showGenericErrorDialog
		);

		start(REFETCH_PHOTOS_USER_CHANGE_RESTARTABLE_ID);
	}

	/**
	 * Two null users count as the same. One null and one set count as different. Otherwise the
	 * users are compared by id with equals.
	 */
	private boolean hasSameUserInfo(User user) {
		if (this.user == null && user == null) return true;
		else if (user == null || this.user == null || !this.user.getId().equals(user.getId())) return false;
		else return true;
	}

}
