/*
 * Pages cabin reviews from the server into a list owned by the presenter and passed to the view as
 * adapter data. fetchReviews and refetchReviews reset paging to page 1 and start one of two
 * restartables. The fetch path appends results through addReviews, and the refetch path replaces
 * them through resetReviews. Each response updates nextPage and canLoadMore from its pager.
 * requestNextPage starts another fetch only when neither request is running. Subclasses provide
 * the request and the error logging.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinReviewResponse;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.ui.view.base.CabinReviewListActivity;

public abstract class CabinReviewListActivityPresenter<V extends CabinReviewListActivity>
        extends NetworkingPresenter<V> {


    /**
     * The two restartable ids must differ, since both are registered on the same presenter.
     */
    protected static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    protected static final int REFETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    /**
     * Page to request next: set to 1 by fetch or refetch, and to the current page + 1 after each
     * response.
     */
    protected int nextPage;
    /**
     * Cleared once a response's current page reaches its last page, and set again only by
     * fetchReviews or refetchReviews.
     */
    private boolean canLoadMore;
    /**
     * Final, so each view taken receives the same list instance.
     */
    private final ArrayList<CabinReview> reviews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchReviewsFromServerRestartable();
        registerRefetchReviewsFromServerRestartable();
    }

    @Override
    protected void onTakeView(V view) {
        // The adapter is set before super.onTakeView so it is in place before restartable results
        // are delivered to the view.
        view.setAdapter(reviews);
        super.onTakeView(view);
    }

    protected void fetchReviews() {
        canLoadMore = true;
        nextPage = 1;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public void refetchReviews() {
        canLoadMore = true;
        nextPage = 1;
        // A running fetch is stopped first so a late page cannot be appended after the list is
        // replaced.
        stop(FETCH_FROM_SERVER_RESTARTABLE_ID);
        start(REFETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    protected abstract void logFetchError();

    protected abstract void logRefetchError();

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void requestNextPage() {
        // Both requests must be idle; starting while either is in flight would issue a second
        // request for the same nextPage.
        if (canLoadMore() && isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID) && isUnsubscribed(REFETCH_FROM_SERVER_RESTARTABLE_ID)) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }


    private void registerFetchReviewsFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getReviewsFromServerAndMapObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                CabinReviewListActivity::addReviews,
                getOnNetworkErrorAction(null, (V activity, Throwable throwable) -> {
                    // The error path also hides the progress bar, otherwise it would stay visible
                    // after a failed load.
                    logFetchError();
                    activity.hideProgressBar();
                })
        );
    }

    private void registerRefetchReviewsFromServerRestartable() {
        restartableFirst(REFETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getReviewsFromServerAndMapObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                CabinReviewListActivity::resetReviews,
                getOnNetworkErrorAction(null, (V activity, Throwable throwable) -> {
                    logRefetchError();
                    activity.hideProgressBar();
                }));
    }

    private Observable<ArrayList<CabinReview>> getReviewsFromServerAndMapObservable() {
        return getReviewsFromServerObservable()
                .map(storedValue -> {
                    CabinReviewResponse cabinReviewResponse = storedValue.getResponseBody();
                    Pager pager = cabinReviewResponse.getReviewEntitySearchCollection().getPager();
                    // Example: current page 3 with last page 5 gives nextPage 4 and canLoadMore
                    // stays true; current page 5 gives nextPage 6 and canLoadMore becomes false.
                    nextPage = pager.getCurrentPageNumber() + 1;
                    if (pager.getCurrentPageNumber() >= pager.getLastPageNumber()) {
                        canLoadMore = false;
                    }
                    // The results come with the liked and subscribed review ids from the same
                    // response.
                    return CabinReview.newCabinReviews(
                            cabinReviewResponse.getReviewEntitySearchCollection().getResults(),
                            cabinReviewResponse.getLikedReviewIds(),
                            cabinReviewResponse.getSubscribedReviewIds()
                    );
                });
    }

    /**
     * When this is called, nextPage holds the page to request.
     */
    protected abstract Observable<APIResponse<CabinReviewResponse>> getReviewsFromServerObservable();
}
