/*
 * Drives a paged list of one user's ship and port reviews and the actions on each review. Each
 * action registers a restartable under an id and then starts it; the server call is subscribed on
 * the io scheduler and its result or error reaches the attached UserReviewListActivity on the main
 * thread. Paging state lives in nextPage and canLoadMore, which getReviewsObservable advances, and
 * savedReviews holds the list the view's adapter is built from. Only user is kept across
 * recreation; fetchReviews and requestReset set nextPage back to 1 before a first page is loaded.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.response.ShortReviewResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserReviewsResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.UserReviewListActivity;

public class UserReviewListActivityPresenter extends NetworkingPresenter<UserReviewListActivity> {

    /**
     * Fixed ids under which onCreate registers the append load and the reset load.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int REFETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    private static final int PER_PAGE_FETCH_COUNT = 20;

    /**
     * Kept across recreation by the state saver under the key "user"; onCreate uses its presence
     * to reload the list.
     */
    @State User user;
    /**
     * 1-based page number for the next request; set to 1 by fetchReviews and requestReset and
     * incremented each time a response is mapped.
     */
    private int nextPage;
    /**
     * Cleared once both the ship and port pagers report their last page; requestReset is the only
     * place that sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Backing list for the view's adapter, replaced by saveReviews and edited in place by
     * addReview, replaceReview, updateLike, flagReview(int) and deleteReview(int).
     */
    private ArrayList<Review> savedReviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Both restartables are registered before the fetch below so that start can find them by
        // id.
        registerFetchReviewsFromServerRestartable();
        registerRefetchReviewsFromServerRestartable();

        // user is non-null here when state restore filled it in; the list then reloads from page 1
        // because fetchReviews resets nextPage.
        if (user != null) {
            fetchReviews(user);
        }
    }

    public void fetchReviews(User user) {
        // user and nextPage are set before start because getReviewsObservable reads both when the
        // restartable builds its observable.
        this.user = user;
        nextPage = 1;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchReviewsFromServerRestartable() {
        // Append load: the page is handed to addReviews, and a network error hides the progress
        // bar.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                this::getReviewsObservable,
                UserReviewListActivity::addReviews, getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                        userReviewListActivity.hideProgressBar();
                }));
    }

    private void registerRefetchReviewsFromServerRestartable() {
        // Same source as the append load, but the result goes to resetReviews so the whole list is
        // replaced; requestReset uses it after rewinding nextPage.
        restartableFirst(REFETCH_FROM_SERVER_RESTARTABLE_ID,
                this::getReviewsObservable,
                UserReviewListActivity::resetReviews, getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                        userReviewListActivity.hideProgressBar();
                }));
    }

    public Observable<ArrayList<Review>> getReviewsObservable() {
        // user must already be set, since user.getId() is called while the observable is built.
        return ApiClient.getReviewService()
                .getReviews(user.getId(), nextPage, PER_PAGE_FETCH_COUNT)
                .map(apiResponse -> {
                    UserReviewsResponse userReviewsResponse = apiResponse.getResponseBody();
                    // nextPage advances only when a response is mapped, so a failed request leaves
                    // it unchanged and the next requestNextPage asks for the same page again.
                    ++nextPage;
                    ShortReviewResponse shipReviewResponse = userReviewsResponse.getShipReviews();
                    ShortReviewResponse portReviewResponse = userReviewsResponse.getPortReviews();

                    Pager shipReviewPager = shipReviewResponse.getReviewEntitySearchCollection().getPager();
                    Pager portReviewPager = portReviewResponse.getReviewEntitySearchCollection().getPager();

                    // Paging stops only when both sources are at or past their last page. Example:
                    // ship page 2 of 2 with port page 1 of 3 keeps canLoadMore true, because port
                    // still has pages.
                    if (shipReviewPager.getCurrentPageNumber() >= shipReviewPager.getLastPageNumber()
                            && portReviewPager.getCurrentPageNumber() >= portReviewPager.getLastPageNumber()) {
                        canLoadMore = false;
                    }

                    // Ship reviews come first and port reviews are appended; the sort below
                    // interleaves them by date.
                    ArrayList<Review> reviews = Review.newReviews(shipReviewResponse.getReviewEntitySearchCollection(), shipReviewResponse.getLikedReviewIds(), shipReviewResponse.getSubscribedReviewIds());
                    reviews.addAll(Review.newReviews(portReviewResponse.getReviewEntitySearchCollection(), portReviewResponse.getLikedReviewIds(), portReviewResponse.getSubscribedReviewIds()));
                    // Compares r1 against r0, so the order is newest first. Example: r0 created at
                    // 100 and r1 at 200 gives a positive result, which places r1 before r0.
                    Collections.sort(reviews, (r0, r1) -> {
                        Long r0Time = r0.getCreatedDateEpochSeconds();
                        return Long.valueOf(r1.getCreatedDateEpochSeconds()).compareTo(r0Time);
                    });

                    return reviews;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the like using the source's reviewType. Success is ignored; on failure the review
     * object is unliked and handed back to the view at reviewPosition, so the local state returns
     * to not liked.
     */
    public void likeReview(int reviewPosition, Review review) {
        int id = getDisposableId();
        restartableFirst(id,
                () -> ApiClient.getReviewService()
                        .likeReview(review.getSource().reviewType, review.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userReviewListActivity, response) -> {},
                getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                    review.unlike();
                    userReviewListActivity.replaceReview(reviewPosition, review);
                }));
        start(id);
    }

    /**
     * The steps run in order: server relationship update, write of this user's row, a count on
     * users, then a re-put of the current user's row with that count. onUserBlocked runs only if
     * every step succeeds.
     */
    public void blockUser(int reviewPosition, Review review) {
        int id = getDisposableId();
        restartableFirst(id,
                () -> ApiClient.getUserService()
                        .updateRelationship(user.getId(), 4)
                        .flatMap(response -> {
                            // The local user row is changed only after the server accepts the new
                            // relationship status, and the put that follows persists it.
                            user.setRelationshipStatus(4);
                            return DatabaseModule.getStorIOSQLite().put().object(user).prepare().asRxObservable();
                        })
                        .flatMap(r -> DatabaseModule.getStorIOSQLite().get().numberOfResults()
                                .withQuery(Query.builder()
                                        .table("users")
                                        .where("relationship_status IN (?, ?)")
                                        .whereArgs(2, 1)
                                        .build()).prepare().asRxObservable())
                        .flatMap(s -> {
                            // s is the count from the previous step; the current user's row is
                            // loaded synchronously by id so that count can be stored on it and
                            // written back.
                            User currentUser = DatabaseModule.getStorIOSQLite().get()
                                    .object(User.class)
                                    .withQuery(Query.builder()
                                            .table("users")
                                            .where("id = ? ")
                                            .whereArgs(User.CurrentUser.getUserId())
                                            .build())
                                    .prepare()
                                    .executeAsBlocking();
                            currentUser.setFriendsCount(s);
                            return DatabaseModule.getStorIOSQLite().put()
                                    .object(currentUser)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userReviewListActivity, aVoid) -> userReviewListActivity.onUserBlocked(),
                getOnNetworkErrorAction());
        start(id);
    }


    /**
     * Mirror of likeReview: on failure the review is liked again and redrawn at reviewPosition.
     */
    public void unlikeReview(int reviewPosition, Review review) {
        int id = getDisposableId();
        restartableFirst(id,
                () -> ApiClient.getReviewService()
                        .unlikeReview(review.getSource().reviewType, review.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userReviewListActivity, response) -> {},
                getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                    review.like();
                    userReviewListActivity.replaceReview(reviewPosition, review);
                }));
        start(id);
    }

    /**
     * Sends a flag using the source's reviewType; success needs no view update, and on failure the
     * view's restoreReview puts the review back at reviewPosition.
     */
    public void flagReview(int reviewPosition, Review review) {
        int id = getDisposableId();
        restartableFirst(id,
                () -> ApiClient.getReviewService()
                        .flagReview(review.getSource().reviewType, review.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userReviewListActivity, response) -> {},
                getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                    userReviewListActivity.restoreReview(reviewPosition, review);
                }));

        start(id);
    }

    @Deprecated
    public void deleteReview(int reviewPosition, Review review) {
        // Deletes by the source's objectType rather than its reviewType; failure handling matches
        // flagReview.
        int id = getDisposableId();
        restartableFirst(id,
                () -> ApiClient.getReviewService()
                        .deleteReview(review.getSource().objectType, review.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userReviewListActivity, response) -> {},
                getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                    userReviewListActivity.restoreReview(reviewPosition, review);
                }));
        start(id);
    }

    /**
     * Subscribes to notifications for the review, with the event name chosen from its source (SHIP
     * gives "review_ship"); a source other than PORT, SHIP or VENUE leaves it null. Success tells
     * the view the review author's username with true; failure clears hasSubscribed and redraws
     * the review.
     */
    public void
    addSubscription(int reviewPosition, Review review) {
        int id = getDisposableId();
        restartableFirst(id,
                () -> {
                    String eventName = null;
                    if (review.getSource().equals(ReviewService.Source.PORT)) {
                        eventName = "review_port";
                    } else if (review.getSource().equals(ReviewService.Source.SHIP)) {
                        eventName = "review_ship";
                    } else if (review.getSource().equals(ReviewService.Source.VENUE)) {
                        eventName = "review_venue";
                    }
                    return ApiClient.getNotificationService()
                            .addSubscription(eventName, review.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (userReviewListActivity, aVoid) -> userReviewListActivity.onNotificationPrefsChanged(review.getUser().getUsername(), true),
                getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                    review.setHasSubscribed(false);
                    userReviewListActivity.replaceReview(reviewPosition, review);
                }));
        start(id);
    }

    /**
     * Inverse of addSubscription with the same event-name choice: success reports false to
     * onNotificationPrefsChanged, and failure sets hasSubscribed back to true and redraws the
     * review.
     */
    public void deleteSubscription(int reviewPosition, Review review) {
        int id = getDisposableId();
        restartableFirst(id,
                () -> {
                    String eventName = null;
                    if (review.getSource().equals(ReviewService.Source.PORT)) {
                        eventName = "review_port";
                    } else if (review.getSource().equals(ReviewService.Source.SHIP)) {
                        eventName = "review_ship";
                    } else if (review.getSource().equals(ReviewService.Source.VENUE)) {
                        eventName = "review_venue";
                    }
                    return ApiClient.getNotificationService()
                            .deleteSubscription(eventName, review.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (userReviewListActivity, aVoid) -> userReviewListActivity.onNotificationPrefsChanged(review.getUser().getUsername(), false),
                getOnNetworkErrorAction(null, (userReviewListActivity, throwable) -> {
                    review.setHasSubscribed(true);
                    userReviewListActivity.replaceReview(reviewPosition, review);
                }));
        start(id);
    }

    @Override
    protected void onTakeView(UserReviewListActivity userReviewListActivity) {
        // The adapter is given savedReviews before super.onTakeView, so it is in place before the
        // base presenter's attach handling runs.
        userReviewListActivity.setAdapter(savedReviews);
        super.onTakeView(userReviewListActivity);
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Uses nextPage as advanced by the previous response; does nothing once canLoadMore is false.
     */
    public void requestNextPage() {
        if (canLoadMore()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public void requestReset() {
        // Both fields are rewound before start because getReviewsObservable reads nextPage when it
        // is built and can only clear canLoadMore, never set it.
        canLoadMore = true;
        nextPage = 1;
        start(REFETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public void saveReviews(ArrayList<Review> reviews) {
        // Stores the caller's list itself, so later edits here and in the caller act on the same
        // list.
        savedReviews = reviews;
    }

    public void addReview(int reviewPosition, Review review) {
        // Each edit below is skipped when the list is empty; otherwise an index outside the list
        // throws. Example: with 3 reviews, addReview(3, r) appends and addReview(4, r) throws
        // IndexOutOfBoundsException.
        if (!savedReviews.isEmpty()) {
            savedReviews.add(reviewPosition, review);
        }
    }

    public void replaceReview(int reviewPosition, Review review) {
        if (!savedReviews.isEmpty()) {
            savedReviews.set(reviewPosition, review);
        }
    }

    public void updateLike(int reviewPosition, boolean like) {
        // Toggles the stored review in place; no request is sent from here.
        if (!savedReviews.isEmpty()) {
            if (like) {
                savedReviews.get(reviewPosition).like();
            } else {
                savedReviews.get(reviewPosition).unlike();
            }
        }
    }

    public void flagReview(int reviewPosition) {
        if (!savedReviews.isEmpty()) {
            // The review leaves savedReviews before the flag request is sent; a failure only asks
            // the view to restore it.
            flagReview(reviewPosition, savedReviews.remove(reviewPosition));
        }
    }

    public void deleteReview(int reviewPosition) {
        // Same removal-first order as flagReview(int), but it calls the deprecated delete request.
        if (!savedReviews.isEmpty()) {
            deleteReview(reviewPosition, savedReviews.remove(reviewPosition));
        }
    }
}
