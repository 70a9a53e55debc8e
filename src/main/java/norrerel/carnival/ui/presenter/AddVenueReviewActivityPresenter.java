/*
 * Sends a new or edited venue review to the review service on an io thread, then on the main
 * thread builds a VenueReview from the returned entity, caches it and passes it to the view's
 * onPostSuccess. Both methods register under POST_REVIEW_RESTARTABLE_ID and start it at once. A
 * failed post with error code 3006 opens the duplicate-review dialog with the existing review's
 * id. Other failed posts go to the inherited generic handler. A failure while parsing the error
 * body shows the generic error dialog instead.
 */
package norrerel.carnival.ui.presenter;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.model.database.VenueReview;
import norrerel.carnival.ui.presenter.base.AddReviewActivityPresenter;
import norrerel.carnival.ui.view.AddVenueReviewActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class AddVenueReviewActivityPresenter
    extends AddReviewActivityPresenter<AddVenueReviewActivity> {

    /**
     * Fixes the objectType sent with every request from this presenter to the VENUE source.
     */
    private final ReviewService.Source source = ReviewService.Source.VENUE;
    /**
     * Declaring this constant hides the inherited field of the same name, so every reference in
     * this class uses the value 1.
     */
    protected static final int POST_REVIEW_RESTARTABLE_ID = 1;

    public AddVenueReviewActivityPresenter() {
    }

    @Override
    public void postReview(long id, int rating, String title) {
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () ->
                ApiClient.getReviewService()
                         .postVenueReview(source.objectType, id, rating, title)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread()),
            (ui, response) -> {
                VenueReview venueReview = VenueReview.newInstance(response.getResponseBody().getReviewEntity(), false, true);
                DatabaseUtils.cacheItem(venueReview);

                ui.onPostSuccess(venueReview);
            }, getOnNetworkErrorAction(( ui, throwable) -> {
                try {
                    // The error body is parsed as JSON; a missing body or invalid JSON throws and
                    // reaches the catch below.
                    JSONObject errorResponseBody = new JSONObject(throwable.response().errorBody().string());
                    HashMap<String, String> errors = ApiClient.getErrors(errorResponseBody);

                    // 3006: the user has already reviewed this venue
                    if(errors.containsKey("3006")){
                        // The existing review's id comes from response.review.id; if that path is
                        // absent the exception goes to the catch.
                        long reviewId = errorResponseBody.getJSONObject("response").getJSONObject("review").getLong("id");
                        ui.showDuplicateReviewDialog(reviewId);
                    }
                    else{
                        super.handleHttpExceptionGenerically(ui, throwable, errorResponseBody, errors);
                    }
                }
                catch (Exception ex) {
                    ui.showGenericErrorDialog(throwable);
                }})
            );
        start(POST_REVIEW_RESTARTABLE_ID);
    }

    @Override
    public void updateReview(long reviewId, long venueId, int rating, String title) {
        // Edits reuse the posting restartable id and pass null for the custom error action, so no
        // duplicate-review check happens here.
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () ->
                        ApiClient.getReviewService().updateVenueReview(source.objectType, reviewId, venueId, rating, title)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                (ui, response) -> {
                    VenueReview venueReview = VenueReview.newInstance(response.getResponseBody().getReviewEntity(), false, true);
                    DatabaseUtils.cacheItem(venueReview);
                    ui.onPostSuccess(venueReview);
                }, getOnNetworkErrorAction(null)
        );
        start(POST_REVIEW_RESTARTABLE_ID);
    }
}
