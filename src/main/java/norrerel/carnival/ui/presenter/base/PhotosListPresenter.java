/*
 * Presents a paged grid of photos. Each page comes from a server call that the subclass supplies,
 * is written into the local photo_list_items table, and reaches the view through StorIO database
 * observables that re-emit when that table changes. onCreate registers six restartables under the
 * ID constants, and the public methods only start or stop them. The callbacks read and update
 * nextPage, canLoadMore, isFetching and the filter fields, which together decide whether another
 * page is requested. Once the review or list-id queries return rows, they stop the normal fetches
 * and turn paging off. photoListId and reviewId must be set before a database restartable starts,
 * because its query captures them at start.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.base.PhotosListFragment;

import timber.log.Timber;

public abstract class PhotosListPresenter<V extends PhotosListFragment> extends NetworkingPresenter<V> {

    /**
     * Set when the inner server request is subscribed, and cleared on success, on error and on
     * unsubscribe. requestNextPage will not start another page while it is true.
     */
    protected boolean isFetching;

    /**
     * Filter fields. If venueId is non-zero or either slug is non-empty, the database replay skips
     * cached rows and the server success handler advances nextPage itself. refreshFromServer
     * clears all of them.
     */
    public Long venueId = 0L;
    public String cruiseShipSlug, portSlug, selectedTag;

    /**
     * Starts at 1. It is set by the database replay (from the cached row count), advanced by the
     * server success handler while a filter is set, and is reset to 1 by refetch and refresh.
     */
    protected int nextPage = 1;
    /**
     * Cleared when the pager reports the last page, or when a review or list-id query finds rows.
     * Only refetch and refresh set it back to true.
     */
    protected boolean canLoadMore = true;
    /**
     * Used only to turn the cached row count into a page number. It is not passed to
     * getPhotosFromServer.
     */
    public static final int PHOTOS_PER_PAGE = 60;

    /**
     * Each restartable is registered under one of these distinct IDs in onCreate. start and stop
     * refer to them, and subclasses can too, since the constants are protected.
     */
    protected static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    protected static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    protected static final int REFETCH_RESTARTABLE_ID = 3;
    protected static final int REFRESH_FROM_SERVER_RESTARTABLE_ID = 6;
    protected static final int FETCH_REVIEW_PHOTOS_FROM_DATABASE_RESTARTABLE_ID = 4;
    protected static final int FETCH_PHOTO_LIST_ID_FROM_DATABASE_RESTARTABLE_ID = 5;

    // Saved and restored by PhotosListPresenter$$StateSaver
    String photoListId;

    /**
     * Used as the argument of the review_id query. It stays 0 until setReviewId is called.
     */
    long reviewId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        // Every ID must be registered here before any start or stop call uses it. requestReset,
        // refreshFromServer and requestNextPage depend on these registrations.
        registerFetchPhotosFromDatabaseRestartable();
        registerFetchReviewPhotosFromDatabaseRestartable();
        registerFetchPhotosFromServerRestartable();
        registerRefetchPhotosFromServerRestartable();
        registerFetchPhotoListIdFromDatabase();
        registerRefreshFromServerRestartable();
    }

    private void registerFetchPhotosFromDatabaseRestartable() {
        restartableReplay(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> getFetchPhotosFromDatabaseObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, photos) -> {
                    // Cached rows are shown only when no venue, ship or port filter is set. An
                    // empty result leaves both the view and nextPage unchanged.
                    if (!photos.isEmpty() && venueId == 0 && TextUtils.isEmpty(cruiseShipSlug) && TextUtils.isEmpty(portSlug)) {
                        Timber.d("<<<>>>! setting photos from DB");
                        // Worked example of the page derivation that follows: 120 rows give
                        // round(2.0)+1 = 3, 90 rows give round(1.5)+1 = 3, and 20 rows give
                        // round(0.33)+1 = 1. A partly filled page is rounded to the nearest whole
                        // page.
                        view.setPhotos(new ArrayList<>(photos));
                        // Derive the next page to request from the number of cached photos
                        nextPage = (int) Math.round(((double)photos.size() / PHOTOS_PER_PAGE)) + 1;
                    }
                },
                (view, throwable) -> {
                    // A database error shows the generic dialog and hides the spinner; nextPage is
                    // left as it was.
                    view.showGenericErrorDialog(throwable);
                    view.hideProgressBar();
                }
        );
    }

    private void registerFetchReviewPhotosFromDatabaseRestartable() {
        // Only the first emission reaches the handler. Later table changes do not run it again.
        restartableFirst(FETCH_REVIEW_PHOTOS_FROM_DATABASE_RESTARTABLE_ID,
                () -> getFetchReviewPhotosFromDatabaseObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, photos) -> {
                    // Review rows take over the list. Both general fetches are stopped and
                    // canLoadMore is cleared, so later requestNextPage calls do nothing. An empty
                    // result changes nothing.
                    if (!photos.isEmpty()) {
                        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
                        stop(FETCH_FROM_DATABASE_RESTARTABLE_ID);
                        canLoadMore = false;
                        Timber.d("<<<>>>! setting review ??? photos from DB");
                        view.setPhotos(new ArrayList<>(photos));
                        view.hideProgressBar();
                        view.hideEmptyStateView();
                    }
                },
                (view, throwable) -> {
                    view.showGenericErrorDialog(throwable);
                    view.hideProgressBar();
                }
        );
    }

    private void registerFetchPhotoListIdFromDatabase() {
        // The newest emission is cached and re-delivered to a view that reattaches. This queries
        // the same photo_list_id rows as the database replay but ignores the filters, and it ends
        // paging once rows exist.
        restartableLatestCache(FETCH_PHOTO_LIST_ID_FROM_DATABASE_RESTARTABLE_ID,
                () -> getFetchReviewPhotoListIdFromDatabase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, photos) -> {
                    if (!photos.isEmpty()) {
                        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
                        stop(FETCH_FROM_DATABASE_RESTARTABLE_ID);
                        canLoadMore = false;
                        Timber.d("<<<>>>! setting photos from photoListId :( DB");
                        view.setPhotos(new ArrayList<>(photos));
                        view.hideProgressBar();
                        view.hideEmptyStateView();
                    }
                },
                (view, throwable) -> {
                    view.showGenericErrorDialog(throwable);
                    view.hideProgressBar();
                }
        );
    }

    private void registerFetchPhotosFromServerRestartable() {
        restartableFirst(
                FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> Observable.just(
                        getPhotosFromServer(nextPage))
                        .flatMap(apiResponseObservable -> {
                            isFetching = true;
                            return apiResponseObservable;
                        })
                        .flatMap(response -> {
                            SearchCollection<PhotoEntity> searchCollection = response.getResponseBody().getPhotosSearchCollection();
                            Pager pager = searchCollection.getPager();
                            // If current page equals to last page, nextPage call should be prevented
                            if (pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
                                canLoadMore = false;
                            }
                            // photoListId is passed in with the liked and subscribed IDs when the
                            // items are built. The view is not updated here; the new rows reach it
                            // through the database observables.
                            ArrayList<PhotoListItem> photoListItems = PhotoListItem.newPhotoListItemList(searchCollection.getResults(),
                                    response.getResponseBody().getLikedIds(), response.getResponseBody().getSubscribedIds(), photoListId);
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(photoListItems)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(() -> isFetching = false),
                (view, photoListItemPutResults) -> {
                    isFetching = false;
                    // An empty first page means there are no photos at all, so the empty state is
                    // shown. An empty later page is ignored.
                    if (photoListItemPutResults.results().size() == 0 && nextPage == 1) {
                        view.showEmptyStateView();
                    }
                    // Without a filter, nextPage is not advanced here; the database replay
                    // recomputes it from the row count. With a filter the replay skips that step,
                    // so the page is advanced here instead.
                    if (venueId != 0 || !TextUtils.isEmpty(cruiseShipSlug) || !TextUtils.isEmpty(portSlug)) {
                        nextPage++;
                    }
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    // Whatever the base network-error handling does, this extra action clears
                    // isFetching so a later requestNextPage can retry.
                    isFetching = false;
                    view.hideProgressBar();
                }));
    }

    /**
     * Deletes every cached row of the current photoListId, then resets paging and restarts the
     * database replay. When online, it also starts the server fetch for page 1.
     */
    private void registerRefetchPhotosFromServerRestartable() {
        restartableFirst(
                REFETCH_RESTARTABLE_ID,
                () -> getFetchPhotosFromDatabaseObservable()
                        .flatMap(photoListItems -> DatabaseModule.getStorIOSQLite()
                                .delete()
                                .objects(photoListItems)
                                .prepare()
                                .asRxObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, photoListItemDeleteResults) -> {
                    // The reset must come before the fetches start, because the server restartable
                    // reads nextPage when it starts.
                    nextPage = 1;
                    canLoadMore = true;
                    Timber.d("<<<>>> 2");
                    // The database replay is restarted here because requestReset stopped it before
                    // this ran.
                    start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
                    if (isOnline()) {
                        Timber.d("<<<>>> fetchPhotos from presenter 1");
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                getOnNetworkErrorAction(null, (view, throwable) -> view.hideProgressBar())
        );
    }

    /**
     * Performs the same delete and reset as refetch, but does not restart the database replay,
     * because refreshFromServer never stops it.
     */
    private void registerRefreshFromServerRestartable() {
        restartableFirst(
                REFRESH_FROM_SERVER_RESTARTABLE_ID,
                () -> getFetchPhotosFromDatabaseObservable()
                        .flatMap(photoListItems -> DatabaseModule.getStorIOSQLite()
                                .delete()
                                .objects(photoListItems)
                                .prepare()
                                .asRxObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, photoListItemDeleteResults) -> {
                    // As in refetch, the reset comes before start so that the server request asks
                    // for page 1.
                    nextPage = 1;
                    canLoadMore = true;
                    if (isOnline()) {
                        Timber.d("<<<>>> fetchPhotos from presenter 2");
                        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
                    }
                },
                getOnNetworkErrorAction(null, (view, throwable) -> view.hideProgressBar()));
    }

    public void requestReset() {
        // Both fetches are stopped before REFETCH deletes the cached rows; its success handler
        // starts them again.
        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
        stop(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(REFETCH_RESTARTABLE_ID);
    }

    public void refreshFromServer() {
        // The filters are cleared before the refresh starts. From then on the database replay
        // shows cached rows again, and the server success handler no longer advances nextPage.
        venueId = 0L;
        cruiseShipSlug = null;
        portSlug = null;
        selectedTag = null;
        start(REFRESH_FROM_SERVER_RESTARTABLE_ID);
    }

    public void requestNextPage() {
        // Calls are ignored while a page is in flight or after the last page, so at most one page
        // request runs at a time.
        if (canLoadMore() && !isFetching) {
            Timber.d("<<<>>> requestNextPage");
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public String getPhotoListId() {
        return photoListId;
    }

    public void setPhotoListId(String photoListId) {
        // Set-once: while a non-empty id is held, later calls are ignored and the list cannot be
        // switched to another id.
        if (TextUtils.isEmpty(this.photoListId)) {
            this.photoListId = photoListId;
        }
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * The subclass returns the request for a page number that starts at 1. The response body must
     * hold a photos search collection with a pager, which the fetch chain reads.
     */
    protected abstract Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page);

    private Observable<List<PhotoListItem>> getFetchPhotosFromDatabaseObservable() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(PhotoListItem.class)
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("photo_list_id = ?")
                        .whereArgs(photoListId)
                        .orderBy("photo_uploaded_date DESC")
                        .build())
                .prepare()
                .asRxObservable();
    }

    /**
     * Selects by review_id rather than by list id, with the newest uploads first.
     */
    private Observable<List<PhotoListItem>> getFetchReviewPhotosFromDatabaseObservable() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(PhotoListItem.class)
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("review_id = ?")
                        .whereArgs(reviewId)
                        .orderBy("photo_uploaded_date DESC")
                        .build())
                .prepare()
                .asRxObservable();
    }

    /**
     * Runs the same query as getFetchPhotosFromDatabaseObservable: this list's rows, newest first.
     */
    private Observable<List<PhotoListItem>> getFetchReviewPhotoListIdFromDatabase() {
        return DatabaseModule.getStorIOSQLite()
                .get()
                .listOfObjects(PhotoListItem.class)
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("photo_list_id = ?")
                        .whereArgs(photoListId)
                        .orderBy("photo_uploaded_date DESC")
                        .build())
                .prepare()
                .asRxObservable();
    }
}
