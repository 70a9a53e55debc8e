/*
 * Supplies the cabin category review request to CabinReviewListActivityPresenter, whose
 * fetchReviews() drives the fetch. The category is kept on the presenter so each request can be
 * rebuilt from its ship id and category code. onCreate refetches when a category is already
 * present.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinReviewResponse;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.ui.presenter.base.CabinReviewListActivityPresenter;
import norrerel.carnival.ui.view.CabinCategoryReviewListActivity;

public class CabinCategoryReviewListActivityPresenter extends CabinReviewListActivityPresenter<CabinCategoryReviewListActivity> {

    /**
     * Page size sent with every review request, together with the base class's nextPage.
     */
    private static final int PER_PAGE_FETCH_COUNT = 20;

    CabinCategory cabinCategory;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // A category already set, such as one restored by the state saver, starts a fresh fetch.
        if(cabinCategory != null){
            fetchReviews(cabinCategory);
        }
    }

    public void fetchReviews(CabinCategory cabinCategory) {
        // Assigned before fetchReviews() so the request builder below sees the new category.
        this.cabinCategory = cabinCategory;

        fetchReviews();
    }

    @Override
    protected Observable<APIResponse<CabinReviewResponse>> getReviewsFromServerObservable() {
        return ApiClient.getReviewService()
                .getCabinCategoryReviews(cabinCategory.getShipId(), cabinCategory.getCategoryCode(), nextPage, PER_PAGE_FETCH_COUNT)
                .subscribeOn(Schedulers.io());
    }

    @Override
    protected void logFetchError() {
        // The category is checked first so toString is never called on null.
        if(cabinCategory != null){
            String message = "Fetching Cabin Reviews -- " + cabinCategory.toString();
        }
    }

    @Override
    protected void logRefetchError() {
        if(cabinCategory != null){
            String message = "Re-fetching Cabin Reviews -- " + cabinCategory.toString();
        }
    }
}
