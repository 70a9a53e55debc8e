/*
 * Runs a screen showing one review and its replies, loaded in pages through getReviewRepliesBefore
 * with a seconds cursor, plus the like, flag, delete, reply, block and subscription actions.
 * onCreate registers the page fetch under a fixed id; fetchReplies and requestNextPage start it,
 * and each delivered page moves lastReplyEpochSeconds and may clear canLoadMore. The fetch and the
 * per-item actions read source, and some also read review or reviewId, when their request is built
 * rather than when it is registered, so these fields must be set before a start. Each action
 * registers a one-off restartable under an id from getDisposableId() and starts it at once, and
 * several failure handlers undo a model change and redraw it.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.response.ReviewReplyResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ReviewReplyAdapter;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ReviewReplyActivity;

import static rx.android.schedulers.AndroidSchedulers.mainThread;
import static rx.schedulers.Schedulers.io;

public class ReviewReplyActivityPresenter extends NetworkingPresenter<ReviewReplyActivity> {

    /**
     * Fixed id, so requestNextPage, isLoading and both fetchReplies overloads all address the one
     * restartable registered in onCreate.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    /**
     * Sent as the page size and used as the short-page threshold: a page with fewer than 10
     * replies ends paging.
     */
    private static final int PER_PAGE_FETCH_COUNT = 10;

    /**
     * Package-private so the state saver can write them; only these three go into the Bundle,
     * while the cursor, canLoadMore and replies last only as long as this presenter instance.
     */
    Review review;
    ReviewService.Source source;
    long reviewId;
    /**
     * Sent with each page request; both fetchReplies overloads reset it to the current time, and
     * each non-empty page then sets it from its first comment.
     */
    private long lastReplyEpochSeconds;
    private boolean canLoadMore = true;
    /**
     * Filled only through saveData and shown again in onTakeView; it starts empty, so a view taken
     * before any saveData gets an empty list.
     */
    private ArrayList<ChatComment> replies = new ArrayList<ChatComment>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered before the fetchReplies call below can start the same id.
        registerFetchRepliesFromServerRestartable();
        // A review already held when the presenter is created restarts paging from the current
        // time, because the cursor is never saved.
        if (review != null) {
            fetchReplies(review);
        }
    }

    @Override
    protected void onTakeView(ReviewReplyActivity view) {
        // Setting the adapter before super.onTakeView means any page handled afterwards finds a
        // non-null adapter and is appended with addReplies instead of replacing the list.
        if (review != null) {
            view.setAdapter(review, replies);
        }
        super.onTakeView(view);
    }

    /**
     * Starts paging for a known review: the cursor becomes the current time in whole seconds
     * (integer division, so 5,999 ms gives 5), paging is re-enabled, and setReview copies reviewId
     * and source. When offline the state is still reset, but nothing is requested.
     */
    public void fetchReplies(Review review) {
        lastReplyEpochSeconds = System.currentTimeMillis() / 1000;
        canLoadMore = true;
        setReview(review);
        if (isOnline()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    /**
     * Starts paging from a type string and an id before any Review exists; review keeps its old
     * value until the first page arrives and setReview replaces it. reviewType must be non-null
     * because equals is called on it, and an unrecognised type selects SHIP.
     */
    public void fetchReplies(String reviewType, long reviewId) {
        if (reviewType.equals(ReviewService.Source.SHIP.reviewType)) {
            source = ReviewService.Source.SHIP;
        } else if (reviewType.equals(ReviewService.Source.PORT.reviewType)) {
            source = ReviewService.Source.PORT;
        } else if (reviewType.equals(ReviewService.Source.VENUE.reviewType)) {
            source = ReviewService.Source.VENUE;
        } else {
            source = ReviewService.Source.SHIP;
        }

        this.reviewId = reviewId;
        lastReplyEpochSeconds = System.currentTimeMillis() / 1000;
        canLoadMore = true;
        if (isOnline()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    private void registerFetchRepliesFromServerRestartable() {
        // Keeps the requests below from dereferencing a null source; a source set later still
        // applies, because each lambda reads the field when it runs and does not capture it here.
        if (source == null) {
            source = ReviewService.Source.SHIP;
        }
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getReviewService().getReviewRepliesBefore(source.reviewType, reviewId, lastReplyEpochSeconds, PER_PAGE_FETCH_COUNT)
                        .map(response -> {
                            final ReviewReplyResponse responseBody = response.getResponseBody();
                            final List<Long> likedIds = responseBody.getLikedIds();

                            // Runs before observeOn(mainThread()), so review, reviewId and source
                            // are replaced off the main thread with the review carried in every
                            // page response.
                            setReview(Review.newInstance(responseBody));

                            final ArrayList<ChatComment> chatComments = ChatComment.newChatComments(responseBody.getReplyCommentEntities(), likedIds, null);
                            // The handler takes element 0 of the reversed list as the next cursor,
                            // so it is the server's last entry.
                            Collections.reverse(chatComments);
                            return chatComments;
                        })
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, chatComments) -> {
                    // The adapter count is read before this page is added. With getReplyCount() at
                    // 20, the first full page checks 0 < 20 and the second checks 10 < 20, so both
                    // keep paging on. The third page returns 0, and 0 < 10 clears the flag.
                    if (chatComments.size() < PER_PAGE_FETCH_COUNT) {
                        canLoadMore = false;
                    } else if (view.getReplyCountInAdapter() >= review.getReplyCount()) {
                        canLoadMore = false;
                    }

                    // An empty page leaves the cursor where it was; the short-page check above has
                    // already stopped further paging.
                    if (!chatComments.isEmpty()) {
                        ChatComment firstComment = chatComments.get(0);
                        lastReplyEpochSeconds = firstComment.getCreatedDateEpochSeconds();
                    }

                    // The first page for a view without an adapter creates it; every later page is
                    // appended.
                    if (view.getAdapter() == null) {
                        view.setAdapter(review, chatComments);
                    } else {
                        view.addReplies(review, chatComments);
                    }
                },
                getOnNetworkErrorAction(null));
    }

    /**
     * Sends the review passed in, not the field. Success changes nothing here; failure calls
     * review.unlike() and redraws that review in the view.
     */
    public void likeReview(final Review review) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().likeReview(source.reviewType, review.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    review.unlike();
                    view.replaceReview(review);
                }));
        start(restartableId);
    }

    /**
     * Mirror of likeReview: failure calls review.like() and redraws the review.
     */
    public void unlikeReview(final Review review) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().unlikeReview(source.reviewType, review.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    review.like();
                    view.replaceReview(review);
                }));
        start(restartableId);
    }

    /**
     * Chains four steps, each run only after the previous one succeeds: the server relationship
     * update with 4, a local put of the user with status 4, a count of users whose
     * relationship_status is 2 or 1, and a put of the current user with that count as friends
     * count. The view is told only after the last put, and a failure at any step goes to the
     * generic error action without undoing earlier local writes.
     */
    public void blockUser(final User user) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getUserService().updateRelationship(user.getId(), 4)
                        .flatMap(updatePreferenceResponseAPIResponse -> {
                            user.setRelationshipStatus(4);
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .object(user)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .flatMap(putResult -> DatabaseModule.getStorIOSQLite()
                                .get()
                                .numberOfResults()
                                .withQuery(Query.builder()
                                        .table("users")
                                        .where("relationship_status IN (?, ?)")
                                        .whereArgs(2, 1)
                                        .build())
                                .prepare()
                                .asRxObservable())
                        .flatMap(integer -> {
                            // Loaded synchronously inside the chain once the count is known, found
                            // by User.CurrentUser.getUserId().
                            User currentUser = DatabaseModule.getStorIOSQLite()
                                    .get()
                                    .object(User.class)
                                    .withQuery(Query.builder()
                                            .table("users")
                                            .where("id = ? ")
                                            .whereArgs(User.CurrentUser.getUserId())
                                            .build())
                                    .prepare()
                                    .executeAsBlocking();
                            currentUser.setFriendsCount(integer);
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .object(currentUser)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, putResult) -> view.onUserBlocked(),
                getOnNetworkErrorAction()
        );
        start(restartableId);
    }

    /**
     * Uses the review field rather than a parameter, with source.reviewType; the view hears only
     * of success.
     */
    public void flagReview() {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().flagReview(source.reviewType, review.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                    view.onReviewFlagged();
                },
                getOnNetworkErrorAction(null));
        start(restartableId);
    }

    /**
     * Sends source.objectType as the type, where the other review calls send reviewType; the view
     * is told only on success.
     */
    @Deprecated
    public void deleteReview() {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().deleteReview(source.objectType, review.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                    view.onReviewDeleted();
                },
                getOnNetworkErrorAction(null));
        start(restartableId);
    }

    /**
     * index is captured at call time and used only on failure to redraw the reverted reply, so it
     * must still point at that reply when the error arrives.
     */
    public void likeReply(final int index, final ChatComment reply) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().likeReply(source.reviewCommentType, reply.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    reply.unlike();
                    view.replaceReply(index, reply);
                }));
        start(restartableId);
    }

    public void unlikeReply(final int index, final ChatComment reply) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().unlikeReply(source.reviewCommentType, reply.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    reply.like();
                    view.replaceReply(index, reply);
                }));
        start(restartableId);
    }

    /**
     * Failure passes the captured index and the reply to view.restoreReply; success needs no
     * further work.
     */
    public void flagReply(final int index, final ChatComment reply) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().flagReply(source.reviewCommentType, reply.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                },
                getOnNetworkErrorAction(null, (view, throwable) -> view.restoreReply(index, reply)));
        start(restartableId);
    }

    /**
     * Uses reviewId and source.reviewType together with the reply id; failure goes to
     * restoreReply, as in flagReply.
     */
    public void deleteReply(final int index, final ChatComment reply) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().deleteReply(source.reviewType, reviewId, reply.getId())
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, responseBodyAPIResponse) -> {
                },
                getOnNetworkErrorAction(null, (view, throwable) -> view.restoreReply(index, reply)));
        start(restartableId);
    }

    /**
     * reply is the temporary row; its index is looked up when the result comes back, on both
     * outcomes, since earlier replies loaded meanwhile move it.
     */
    public void postReply(final ChatComment reply, final String message) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getReviewService().postReply(source.reviewType, reviewId, message)
                        .map(response -> ChatComment.newInstance(response.getResponseBody().getChatCommentEntity()))
                        .subscribeOn(io())
                        .observeOn(mainThread()),
                (view, chatComment) -> {
                    review.setHasSubscribed(true);
                    // Position is the reply's index in the adapter list plus
                    // ReviewReplyAdapter.getLoadPreviousViewTypeId(); if the temporary row is
                    // gone, indexOf gives -1 and the sum is that value minus one. Success also
                    // marks the review subscribed in the model.
                    view.onReplyPosted(view.getAdapter().getReplies().indexOf(reply) + ReviewReplyAdapter.getLoadPreviousViewTypeId(), chatComment, review);
                },
                getOnNetworkErrorAction(null, (view, throwable) -> view.onPostReplyError(view.getAdapter().getReplies().indexOf(reply) + ReviewReplyAdapter.getLoadPreviousViewTypeId())));
        start(restartableId);
    }

    /**
     * Maps the review's own source, not the field, to a notification type inside the factory, so
     * the mapping is redone whenever the restartable starts. getSource() must be non-null. A
     * source other than PORT, SHIP or VENUE sends a null type, and failure sets hasSubscribed to
     * false and redraws.
     */
    public void addSubscription(final Review review) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> {
                    String type = null;
                    if (review.getSource().equals(ReviewService.Source.PORT)) {
                        type = "review_port";
                    } else if (review.getSource().equals(ReviewService.Source.SHIP)) {
                        type = "review_ship";
                    } else if (review.getSource().equals(ReviewService.Source.VENUE)) {
                        type = "review_venue";
                    }
                    return ApiClient.getNotificationService().addSubscription(type, review.getId())
                            .subscribeOn(io())
                            .observeOn(mainThread());
                },
                (view, responseBodyAPIResponse) -> {
                    view.onNotificationPrefsChanged(review.getUser().getUsername(), true);
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    review.setHasSubscribed(false);
                    view.replaceReview(review);
                }));
        start(restartableId);
    }

    /**
     * Uses the same type mapping as addSubscription. Failure sets hasSubscribed back to true, and
     * success reports false along with the review author's username.
     */
    public void deleteSubscription(final Review review) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> {
                    String type = null;
                    if (review.getSource().equals(ReviewService.Source.PORT)) {
                        type = "review_port";
                    } else if (review.getSource().equals(ReviewService.Source.SHIP)) {
                        type = "review_ship";
                    } else if (review.getSource().equals(ReviewService.Source.VENUE)) {
                        type = "review_venue";
                    }
                    return ApiClient.getNotificationService().deleteSubscription(type, review.getId())
                            .subscribeOn(io())
                            .observeOn(mainThread());
                },
                (view, responseBodyAPIResponse) -> {
                    view.onNotificationPrefsChanged(review.getUser().getUsername(), false);
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    review.setHasSubscribed(true);
                    view.replaceReview(review);
                }));
        start(restartableId);
    }

    /**
     * Does nothing once canLoadMore is cleared; unlike fetchReplies, it does not check
     * connectivity.
     */
    public void requestNextPage() {
        if (canLoadMore()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    /**
     * Stores the given review and list reference as they are, for the next onTakeView.
     */
    public void saveData(Review review, ArrayList<ChatComment> replies) {
        this.review = review;
        this.replies = replies;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * True while the fetch id's subscription is live, as reported by isUnsubscribed.
     */
    public boolean isLoading() {
        return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public Review getReview() {
        return review;
    }

    /**
     * review is assigned first, so a null is still stored; the resulting exception is swallowed
     * and reviewId and source keep their old values. If only getSource threw, reviewId would
     * change and source would not.
     */
    private void setReview(Review review) {
        this.review = review;

        try {
            reviewId = review.getId();
            source = review.getSource();
        } catch (Exception e) {
            //no op
        }
    }

}
