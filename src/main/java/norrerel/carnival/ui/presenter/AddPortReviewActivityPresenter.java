/*
 * Sends a new or edited port review to the review service on an io thread, then on the main thread
 * builds a PortReview from the returned review entity, caches it with DatabaseUtils.cacheItem and
 * passes it to the view's onPostSuccess. Both public methods register their request under the
 * shared POST_REVIEW_RESTARTABLE_ID right before starting it. A failed post is checked for error
 * code 3006, which opens the duplicate-review dialog with the existing review's id. Any other
 * failed post goes to the inherited generic HTTP handler.
 */
package norrerel.carnival.ui.presenter;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.model.database.PortReview;
import norrerel.carnival.ui.presenter.base.AddReviewActivityPresenter;
import norrerel.carnival.ui.view.AddPortReviewActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class AddPortReviewActivityPresenter
    extends AddReviewActivityPresenter<AddPortReviewActivity> {

    /**
     * Fixes the objectType sent with every request from this presenter to the PORT source.
     */
    private final ReviewService.Source source = ReviewService.Source.PORT;

    public AddPortReviewActivityPresenter() {
    }

    @Override
    public void postReview(long id, int rating, String title) {
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () ->
                ApiClient.getReviewService()
                         .postPortReview(source.objectType, id, rating, title)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread()),
            (ui, response) -> {
                PortReview portReview = PortReview.newInstance(response.getResponseBody().getReviewEntity(), false, true);
                DatabaseUtils.cacheItem(portReview);
                ui.onPostSuccess(portReview);
            }, getOnNetworkErrorAction(( ui, throwable) -> {
                try {
                    // The error body is read as a string and parsed as JSON; if the response, its
                    // body or the parse fails, control falls to the catch below.
                    JSONObject errorResponseBody = new JSONObject(throwable.response().errorBody().string());
                    HashMap<String, String> errors = ApiClient.getErrors(errorResponseBody);

                    // 3006: the user has already reviewed this port
                    if(errors.containsKey("3006")){
                        // The id of the review the user already wrote is read from
                        // response.review.id; a missing key throws and also lands in the catch.
                        long reviewId = errorResponseBody.getJSONObject("response").getJSONObject("review").getLong("id");
                        ui.showDuplicateReviewDialog(reviewId);
                    }
                    else{
                        super.handleHttpExceptionGenerically(ui, throwable, errorResponseBody, errors);
                    }
                }
                catch (Exception ex) {
                    // Any failure while reading or parsing the error body, including a missing
                    // review id, ends in the generic dialog built from the original throwable.
                    ui.showGenericErrorDialog(throwable);
                }
                })
            );
        start(POST_REVIEW_RESTARTABLE_ID);
    }

    @Override
    public void updateReview(long reviewId, long shipId, int rating, String title) {
        // Updating reuses the posting restartable id and passes null instead of a custom error
        // action, so no 3006 check is made for edits.
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () ->
                        ApiClient.getReviewService().updatePortReview(source.objectType, reviewId, shipId, rating, title)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                (ui, response) -> {
                    PortReview portReview = PortReview.newInstance(response.getResponseBody().getReviewEntity(), false, true);
                    DatabaseUtils.cacheItem(portReview);
                    ui.onPostSuccess(portReview);
                }, getOnNetworkErrorAction(null)
        );
        start(POST_REVIEW_RESTARTABLE_ID);
    }
}
