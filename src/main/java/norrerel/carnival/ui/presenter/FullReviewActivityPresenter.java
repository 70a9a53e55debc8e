/*
 * Loads one full review from the review service and hands it to FullReviewActivity, and sends
 * like, unlike, flag and reply requests for the review and its replies. The main fetch is
 * registered once in onCreate under a fixed id and is started only when isOnline() is true. Its
 * response is stored in review, with reviewId updated from it, before the view gets it. Each of
 * the other actions registers a restartable under a fresh id from getDisposableId() and starts it
 * at once. All requests run on the io scheduler and deliver on the main thread.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.FullReviewActivity;

public class FullReviewActivityPresenter extends NetworkingPresenter<FullReviewActivity> {
    /**
     * Fixed id of the fetch restartable; isLoading checks the same id.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    /**
     * Saved and restored by the generated state saver, so a restarted fetch asks for the same
     * review.
     */
    @State
    long reviewId;

    @State
    ReviewService.Source source;

    FullReviewResponse review;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registration has to come before any start of this id, because init and fetchReview only
        // start it and do not register it.
        registerFetchFullReviewRestartable();
        // A fetch is started here only when a response is already held; otherwise the first fetch
        // comes from init.
        if (review != null) {
            fetchReview();
        }
    }

    /**
     * The factory reads reviewId when the request is built, so the id must be assigned before
     * fetchReview starts it.
     */
    public void init(long reviewId) {
        this.reviewId = reviewId;
        fetchReview();
    }

    @Override
    protected void onTakeView(FullReviewActivity fullReviewActivity) {
        // A view attached after data has arrived gets the held response at once instead of waiting
        // for a new fetch.
        if (review != null) {
            fullReviewActivity.setAdapter(review);
        }
        super.onTakeView(fullReviewActivity);
    }

    public void fetchReview() {
        // When offline nothing is started, and this method shows no error.
        if (isOnline()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    private void registerFetchFullReviewRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                        () -> ApiClient.getReviewService()
                                .getFullCruiseReview(
                                        reviewId)
                                .map(response -> {
                                            // map runs upstream of observeOn and so on the io
                                            // thread: review and reviewId are written there, and
                                            // the same body then goes to setAdapter on the main
                                            // thread.
                                            FullReviewResponse responseBody = response.getResponseBody();
                                            setReview(responseBody);
                                            return responseBody;
                                        }
                                )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        FullReviewActivity::setAdapter,
                        getOnNetworkErrorAction((v, e) -> v.showGenericErrorDialog(e)));
    }

    public void likeReview(long reviewId) {
        // Each call takes a new id, so several likes can be in flight without replacing one
        // another's restartable.
        int restartableId = getDisposableId();
        // The success and error handlers are empty, so the outcome is not reported to the view.
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .likeReview(ReviewService.Source.SHIP.reviewType, reviewId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, v) -> {
                        },
                        getOnNetworkErrorAction(null, (nonNullView, throwable) -> {
                        }));
        start(restartableId);
    }

    /**
     * Works like likeReview, with a new id each call and empty success and error handlers.
     */
    public void unlikeReview(long reviewId) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .unlikeReview(ReviewService.Source.SHIP.reviewType, reviewId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, response) -> {
                        },
                        getOnNetworkErrorAction(null, (nonNullView, throwable) -> {
                        }));
        start(restartableId);
    }

    public void flagReview() {
        final int restartableId = getDisposableId();
        // The factory reads review.getFullReview() when the request starts, so a review must
        // already be loaded before flagReview is called.
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .flagReview(ReviewService.Source.SHIP.reviewType, review.getFullReview()
                                        .getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, response) -> fullReviewActivity.onReviewFlagged(),
                        getOnNetworkErrorAction(null));
        start(restartableId);
    }

    public void likeReply(ChatComment chatComment) {
        final int restartableId = getDisposableId();
        // Only the error handler does work: it undoes the like on the comment, in the view and in
        // the review's like list.
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .likeReply(ReviewService.Source.SHIP.reviewCommentType, chatComment.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, response) -> {
                        },
                        getOnNetworkErrorAction(null,
                                (nonNullView, throwable) -> {
                                    chatComment.unlike();
                                    nonNullView.replaceReply(chatComment);
                                    // getReview() must be non-null here. The id is boxed with
                                    // Long.valueOf so it is matched as an element value.
                                    getReview().getComments().getMyLikes().remove(Long.valueOf(chatComment.getId()));
                                    nonNullView.refreshViews();
                                }));
        start(restartableId);
    }

    public void unlikeReply(ChatComment chatComment) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .unlikeReply(ReviewService.Source.SHIP.reviewCommentType, chatComment.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, response) -> {
                        },
                        getOnNetworkErrorAction(null,
                                (nonNullView, throwable) -> {
                                    // On failure the unlike is reversed: the comment is liked
                                    // again, its id is added back to myLikes, and the view redraws
                                    // it.
                                    chatComment.like();
                                    getReview().getComments()
                                            .getMyLikes()
                                            .add(Long.valueOf(chatComment.getId()));
                                    nonNullView.replaceReply(chatComment);
                                    nonNullView.refreshViews();
                                }));
        start(restartableId);
    }

    public void flagReply(ChatComment chatComment) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .flagReply(ReviewService.Source.SHIP.reviewCommentType, chatComment.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, response) -> {
                        },
                        getOnNetworkErrorAction(null,
                                (nonNullView, throwable) -> {
                                    // On failure the view is asked to restore the reply.
                                    nonNullView.restoreReply(chatComment);
                                }));
        start(restartableId);
    }

    public void postReply(String comment) {
        final int restartableId = getDisposableId();
        restartableFirst(restartableId,
                        () -> ApiClient.getReviewService()
                                .postReply(ReviewService.Source.SHIP.reviewType, reviewId, comment)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (fullReviewActivity, response) -> {
                            // setHasSubscribed(true) is called on the Review built from the held
                            // response before the posted reply goes to the view, which then
                            // refreshes and scrolls to the bottom.
                            Review.newInstance(getReview()).setHasSubscribed(true);
                            fullReviewActivity.onReplyPosted(response.getResponseBody());
                            fullReviewActivity.refreshViews();
                            fullReviewActivity.scrollDown();
                        },
                        getOnNetworkErrorAction(null,
                                (nonNullView, throwable) -> {
                                    nonNullView.onPostReplyError();
                                }));
        start(restartableId);
    }

    /**
     * Replaces the held response but leaves reviewId unchanged, unlike setReview.
     */
    public void saveData(FullReviewResponse reviewResponse) {
        review = reviewResponse;
    }

    public boolean isLoading() {
        // True while the fetch restartable's subscription is still active.
        return !isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public boolean canLoadMore() {
        return true;
    }

    public FullReviewResponse getReview() {
        return review;
    }

    private void setReview(FullReviewResponse review) {
        this.review = review;
        // reviewId follows the id inside the response, so a later restart of the fetch asks for
        // that review.
        this.reviewId = review.getFullReview()
                .getId();
    }
}
