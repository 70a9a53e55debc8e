/*
 * Posts or edits a ship review, which may be tied to one of the user's cruises. setCruise or
 * setCruiseId records the cruise first, and its id is sent with each request. On success, a held
 * Cruise object is marked added and cached, then the returned ShipReview is cached and given to
 * the view. When a post fails with anything but the duplicate-review code 3006, the held cruise is
 * cleared, so a later attempt starts without one. cruise and cruiseId are @State fields kept
 * across recreation.
 */
package norrerel.carnival.ui.presenter;

import java.util.HashMap;

import org.json.JSONObject;

import com.evernote.android.state.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.ui.presenter.base.AddReviewActivityPresenter;
import norrerel.carnival.ui.view.AddShipReviewActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class AddShipReviewActivityPresenter
    extends AddReviewActivityPresenter<AddShipReviewActivity> {

    /**
     * Fixes the objectType sent with every request from this presenter to the SHIP source.
     */
    private final ReviewService.Source source = ReviewService.Source.SHIP;

    @State
    Cruise cruise;

    @State
    long cruiseId = -1L;

    public AddShipReviewActivityPresenter() {
        super();
    }

    @Override
    public void postReview(long id, int rating, String title) {
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () ->
                ApiClient.getReviewService()
                         .postShipReview(source.objectType, id, rating, title, cruiseId)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread()),
            (ui, response) -> {
                // Only a full Cruise object is saved locally; a cruise chosen through setCruiseId
                // alone is sent to the server but not cached.
                if(cruise != null)
                    saveUserCruiseToDatabase(cruise);

                ShipReview shipReview = ShipReview.newInstance(response.getResponseBody().getReviewEntity(), null, false, true);
                DatabaseUtils.cacheItem(shipReview);

                ui.onPostSuccess(shipReview);
            }, getOnNetworkErrorAction((ui, throwable) -> {
                try {
                    JSONObject errorResponseBody = new JSONObject(throwable.response().errorBody().string());
                    HashMap<String, String> errors = ApiClient.getErrors(errorResponseBody);
                    // 3006: the user has already reviewed this ship
                    if(errors.containsKey("3006")){
                        long reviewId = errorResponseBody.getJSONObject("response").getJSONObject("review").getLong("id");
                        ui.showDuplicateReviewDialog(reviewId);
                    }
                    else {
                        // The cruise is cleared before generic handling, so the user must pick it
                        // again on retry.
                        clearCruise();
                        handleHttpExceptionGenerically(ui, throwable, errorResponseBody, errors);
                    }
                }
                catch (Exception ex) {
                    // A failure while parsing the error body clears the cruise just like a
                    // non-duplicate error.
                    clearCruise();
                    ui.showGenericErrorDialog(throwable);
                }}));

        start(POST_REVIEW_RESTARTABLE_ID);
    }

    @Override
    public void updateReview(long reviewId, long shipId, int rating, String title) {
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () ->
                        ApiClient.getReviewService().updateShipReview(source.objectType, reviewId, shipId, rating, title, cruiseId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                (ui, response) -> {
                    if(cruise != null)
                        saveUserCruiseToDatabase(cruise);

                    ShipReview shipReview = ShipReview.newInstance(response.getResponseBody().getReviewEntity(), null, false, true);
                    DatabaseUtils.cacheItem(shipReview);
                    ui.onPostSuccess(shipReview);
                }, getOnNetworkErrorAction(null, (ui, throwable) -> clearCruise())
        );
        start(POST_REVIEW_RESTARTABLE_ID);
    }

    public void setCruise(Cruise cruise) {
        // Clearing first and then setting both fields leaves cruiseId equal to the given cruise's
        // id.
        clearCruise();
        this.cruise = cruise;
        setCruiseId(cruise.getId());
    }

    public void setCruiseId(long id) {
        this.cruiseId = id;
    }

    public boolean hasCruiseId() {return cruiseId != -1;}

    public void clearCruise() {
        this.cruise = null;
        this.cruiseId = -1L;
    }

    private void saveUserCruiseToDatabase(Cruise userCruise) {
        // The passed object itself is marked added before it is cached, so the stored row carries
        // the added flag.
        userCruise.setAdded(true);
        DatabaseUtils.cacheItem(userCruise);
    }
}
