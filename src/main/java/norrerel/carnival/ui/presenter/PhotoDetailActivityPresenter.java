/*
 * Drives a paged photo list for a PhotoDetailActivity: the view is filled from a local database
 * query, by photo list id or by review id, while server pages are only written into that database,
 * whose observable then refreshes the screen. Like, unlike, subscription, flag, delete and block
 * actions each run as a one-shot restartable that calls the server and writes the database,
 * rolling the item back on failure. Pending like and unlike positions are kept in two maps and
 * reapplied to every reload. Photos removed while a page fetch runs are recorded and stripped from
 * that page before it is stored.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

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
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

import timber.log.Timber;

/**
 * Subclasses pick the server endpoint through getPhotosFromServer; everything else is shared.
 */
public abstract class PhotoDetailActivityPresenter<V extends PhotoDetailActivity>
		extends NetworkingPresenter<V> {

	/**
	 * Fixed ids for the three restartables registered in onCreate; requestNextPage starts id 2 and
	 * isFetching checks it.
	 */
	protected static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
	protected static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;
	protected static final int FETCH_REVIEW_PHOTOS_FROM_DATABASE_RESTARTABLE_ID = 3;

	/**
	 * Filters the first database query and is stamped onto every item built from a server page, so
	 * stored pages match that query.
	 */
	@State
	String photoListId;

	/**
	 * Filters the review database query instead of the photo list id.
	 */
	@State
	long reviewId;

	/*
	 * Key: photo id Value: Action position and Restartable Id
	 */
	private final LongSparseArray<Pair<Integer, Integer>> likeRestartableIds
			= new LongSparseArray<>();
	/**
	 * Same layout as the like map. likePhoto and unlikePhoto clear any entry for the photo from
	 * both maps before adding to one, so the two never hold the same photo after either call.
	 */
	private final LongSparseArray<Pair<Integer, Integer>> unlikeRestartableIds
			= new LongSparseArray<>();

	/**
	 * Ids of photos deleted or flagged while a server page fetch is running; the next page result
	 * drops them and then clears the list.
	 */
	private final ArrayList<Long> removedPhotoIdList = new ArrayList<>();

	/**
	 * Page number sent to the server; the review restartable recomputes it from how many rows are
	 * stored.
	 */
	@State
	int nextPage = 1;

	/**
	 * Turned off once the server reports its last page; nothing in this class turns it back on.
	 */
	@State
	boolean canLoadMore = true;

	/**
	 * Extra gate read only by requestNextPage.
	 */
	@State
	boolean shouldFetch = true;

	@State
	boolean showButtons = true;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		// All three fixed ids are registered here, before requestNextPage or a reload can start
		// them.
		registerFetchPhotosFromDatabaseRestartable();
		registerFetchPhotosFromServerRestartable();
		registerFetchReviewPhotosRestartable();
	}

	private void registerFetchPhotosFromDatabaseRestartable() {
		// Positions stored in the like and unlike maps are reapplied to the reloaded rows, so a
		// reload during a request keeps the pending state. They are read on the main thread, which
		// is the one that changes the maps. Each position must still index the same photo in the
		// new list, or get() throws or marks another row.
		restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
				() -> {
					// Newest uploads first; the positions stored in the like and unlike maps refer
					// to this order.
					final Query query = Query.builder()
							.table("photo_list_items")
							.where("photo_list_id = ?")
							.whereArgs(photoListId)
							.orderBy("photo_uploaded_date DESC")
							.build();

					// StorIO's get observable re-emits whenever the table changes, so rows written
					// by the server restartable or by an action reach the view through this query.
					return DatabaseModule.getStorIOSQLite().get()
							.listOfObjects(PhotoListItem.class)
							.withQuery(query)
							.prepare()
							.asRxObservable()
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.map(photoListItems -> {
								// like then unlike
								int index;
								// Example: an entry for photo 42 holding (3, 7) marks the item at
								// index 3 liked on every reload until restartable 7 succeeds or
								// fails and removes the entry.
								for (index = 0; index < likeRestartableIds.size(); index++) {
									photoListItems.get(likeRestartableIds.valueAt(index).first).likePhoto();
								}

								for (index = 0; index < unlikeRestartableIds.size(); index++) {
									photoListItems.get(unlikeRestartableIds.valueAt(index).first).unlikePhoto();
								}

								return photoListItems;
							});
				},
				(view, photoListItems) -> {
					// An empty result is not passed to the view.
					if (!photoListItems.isEmpty()) {
						view.setPhotos(photoListItems);
					}
				},
				BaseActivity::showGenericErrorDialog);
	}

	private void registerFetchReviewPhotosRestartable() {
		// Same reload logic as the photo list query, filtered by review id, and it can also
		// trigger the first server fetch.
		restartableLatestCache(FETCH_REVIEW_PHOTOS_FROM_DATABASE_RESTARTABLE_ID,
				() -> {
					final Query query = Query.builder()
							.table("photo_list_items")
							.where("review_id = ?")
							.whereArgs(reviewId)
							.orderBy("photo_uploaded_date DESC")
							.build();

					return DatabaseModule.getStorIOSQLite().get()
							.listOfObjects(PhotoListItem.class)
							.withQuery(query)
							.prepare()
							.asRxObservable()
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.map(photoListItems -> {
								// like then unlike
								int index;
								for (index = 0; index < likeRestartableIds.size(); index++) {
									photoListItems.get(likeRestartableIds.valueAt(index).first).likePhoto();
								}

								for (index = 0; index < unlikeRestartableIds.size(); index++) {
									photoListItems.get(unlikeRestartableIds.valueAt(index).first).unlikePhoto();
								}

								return photoListItems;
							});
				},
				(view, photoListItems) -> {
					if (!photoListItems.isEmpty()) {
						view.setPhotos(photoListItems);
						// Assumes 60 rows per page. Example: 120 rows give round(2.0)+1 = 3; 30
						// rows give round(0.5)+1 = 2; 29 rows give round(0.48)+1 = 1.
						nextPage = (int) Math.round(photoListItems.size() / 60.0) + 1;

						// Only fewer than 30 stored rows lead here. requestNextPage still checks
						// that no fetch is running and that shouldFetch is set.
						if (nextPage == 1 && canLoadMore) {
							Timber.d("<<<>>> registerFetchReviewPhotosRestartable");
							requestNextPage();
						}
					}
				},
				BaseActivity::showGenericErrorDialog);

	}

	private void registerFetchPhotosFromServerRestartable() {
		// nextPage and photoListId are read when the restartable starts, not when it is
		// registered.
		restartableLatestCache(FETCH_FROM_SERVER_RESTARTABLE_ID,
				() -> getPhotosFromServer(nextPage)
						.flatMap(apiResponse -> {

							final SearchCollection<PhotoEntity> photos =
									apiResponse.getResponseBody().getPhotosSearchCollection();

							final Pager pager = photos.getPager();

							// On the last page, later requestNextPage calls do nothing.
							if (pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
								canLoadMore = false;
							}

							Timber.d("<<<>>> photo detail presenter restartableFirst");
							// Liked and subscribed ids from the response set each item's flags,
							// and photoListId ties the items to the first database query.
							final ArrayList<PhotoListItem> newPhotoListItems =
									PhotoListItem.newPhotoListItemList(
											photos.getResults(),
											apiResponse.getResponseBody().getLikedIds(),
											apiResponse.getResponseBody().getSubscribedIds(),
											photoListId);

							int index1;
							int index2;
							// remove the photos that were removed
							for (index1 = 0; index1 < removedPhotoIdList.size(); index1++) {
								for (index2 = 0; index2 < newPhotoListItems.size(); index2++) {

									if (removedPhotoIdList.get(index1) == newPhotoListItems.get(index2).getPhotoId()) {
										newPhotoListItems.remove(index2);
										break;
									}
								}
							}

							// Cleared after every page, so an id only filters the fetch that was
							// running when the photo was removed.
							removedPhotoIdList.clear();

							// Only the put result is emitted; the database query delivers the new
							// rows to the view.
							return DatabaseModule.getStorIOSQLite().put()
									.objects(newPhotoListItems)
									.prepare()
									.asRxObservable();
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, putResults) -> {
					// Don't update view; the database subscription takes care of it.
				}, getOnNetworkErrorAction(null)
		);
	}

	/**
	 * Any pending like or unlike for the same photo is stopped first, so only the latest tap's
	 * request stays active.
	 */
	public void likePhoto(final int position, PhotoListItem photoListItem) {
		if (unlikeRestartableIds.get(photoListItem.getPhotoId()) != null) {
			stop(unlikeRestartableIds.get(photoListItem.getPhotoId()).second);
			unlikeRestartableIds.remove(photoListItem.getPhotoId());
		}

		if (likeRestartableIds.get(photoListItem.getPhotoId()) != null) {
			stop(likeRestartableIds.get(photoListItem.getPhotoId()).second);
			likeRestartableIds.remove(photoListItem.getPhotoId());
		}

		final int restartableId = getDisposableId();
		// On success the item is stored as passed in. On failure it is unliked, redrawn at its
		// position and its pending entry dropped.
		restartableFirst(restartableId,
				() -> ApiClient.getPhotoService().likePhoto(photoListItem.getPhotoId())
						.flatMap(response ->
								DatabaseModule.getStorIOSQLite().put()
										.object(photoListItem)
										.prepare()
										.asRxObservable()
						)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, putResult) -> likeRestartableIds.remove(photoListItem.getPhotoId()),
				getOnNetworkErrorAction(null, (photoDetailActivity, throwable) -> {
					photoListItem.unlikePhoto();
					photoDetailActivity.replacePhotoListItem(position, photoListItem);

					likeRestartableIds.remove(photoListItem.getPhotoId());
				})
		);

		start(restartableId);
		// Added after start(). Success and error callbacks remove the entry and are observed on
		// the main thread, so they run after this call returns.
		likeRestartableIds.put(photoListItem.getPhotoId(), new Pair<>(position, restartableId));
	}

	/**
	 * Mirror of likePhoto with the maps swapped: the error path re-likes the item and redraws it.
	 */
	public void unlikePhoto(final int position, PhotoListItem photoListItem) {
		if (likeRestartableIds.get(photoListItem.getPhotoId()) != null) {
			stop(likeRestartableIds.get(photoListItem.getPhotoId()).second);
			likeRestartableIds.remove(photoListItem.getPhotoId());
		}

		if (unlikeRestartableIds.get(photoListItem.getPhotoId()) != null) {
			stop(unlikeRestartableIds.get(photoListItem.getPhotoId()).second);
			unlikeRestartableIds.remove(photoListItem.getPhotoId());
		}

		final int restartableId = getDisposableId();
		restartableFirst(restartableId,
				() -> ApiClient.getPhotoService().unlikePhoto(photoListItem.getPhotoId())
						.flatMap(response ->
								DatabaseModule.getStorIOSQLite().put()
										.object(photoListItem)
										.prepare()
										.asRxObservable()
						)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, putResult) -> unlikeRestartableIds.remove(photoListItem.getPhotoId()),
				getOnNetworkErrorAction(null, (photoDetailActivity, throwable) -> {
					photoListItem.likePhoto();
					photoDetailActivity.replacePhotoListItem(position, photoListItem);

					unlikeRestartableIds.remove(photoListItem.getPhotoId());
				})
		);

		start(restartableId);
		unlikeRestartableIds.put(photoListItem.getPhotoId(), new Pair<>(position, restartableId));
	}

	public void addSubscription(final int position, PhotoListItem photoListItem) {
		final int restartableId = getDisposableId();
		// Not tracked in the like or unlike maps, so a reload during this request does not reapply
		// the change.
		restartableFirst(restartableId,
				() -> ApiClient.getNotificationService().addSubscription("pic", photoListItem.getPhotoId())
						.flatMap(response -> DatabaseModule.getStorIOSQLite().put()
								.object(photoListItem)
								.prepare()
								.asRxObservable())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, putResult) -> view.onNotificationPrefsChanged(photoListItem.getUser().getUsername(), true),
				getOnNetworkErrorAction(null, (photoDetailActivity, throwable) -> {
					photoListItem.setSubscribed(false);
					photoDetailActivity.replacePhotoListItem(position, photoListItem);
				})
		);
		start(restartableId);
	}

	public void deleteSubscription(final int position, PhotoListItem photoListItem) {
		final int restartableId = getDisposableId();
		restartableFirst(restartableId,
				() -> ApiClient.getNotificationService().deleteSubscription("pic", photoListItem.getPhotoId())
						.flatMap(response -> DatabaseModule.getStorIOSQLite().put()
								.object(photoListItem)
								.prepare()
								.asRxObservable())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, putResult) -> view.onNotificationPrefsChanged(photoListItem.getUser().getUsername(), false),
				getOnNetworkErrorAction(null, (photoDetailActivity, throwable) -> {
					// Restores the subscribed flag the failed delete was meant to clear.
					photoListItem.setSubscribed(true);
					photoDetailActivity.replacePhotoListItem(position, photoListItem);
				})
		);
		start(restartableId);
	}

	public void blockUser(final User user) {
		final int restartableId = getDisposableId();
		restartableFirst(restartableId,
				() ->
						ApiClient.getUserService().updateRelationship(user.getId(), 4)
								.flatMap(response -> {
									user.setRelationshipStatus(4);
									return DatabaseModule.getStorIOSQLite()
											.put().object(user).prepare().asRxObservable();
								})
								.flatMap(putResult ->
										DatabaseModule.getStorIOSQLite()
												.get()
												.numberOfResults()
												.withQuery(
														Query.builder()
																.table("users")
																.where("relationship_status IN (?, ?)")
																.whereArgs(2, 1)
																.build()
												)
												.prepare()
												.asRxObservable())
								.flatMap(it -> {
									// re-save the current user with the new friend count
									final User currentUser = DatabaseModule.getStorIOSQLite()
											.get().object(User.class)
											.withQuery(Query.builder()
													.table("users")
													.where("id = ? ")
													.whereArgs(User.CurrentUser.getUserId())
													.build())
											.prepare().executeAsBlocking();
									// Example: if three stored users have status 1 or 2 after the
									// update, the current user's friends count is set to 3 and
									// saved.
									currentUser.setFriendsCount(it);

									return DatabaseModule.getStorIOSQLite()
											.put()
											.object(currentUser)
											.prepare()
											.asRxObservable();
								})
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()),
				(view, putResult) -> view.onUserBlocked(),
				getOnNetworkErrorAction());

		start(restartableId);
	}

	public void flagAndBlockUser(final User user, final Photo photo) {
		// Two separate restartables start with no ordering between them; each reports to the view
		// on its own.
		flagPhoto(photo);
		blockUser(user);
	}

	public void flagPhoto(Photo photo) {
		final int restartableId = getDisposableId();
		restartableFirst(restartableId,
				() -> Observable.fromCallable(() -> {
					// Runs on the io scheduler. The id is recorded only while a server page fetch
					// is running, so that page does not put the deleted row back.
					if (isFetching()) {
						removedPhotoIdList.add(photo.getId());
					}

					return null;
				})
						.flatMap(ignored -> DatabaseModule.getStorIOSQLite().delete()
								.object(photo)
								.prepare()
								.asRxObservable())
						.flatMap(deleteResult -> ApiClient.getPhotoService().flagPhoto(photo.getId()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, flagPhotoResponse) -> view.onUserBlocked(),
				getOnNetworkErrorAction(null, (view, throwable) ->
						DatabaseModule.getStorIOSQLite().put().object(photo).prepare().executeAsBlocking()));

		// The local row is deleted before the server call. If flagging fails, the row is put back
		// and the error is shown.
		start(restartableId);
	}

	/**
	 * Same delete-then-call order as flagPhoto, but success does nothing on the view.
	 */
	public void deletePhoto(Photo photo) {
		final int restartableId = getDisposableId();
		restartableFirst(restartableId,
				() -> Observable.fromCallable(() -> {
					if (isFetching()) {
						removedPhotoIdList.add(photo.getId());
					}

					return null;
				})
						.flatMap(ignored -> DatabaseModule.getStorIOSQLite().delete()
								.object(photo)
								.prepare()
								.asRxObservable())
						.flatMap(deleteResult -> ApiClient.getPhotoService().deletePhoto(photo.getId()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(view, flagPhotoResponse) -> {
					// nothing
				},
				// The server still has the photo, so its local row is put back.
				getOnNetworkErrorAction(null, (view, throwable) ->
						DatabaseModule.getStorIOSQLite().put().object(photo).prepare().executeAsBlocking()));

		start(restartableId);
	}

	/**
	 * Returns the server response for one page; numbering starts at 1, as nextPage does.
	 */
	protected abstract Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page);

	public void requestNextPage() {
		// Needs every condition: pages remain, no server fetch running, and fetching allowed.
		if (canLoadMore && !isFetching() && shouldFetch) {
			Timber.d("<<<>>> requestNextPage");
			start(FETCH_FROM_SERVER_RESTARTABLE_ID);
		}
	}

	public boolean isFetching() {
		// True while the server restartable's subscription is still active.
		return !isUnsubscribed(PhotoDetailActivityPresenter.FETCH_FROM_SERVER_RESTARTABLE_ID);
	}

	/**
	 * Set before the database restartable starts, since its query reads this field when started.
	 */
	public void setPhotoListId(String photoListId) {
		this.photoListId = photoListId;
	}

	public void setReviewId(long reviewId) {
		this.reviewId = reviewId;
	}

	/**
	 * Also stops the review restartable's automatic first fetch, since it goes through
	 * requestNextPage.
	 */
	public void setShouldFetch(boolean shouldFetch) {
		this.shouldFetch = shouldFetch;
	}

	public void setShowButtons(boolean showButtons) {
		this.showButtons = showButtons;
	}
}
