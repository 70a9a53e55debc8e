/*
 * Shows the reviews of a ship, port or venue. When online it fetches them page by page from the
 * server, with an optional keyword filter. When offline it loads them all from the matching local
 * table. Server pages may be cached locally, depending on a per-source decision taken on the first
 * page. Each per-review action runs under a fresh restartable ID, and its error handler rolls back
 * the row in the view. savedReviews mirrors the list so it can be handed back to a new view. The
 * source fields are saved and restored by the StateSaver, which lets onCreate resume a fetch.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.response.ShortReviewResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.PortReview;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.model.database.VenueReview;
import norrerel.carnival.ui.presenter.base.UserActionPresenter;
import norrerel.carnival.ui.view.ReviewListActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class ReviewListActivityPresenter extends UserActionPresenter<ReviewListActivity> {

    /**
     * The three list-loading restartables use fixed IDs. Per-review actions take new IDs from
     * getDisposableId instead.
     */
    private static final int PER_PAGE_FETCH_COUNT = 20;
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int REFETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 3;

    /**
     * The 1-based page requested next. It is set to 1 on a new fetch or reset and advanced from
     * the server's pager.
     */
    private int nextPage;
    /**
     * Cleared when the last server page arrives or after a database load. Only requestReset sets
     * it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * These fields are package-private so the StateSaver can read and write them. keyword is not
     * among the saved fields.
     */
    ReviewService.Source source;
    Long sourceId;
    String sourceName;
    String sourceSlug;
    String keyword;
    /**
     * Null until the first server page decides whether this source is cached. The decision is then
     * reused for later pages.
     */
    Boolean shouldCache;
    private ArrayList<Review> savedReviews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        registerFetchReviewsFromServerRestartable();
        registerRefetchReviewsFromServerRestartable();
        registerFetchFromDatabaseRestartable();
        // Resumes only when all four source fields were restored, since the observables read them.
        if(sourceSlug != null && sourceId != null && source != null && sourceName != null)
            fetchReviews(sourceSlug, sourceId, source, sourceName);
    }

    /**
     * This overload leaves keyword unchanged, so a filter set earlier still applies.
     */
    public void fetchReviews(String sourceSlug, Long sourceId, ReviewService.Source source, String sourceName) {
        this.sourceSlug = sourceSlug;
        this.sourceId = sourceId;
        this.source = source;
        this.sourceName = sourceName;
        nextPage = 1;
        // Offline, the database restartable loads the whole stored list at once instead of a page.
        if(isOnline())
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        else
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    /**
     * Like the four-argument overload, with the search text: when it is not empty, only the reviews
     * that contain it are fetched, page by page.
     */
    public void fetchReviews(String sourceSlug, Long sourceId, ReviewService.Source source, String sourceName, String keyword) {
        // The fields are set before start because the server observable reads them when it is
        // built.
        this.keyword = keyword;
        this.sourceSlug = sourceSlug;
        this.sourceId = sourceId;
        this.source = source;
        this.sourceName = sourceName;
        nextPage = 1;
        if(isOnline())
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        else
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    private void registerFetchReviewsFromServerRestartable() {
        // Appends each server page. On a network error it only hides the progress bar.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getReviewsFromServerObservable().observeOn(AndroidSchedulers.mainThread()),
                ReviewListActivity::addReviews,
                getOnNetworkErrorAction(null, (v, e) -> {
                    v.hideProgressBar();
                }));
    }

    private void registerRefetchReviewsFromServerRestartable() {
        // Runs the same server query as the fetch, but resetReviews replaces the list.
        // requestReset sets nextPage to 1 before starting it.
        restartableFirst(REFETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getReviewsFromServerObservable().observeOn(AndroidSchedulers.mainThread()),
                ReviewListActivity::resetReviews,
                getOnNetworkErrorAction(null, (v, e) -> {
                    v.hideProgressBar();
                }));
    }

    private void registerFetchFromDatabaseRestartable() {
        restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> getReviewsFromDatabaseObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (v, reviews) -> { canLoadMore = false; v.disableSwipeToRefresh(); v.addReviews(reviews); },
                BaseActivity::showGenericErrorDialog);
    }

    public Observable<ArrayList<Review>> getReviewsFromServerObservable() {
        // An empty or null keyword uses the plain endpoint. Otherwise the filtered endpoint is
        // used. The map step runs on the IO scheduler.
        return (TextUtils.isEmpty(keyword) ? ApiClient.getReviewService().getReviews(source.objectType, sourceId, nextPage ,PER_PAGE_FETCH_COUNT)
                : ApiClient.getReviewService().getFilteredReviews(source.objectType, sourceId, nextPage, PER_PAGE_FETCH_COUNT, keyword))
                .map(r -> {
                    ShortReviewResponse apiResponse = r.getResponseBody();
                    Pager meta = apiResponse.getReviewEntitySearchCollection().getPager();
                    // For example, a pager with current page 3 and last page 5 sets nextPage to 4
                    // and leaves canLoadMore as it is. Current page 5 of 5 turns canLoadMore off.
                    nextPage = meta.getCurrentPageNumber() + 1;
                    if(meta.getCurrentPageNumber() >= meta.getLastPageNumber())
                        canLoadMore = false;
                    ArrayList<Review> reviews = Review.newReviews(apiResponse.getReviewEntitySearchCollection(), apiResponse.getLikedReviewIds(), apiResponse.getSubscribedReviewIds());
                    if(this.shouldCache == null) {
                        // Ships and ports decide by slug and venues by id. Any other type is never
                        // cached.
                        if (source.objectType.equals(ReviewService.Source.SHIP.objectType))
                            shouldCache = CruiseShip.shouldCacheInfo(sourceSlug);
                        else if (source.objectType.equals(ReviewService.Source.PORT.objectType))
                            shouldCache = Port.shouldCacheInfo(sourceSlug);
                        else if(source.objectType.equals(ReviewService.Source.VENUE.objectType)) {
                            shouldCache = Venue.shouldCacheInfo(sourceId);
                        } else {
                            shouldCache = false;
                        }
                    }
                    // Unboxing is safe here because the branch above always assigns a value when
                    // the field is null.
                    if(shouldCache)
                        DatabaseUtils.cacheItems(reviews);

                    return reviews;
                }).subscribeOn(Schedulers.io());
    }

    private Observable<List<Review>> getReviewsFromDatabaseObservable() {
        // Each source type reads its own table, newest first. The map copies the rows into an
        // ArrayList typed for Review.
        if(source.objectType.equals(ReviewService.Source.SHIP.objectType)) {
            return DatabaseModule.getStorIOSQLite().get()
                    .listOfObjects(ShipReview.class)
                    .withQuery(Query.builder()
                            .table("ship_reviews")
                            .where("source_id = ?")
                            .whereArgs(sourceId)
                            .orderBy("created_date DESC")
                            .build())
                    .prepare().asRxObservable().map(shipReviews -> new ArrayList<>(shipReviews));
        } else if(source.objectType.equals(ReviewService.Source.PORT.objectType)) {
            return DatabaseModule.getStorIOSQLite().get()
                    .listOfObjects(PortReview.class)
                    .withQuery(Query.builder()
                            .table("port_reviews")
                            .where("source_id = ?")
                            .whereArgs(sourceId)
                            .orderBy("created_date DESC")
                            .build())
                    .prepare().asRxObservable().map((portReviews) -> new ArrayList<>(portReviews));
        } else if(source.objectType.equals(ReviewService.Source.VENUE.objectType)) {
            return DatabaseModule.getStorIOSQLite().get()
                    .listOfObjects(VenueReview.class)
                    .withQuery(Query.builder()
                            .table("venue_reviews")
                            .where("source_id = ?")
                            .whereArgs(sourceId)
                            .orderBy("created_date DESC")
                            .build())
                    .prepare().asRxObservable().map((venueReviews) -> new ArrayList<>(venueReviews));
        }
        // An unknown source type yields an empty list.
        return Observable.just(Collections.emptyList());
    }

    public void addSubscription(int position, Review review) {
        // A new ID for each call lets several actions run at once.
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> {
                    String reviewType = null;
                    // A source outside the three types leaves reviewType null.
                    if(source.equals(ReviewService.Source.PORT)) reviewType = "review_port";
                    else if(source.equals(ReviewService.Source.SHIP)) reviewType = "review_ship";
					else if (source.equals(ReviewService.Source.VENUE)) reviewType = "review_venue";

                    return ApiClient.getNotificationService().addSubscription(reviewType, review.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                } ,
                (v, ret) -> {
                    // On success the view is told that notifications for the review author are now
                    // on.
                    v.onNotificationPrefsChanged(review.getUser().getUsername(), true);
                },
                getOnNetworkErrorAction(null, (v, e) -> {
                    // On failure the subscribed flag is set back to false and the row is redrawn.
                    review.setHasSubscribed(false);
                    v.replaceReview(position, review);
                }));
        start(nextId);
    }

    public void deleteSubscription(int position, Review review) {
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> {
                    String reviewType = null;
                    if(source.equals(ReviewService.Source.PORT)) reviewType = "review_port";
                    else if(source.equals(ReviewService.Source.SHIP)) reviewType = "review_ship";
					else if (source.equals(ReviewService.Source.VENUE)) reviewType = "review_venue";

                    return ApiClient.getNotificationService().deleteSubscription(reviewType, review.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                } ,
                (v, ret) -> {
                    v.onNotificationPrefsChanged(review.getUser().getUsername(), false);
                },
                getOnNetworkErrorAction(null, (v, e) -> {
                    // On failure the subscribed flag is restored to true and the row is redrawn.
                    review.setHasSubscribed(true);
                    v.replaceReview(position, review);
                }));
        start(nextId);
    }

    public void likeReview(int position, Review review) {
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> ApiClient.getReviewService().likeReview(source.reviewType, review.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                , (v, r) -> {},
                getOnNetworkErrorAction(null, (v, e) -> {
                    // A successful like needs no further step. A failure undoes the like on the
                    // review and redraws the row.
                    review.unlike();
                    v.replaceReview(position, review);
                }));
        start(nextId);
    }

    public void unlikeReview(int position, Review review) {
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> ApiClient.getReviewService().unlikeReview(source.reviewType, review.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                , (v, r) -> {},
                getOnNetworkErrorAction(null, (v, e) -> {
                    // A failed unlike re-applies the like and redraws the row.
                    review.like();
                    v.replaceReview(position, review);
                }));
        start(nextId);
    }

    public void blockUser(User user) {
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> ApiClient.getUserService().updateRelationship(user.getId(), 4)
                .flatMap(r -> {
                    user.setRelationshipStatus(4);
                    return DatabaseModule.getStorIOSQLite().put().object(user).prepare().asRxObservable();
                })
                .flatMap(r -> DatabaseModule.getStorIOSQLite().get()
                    .numberOfResults()
                    .withQuery(Query.builder()
                            .table("users")
                            .where("relationship_status IN (?, ?)")
                            .whereArgs(2, 1)
                            .build())
                        .prepare().asRxObservable())

                .flatMap(c -> {
                    // This read runs synchronously inside the chain, before the count is written.
                    User currentUser = DatabaseModule.getStorIOSQLite().get().object(User.class)
                            .withQuery(Query.builder()
                                    .table("users")
                                    .where("id = ? ")
                                    .whereArgs(User.CurrentUser.getUserId())
                                    .build())
                            .prepare().executeAsBlocking();
                    currentUser.setFriendsCount(c);

                    return DatabaseModule.getStorIOSQLite().put().object(currentUser).prepare().asRxObservable();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (v, u) -> {
                    v.onUserBlocked();
                }, getOnNetworkErrorAction());
        start(nextId);
    }

    public void flagReview(int position, Review review) {
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> ApiClient.getReviewService().flagReview(source.reviewType, review.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , (v, r) -> {},
                getOnNetworkErrorAction(null, (v, e) -> {
                    // If flagging fails, the review removed from the list is put back at its
                    // position.
                    v.restoreReview(position, review);
                }));
        start(nextId);
    }

    @Deprecated
    public void deleteReview(int position, Review review) {
        int nextId = getDisposableId();
        restartableFirst(nextId,
                () -> ApiClient.getReviewService().deleteReview(source.objectType, review.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , (v, r) -> {},
                getOnNetworkErrorAction(null, (v, e) -> {
                    v.restoreReview(position, review);
                }));
        start(nextId);
    }

    @Override
    protected void onTakeView(ReviewListActivity view) {
        // The adapter is given the saved list before the base class handles the new view.
        view.setReviewListAdapter(savedReviews, source);
        super.onTakeView(view);
    }

    public boolean canLoadMore() {
        // More pages can be loaded only while online, and never after a database load.
        return canLoadMore && isOnline();
    }

    public void requestNextPage() {
        // A new page request starts only when the fetch restartable is not already running, so one
        // page is not requested twice.
        if(canLoadMore() && isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID))
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public void requestReset() {
        // Paging starts again from page 1.
        canLoadMore = true;
        nextPage = 1;
        start(REFETCH_FROM_SERVER_RESTARTABLE_ID);
    }


    public ReviewService.Source getSource() {
        return source;
    }

    public void saveReviews(ArrayList<Review> reviews) {
        // Keeps the caller's list itself, so later edits here and in the caller affect the same
        // list.
        savedReviews = reviews;
    }

    public void addReview(int position, Review r) {
        // The mirror is edited only when it holds reviews. A position outside the list throws from
        // ArrayList.
        if(!savedReviews.isEmpty())
            savedReviews.add(position, r);
    }

    public void setReviewLike(int position, boolean like) {
        if(!savedReviews.isEmpty())
            if (like)
                savedReviews.get(position).like();
            else
                savedReviews.get(position).unlike();

    }

    public void replaceReview(int position, Review r) {
        if(!savedReviews.isEmpty())
            savedReviews.set(position, r);
    }

    public void flagReview(int position) {
        // The review is removed locally first and then flagged on the server. The error path puts
        // it back.
        if(!savedReviews.isEmpty())
            flagReview(position, savedReviews.remove(position));

    }

    public void deleteReview(int position) {
        if(!savedReviews.isEmpty())
            deleteReview(position, savedReviews.remove(position));
    }
}
