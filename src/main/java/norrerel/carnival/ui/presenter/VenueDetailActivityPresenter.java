/*
 * Loads one venue's detail screen from the server, or from the local database when offline, and
 * keeps its photo strip and short review list current. onCreate registers three restartables. The
 * server load caches what it receives and then restarts the photo load so photos are read back
 * from the database. The database load rebuilds the venue and its reviews from stored rows, and
 * the photo load shows the ten newest photos. Venue and review results pass through the fields
 * venue and reviews, which the observables set before the view callbacks read them.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.response.ShortReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.VenueDetailResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.model.database.VenueReview;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.VenueDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

import timber.log.Timber;

public class VenueDetailActivityPresenter extends NetworkingPresenter<VenueDetailActivity> {
    /**
     * Fixed ids for the server, database and photo restartables; onCreate registers all three
     * before any start.
     */
    private static final int FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_DETAIL_FROM_DATABASE_RESTARTABLE_ID = 2;
    private static final int UPDATE_PHOTOS_VIEW_RESTARTABLE_ID = 3;
    /**
     * The only key of the map returned by the server load.
     */
    private static final String PHOTOS_KEY = "PHOTOS_KEY";
    /**
     * Size of the short review list: onReviewAdded trims to it and getReviewsObservable requests
     * this many.
     */
    private static final int REVIEWS_FETCH_COUNT = 3;

    long venueId;
    @State Venue venue;
    /**
     * Null until the first server response decides it through Venue.shouldCacheInfo; once set it
     * is kept, so later loads reuse that first decision.
     */
    @State Boolean shouldCache;
    @State String photoListId;
    /**
     * Current short review list shown by the view; setReviews or a server reload after a flag or
     * delete can replace it wholesale.
     */
    private ArrayList<VenueReview> reviews;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerUpdatePhotosViewRestartable();
        registerFetchVenueDetailFromServerRestartable();
        registerFetchVenueDetailFromDatabaseRestartable();
        // A non-null savedState means the presenter is being recreated, so the server load
        // restarts with whatever venueId and photoListId the fields hold, whether or not the
        // device is online.
        if (savedState != null) {
            start(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public void fetchVenueDetail(long venueId, String photoListId) {
        this.venueId = venueId;
        this.photoListId = photoListId;
        if (isOnline()) {
            start(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID);
        } else {
            start(FETCH_DETAIL_FROM_DATABASE_RESTARTABLE_ID);
        }
    }

    private void registerUpdatePhotosViewRestartable() {
        // Reads this photo list's items newest first and keeps at most ten. Example: 14 stored
        // items become items 0 to 9 through subList, while 6 items pass through unchanged.
        restartableFirst(UPDATE_PHOTOS_VIEW_RESTARTABLE_ID, () ->
                        DatabaseModule.getStorIOSQLite().get()
                                .listOfObjects(PhotoListItem.class)
                                .withQuery(Query.builder()
                                        .table("photo_list_items")
                                        .where("photo_list_id = ?")
                                        .whereArgs(photoListId)
                                        .orderBy("photo_uploaded_date DESC")
                                        .build())
                                .prepare()
                                .asRxObservable()
                                .map(photoListItems -> photoListItems.size() > 10 ? photoListItems.subList(0, 10) : photoListItems)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (venueDetailActivity, photoListItems) -> {
                    // An empty list leaves the view unchanged rather than adding an empty photo
                    // strip.
                    if (!photoListItems.isEmpty()) {
                        venueDetailActivity.addPhotosView(venue, photoListItems);
                    }
                },
                BaseActivity::showGenericErrorDialog);
    }

    private void registerFetchVenueDetailFromDatabaseRestartable() {
        // Loads the venue row by id, then every stored review whose source_id equals that id, and
        // copies the reviews into an ArrayList for the view.
        restartableLatestCache(FETCH_DETAIL_FROM_DATABASE_RESTARTABLE_ID, () ->
                        DatabaseModule.getStorIOSQLite().get()
                                .object(Venue.class)
                                .withQuery(Query.builder()
                                        .table("venues")
                                        .where("id = ?")
                                        .whereArgs(venueId)
                                        .build())
                                .prepare()
                                .asRxObservable()
                                .flatMap(venue ->{
                                    // Set as a side effect so the success callback, which receives
                                    // only the reviews, can hand the venue to the view.
                                    this.venue = venue;
                                    return DatabaseModule.getStorIOSQLite()
                                            .get().listOfObjects(VenueReview.class)
                                            .withQuery(Query.builder()
                                            .table("venue_reviews")
                                            .where("source_id = ?")
                                            .whereArgs(venueId)
                                            .build())
                                            .prepare()
                                            .asRxObservable();
                                })
                                .map(venueReviews -> new ArrayList<>(venueReviews))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (venueDetailActivity, venueReviews) -> venueDetailActivity.onDetailsFetchedIfOffline(venue, venueReviews),
                BaseActivity::showGenericErrorDialog);
    }

    private void registerFetchVenueDetailFromServerRestartable() {
        // subscribeOn comes before map and observeOn after it, so the parsing and cache writes in
        // map run off the main thread and only the result callback runs on it.
        restartableLatestCache(FETCH_DETAIL_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getVenueService()
                        .getVenueDetail(venueId)
                        .subscribeOn(Schedulers.io())
                        .map(apiResponse -> {
                            VenueDetailResponse venueDetailResponse = apiResponse.getResponseBody();
                            venue = Venue.newInstance(venueDetailResponse.getVenueEntity());
                            ArrayList<PhotoListItem> photoListItems = PhotoListItem.newPhotoListItemList(
                                    venueDetailResponse.getPhotosSearchCollection().getResults(), null, null, photoListId);
                            reviews = VenueReview.newVenueReviews(
                                    venueDetailResponse.getReviewResponse().getReviewEntitySearchCollection().getResults(),
                                    venueDetailResponse.getReviewResponse().getLikedReviewIds(),
                                    venueDetailResponse.getReviewResponse().getSubscribedReviewIds());
                            // The cache decision is made once, from the first venue received.
                            // Reviews are stored only when it is true, but the venue and its
                            // photos are stored every time.
                            if (shouldCache == null) {
                                shouldCache = Venue.shouldCacheInfo(venue);
                            }
                            if (shouldCache) {
                                DatabaseUtils.cacheItems(reviews);
                            }
                            DatabaseUtils.cacheItem(venue);
                            DatabaseUtils.cacheItems(photoListItems);
                            // Only the photos travel through the map; venue and reviews reach the
                            // callback through the fields set above.
                            HashMap<String, ArrayList<PhotoListItem>> venuesMap = new HashMap<>();
                            venuesMap.put(PHOTOS_KEY, photoListItems);
                            return venuesMap;
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (venueDetailActivity, venuesMap) -> {
                    venueDetailActivity.onDetailsFetched(venue, reviews, venuesMap.get(PHOTOS_KEY));
                    // Restarting the photo load after the cache writes above lets the view read
                    // the photo strip back from the database.
                    updatePhotosViewFromDatabase();
                }, getOnNetworkErrorAction(null));
    }

    public void onReviewAdded(VenueReview venueReview) {
        int id = getDisposableId();
        // Runs on the main thread. If the new review's id is already in the list, that copy is
        // removed. Otherwise, when the list holds three reviews, the last one is dropped. The new
        // review then goes first. Example: ids [5,7,9] plus 7 gives [7,5,9], and plus 11 gives
        // [11,5,7].
        restartableFirst(id, () -> Observable.just(venueReview)
                        .map(venueReview1 -> {
                            if (!reviews.isEmpty()) {
                                for (int i = 0; i < reviews.size(); i++) {
                                    if (reviews.get(i).getId() == venueReview1.getId()) {
                                        reviews.remove(i);
                                        break;
                                    } else if (reviews.size() == REVIEWS_FETCH_COUNT && i == reviews.size() - 1) {
                                            reviews.remove(reviews.size() - 1);
                                    }
                                }
                            }
                            reviews.add(0, venueReview1);
                            return true;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (venueDetailActivity, aBoolean) -> venueDetailActivity.addReviewsView(venue, reviews),
                (venueDetailActivity, throwable) -> {
                    // Errors are only logged; the view is not told.
                    Timber.e(throwable);
        });

        start(id);
    }

    @Deprecated
    public void deleteReview(int reviewPosition) {
        int id = getDisposableId();
        // The review is removed and the view redrawn at once through the first emitted view,
        // before the server is asked to delete it.
        VenueReview venueReview = reviews.remove(reviewPosition);
        view().take(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(venueDetailActivity -> {
            if (venueDetailActivity != null) {
                venueDetailActivity.addReviewsView(venue, reviews);
            }
        }, throwable -> Timber.e(throwable));

        // After a successful delete, the first three reviews are reloaded from the server and
        // replace the local list; on failure the removed review is reinserted at its old position
        // and redrawn.
        restartableFirst(id,
                () -> ApiClient.getReviewService().deleteReview(ReviewService.Source.VENUE.objectType, venueReview.getId())
                        .flatMap(baseResponseAPIResponse -> getReviewsObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (venueDetailActivity, venueReviews) -> {
                    reviews = venueReviews;
                    venueDetailActivity.addReviewsView(venue, venueReviews);
        }, getOnNetworkErrorAction(null, (venueDetailActivity, throwable) -> {
            reviews.add(reviewPosition, venueReview);
            venueDetailActivity.addReviewsView(venue, reviews);
        }));

        start(id);
    }

    public void flagReview(int reviewPosition) {
        int id = getDisposableId();
        // Same remove-then-redraw order as deleteReview, but the flag uses the VENUE reviewType
        // where delete uses its objectType; success replaces reviews with the server's first page
        // of three.
        VenueReview venueReview = reviews.remove(reviewPosition);
        view().take(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(venueDetailActivity -> {
            if (venueDetailActivity != null) {
                venueDetailActivity.addReviewsView(venue, reviews);
            }
        }, throwable -> Timber.e(throwable));

        restartableFirst(id,
                () -> ApiClient.getReviewService().flagReview(ReviewService.Source.VENUE.reviewType, venueReview.getId())
                        .flatMap(baseResponseAPIResponse -> getReviewsObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (venueDetailActivity, venueReviews) -> {
                    reviews = venueReviews;
                    venueDetailActivity.addReviewsView(venue, venueReviews);
                }, getOnNetworkErrorAction(null, (venueDetailActivity, throwable) -> {
                    // Reinserts at the position it was removed from, which holds only if nothing
                    // else changed the list in between.
                    reviews.add(reviewPosition, venueReview);
                    venueDetailActivity.addReviewsView(venue, reviews);
                }));
        start(id);
    }

    private Observable<ArrayList<VenueReview>> getReviewsObservable() {
        // Always page 1 with REVIEWS_FETCH_COUNT items, keyed by venue.getId(), so venue must be
        // set before this is built.
        return ApiClient.getReviewService()
                .getReviews(ReviewService.Source.VENUE.objectType, venue.getId(), 1, REVIEWS_FETCH_COUNT)
                .map(apiResponse -> {
                    ShortReviewResponse shortReviewResponse = apiResponse.getResponseBody();
                    return VenueReview.newVenueReviews(shortReviewResponse.getReviewEntitySearchCollection().getResults(),
                            shortReviewResponse.getLikedReviewIds(), shortReviewResponse.getSubscribedReviewIds());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setReviews(ArrayList<VenueReview> reviews) {
        // Replaces the list that onReviewAdded and the flag and delete calls later edit in place.
        this.reviews = reviews;
    }

    public String getPhotoListId() {
        return photoListId;
    }

    public long getVenueId() {
        return venueId;
    }

    public Venue getVenue() {
        return venue;
    }

    public void updatePhotosViewFromDatabase() {
        // Restarts the photo restartable, so the photo strip is read again from the database.
        start(UPDATE_PHOTOS_VIEW_RESTARTABLE_ID);
    }
}
