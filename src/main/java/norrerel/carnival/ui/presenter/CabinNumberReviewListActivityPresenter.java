/*
 * Loads paged reviews for one cabin, using the paging flow of the base review-list presenter.
 * fetchReviews(CabinNumber) records the cabin and starts the base fetch, which asks this class for
 * the server observable. cabinNumber is a @State field, so when the presenter is recreated
 * onCreate restarts the fetch for the saved cabin.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.CabinReviewResponse;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.presenter.base.CabinReviewListActivityPresenter;
import norrerel.carnival.ui.view.CabinNumberReviewListActivity;

public class CabinNumberReviewListActivityPresenter extends CabinReviewListActivityPresenter<CabinNumberReviewListActivity> {

    private static final int PER_PAGE_FETCH_COUNT = 20;

    @State CabinNumber cabinNumber;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // A null cabinNumber means no cabin was saved, so nothing is fetched until fetchReviews is
        // called.
        if (cabinNumber != null) {
            fetchReviews(cabinNumber);
        }
    }

    public void fetchReviews(CabinNumber cabinNumber) {
        this.cabinNumber = cabinNumber;
        fetchReviews();
    }

    /**
     * Reads cabinNumber and the base class's nextPage each time the request is built, so
     * cabinNumber must be set first. Every request asks for 20 reviews on the io scheduler.
     */
    @Override protected Observable<APIResponse<CabinReviewResponse>> getReviewsFromServerObservable() {
        return ApiClient.getReviewService()
                .getCabinNumberReviews(cabinNumber.getShipId(), cabinNumber.getNumber(), nextPage, PER_PAGE_FETCH_COUNT)
                .subscribeOn(Schedulers.io());
    }

    @Override protected void logFetchError() {
        String cabinReviewString = "";

        if (cabinNumber != null) {
            cabinReviewString += " -- " + cabinNumber.toString();
        }
    }

    @Override protected void logRefetchError() {
        String cabinReviewString = "";

        if (cabinNumber != null) {
            cabinReviewString += " -- " + cabinNumber.toString();
        }
    }

}
