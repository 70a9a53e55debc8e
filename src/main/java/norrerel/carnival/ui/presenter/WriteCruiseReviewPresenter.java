/*
 * Presenter for the cruise review screen. It loads the in-progress review and the user's cabin
 * from the local StorIO SQLite store by reviewId. It loads rating weights from the API, saving
 * them locally, or from the database when offline, and saves default weights if the request fails.
 * It computes the weighted overall rating and uploads photos that were never uploaded, one after
 * another. It then posts the review with its ship, port and venue sections as JSON strings and, on
 * success, sends a finish call for each photo. onCreate registers the fetch restartables,
 * init(reviewId) starts them, and onTakeView supplies the activity that several methods read.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.ProgressRequestBody;
import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.response.ReviewPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.ReviewWeightsResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.ReviewWeights;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.writecruisereview.WriteCruiseReviewActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.FileUtils;
import norrerel.carnival.utils.IdGenerator;

import timber.log.Timber;

/**
 * Restartables are registered under the integer ids below and run with start(id), so each query
 * must be registered before its id is started.
 */
public class WriteCruiseReviewPresenter extends NetworkingPresenter<WriteCruiseReviewActivity> {

    /**
     * Each restartable id must be unique, or start would run the wrong registered query.
     */
    private static final int FETCH_WEIGHTS_RESTARTABLE_ID = 1;
    private static final int FETCH_REVIEW_RESTARTABLE_ID = 2;
    private static final int FETCH_WEIGHTS_FROM_DATABASE_RESTARTABLE_ID = 3;
    private static final int POST_REVIEW_RESTARTABLE_ID = 4;
    private static final int PICS_FINISH_RESTARTABLE_ID = 5;
    private static final int FETCH_USER_CABIN_RESTARTABLE_ID = 6;

    /**
     * In-progress review as last loaded or saved; the user-cabin callback only updates it when it
     * is non-null.
     */
    private WriteCruiseReview review;
    private ReviewWeights weights;
    /**
     * Set in onTakeView; picsFinish, getFinishPhotoObservable and getOverallRating read through
     * it, so a view must have been taken before they run.
     */
    private WriteCruiseReviewActivity activity;
    /**
     * Holds the offline photo upload chain so its onCompleted can unsubscribe it and clear the
     * field.
     */
    Subscription subscription;
    /**
     * These two lists are filled only by the Photo overload of getPhotoObservable, one entry per
     * finished upload.
     */
    final ArrayList<Photo> uploadedPhotoList = new ArrayList<>();
    final ArrayList<PhotoListItem> photoListItems = new ArrayList<>();
    /**
     * The same id is the query argument for rollcall_id in write_cruise_review and for cruise_id
     * in user_cabins.
     */
    private long reviewId;

    /**
     * Registers four of the restartables so that init can start them; the posting restartable is
     * registered later, inside postReview.
     */
    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchReview();
        registerFetchReviewWeightsFromDatabase();
        registerFetchReviewWeightsRestartable();
        registerFetchUserCabinRestartable();
    }

    public void init(long reviewId) {
        // Stored before any start call, because the query factories read reviewId when they run.
        this.reviewId = reviewId;
        fetchReviewFromDb();
        fetchUserCabin();
        // Weights come from the network when online; otherwise the last weights saved locally are
        // used.
        if (isOnline()) {
            fetchWeights();
        } else {
            fetchWeightsFromDatabase();
        }
    }


    @Override protected void onTakeView(WriteCruiseReviewActivity view) {
        super.onTakeView(view);
        this.activity = view;
    }

    /**
     * Save reviewInProgress
     */
    public void saveReviewToDatabase(WriteCruiseReview inProgress) {
        // The field is replaced even with null, but only a non-null review is written. Write
        // errors are only logged. The write ends before this returns, so the read that onResume
        // starts after a section's result finds the review as that result left it.
        this.review = inProgress;
        if (inProgress != null) {
            DatabaseModule.getStorIOSQLite().put()
                .object(inProgress)
                .prepare()
                .asRxObservable()
                .toBlocking()
                .subscribe(putResult -> {
                }, throwable -> {
                    Timber.e(throwable);
                });
        }
    }

    /**
     * A null response body is skipped, so nothing is written and the stored weights stay
     * unchanged.
     */
    public void saveWeightsToDatabase(ReviewWeightsResponse response) {
        if (response != null) {
            ReviewWeights weights = new ReviewWeights(response);
            saveWeightsToDatabase(weights);
        }
    }

    /**
     * Unlike saveReviewToDatabase, this write runs on the io scheduler and returns before it
     * finishes; errors are only logged.
     */
    public void saveWeightsToDatabase(ReviewWeights response) {
        DatabaseModule.getStorIOSQLite().put()
            .object(response)
            .prepare()
            .asRxObservable()
            .subscribeOn(Schedulers.io())
            .subscribe(putResult -> {
            }, throwable -> {
                Timber.e(throwable);
            });
    }

    /**
     * Get review from database
     */
    public void fetchReviewFromDb() {
        // Runs the query registered in registerFetchReview for the current reviewId.
        start(FETCH_REVIEW_RESTARTABLE_ID);
    }

    public void fetchWeightsFromDatabase() {
        start(FETCH_WEIGHTS_FROM_DATABASE_RESTARTABLE_ID);
    }

    /**
     * Reads the review whose rollcall_id equals reviewId, stores it in the field, and delivers it
     * to the view's setReviewInProgress on the main thread.
     */
    private void registerFetchReview() {
        restartableFirst(FETCH_REVIEW_RESTARTABLE_ID, () -> {
                return DatabaseModule.getStorIOSQLite()
                    .get()
                    .object(WriteCruiseReview.class)
                    .withQuery(Query.builder().table("write_cruise_review")
                        .where("rollcall_id = ?")
                        .whereArgs(reviewId).build())
                    .prepare()
                    .asRxObservable()
                    .map(reviewInProgress -> {
                        // This map runs on the io thread set by subscribeOn, so the field is
                        // written before the result reaches the main thread.
                        setReview(reviewInProgress);
                        return review;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            },
            WriteCruiseReviewActivity::setReviewInProgress);

    }

    private void fetchUserCabin() {
        start(FETCH_USER_CABIN_RESTARTABLE_ID);
    }

    /**
     * The cabin query starts alongside the review query in init. If the cabin arrives before the
     * review field is set, the cabin number is not applied. Errors from the query are ignored by
     * the empty handler.
     */
    private void registerFetchUserCabinRestartable() {
        restartableLatestCache(FETCH_USER_CABIN_RESTARTABLE_ID, () -> {
            return DatabaseModule.getStorIOSQLite()
                .get()
                .object(UserCabin.class)
                .withQuery(Query.builder().table("user_cabins")
                    .where("cruise_id = ?")
                    .whereArgs(reviewId)
                    .build())
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        }, (writeCruiseReviewActivity, userCabin) -> {
            // Copies the cabin number into the review and writes it back at once, so the stored
            // review carries the cabin.
            if ((userCabin != null) && (review != null)) {
                review.setCabinNumber(userCabin.getCabinNumber());
                saveReviewToDatabase(review);
            }
        }, (writeCruiseReviewActivity, throwable) -> {
        });
    }

    //This is called to get the saved weights from database
    private void registerFetchReviewWeightsFromDatabase() {
        // Weights are read from the single row with id 1, kept in the field, and passed to the
        // view's setWeights.
        restartableFirst(FETCH_WEIGHTS_FROM_DATABASE_RESTARTABLE_ID,
            () -> DatabaseModule.getStorIOSQLite()
                .get()
                .object(ReviewWeights.class)
                .withQuery(Query.builder().table("review_weights_table")
                    .where("id = ?").whereArgs(1).build())
                .prepare()
                .asRxObservable().map(weights -> {
                    setWeights(weights);
                    return weights;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            WriteCruiseReviewActivity::setWeights);

    }

    /**
     * Does nothing when offline; init starts the database read itself in that case.
     */
    public void fetchWeights() {
        if (isOnline()) {
            start(FETCH_WEIGHTS_RESTARTABLE_ID);
        }
    }

    /**
     * Network weights are saved locally and then passed to the view. On a network error only the
     * default weights are written, and the view is not given them here.
     */
    private void registerFetchReviewWeightsRestartable() {
        restartableFirst(FETCH_WEIGHTS_RESTARTABLE_ID,
            () -> ApiClient.getReviewService()
                .getReviewWeights()
                .map(reviewWeightsResponseAPIResponse -> {
                    // getResponseBody may be null; the save then skips it, but the null is still
                    // passed on to the view.
                    final ReviewWeightsResponse response = reviewWeightsResponseAPIResponse
                        .getResponseBody();
                    saveWeightsToDatabase(response);
                    return response;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
            WriteCruiseReviewActivity::setWeights,
            getOnNetworkErrorAction((writeCruiseReviewActivity, apiError) -> {
                //If weights can't be fetched from network then save the default weights
                getDefaultWeights();
            }));
    }

    /**
     * The same literals appear in getOverallRating. The three rated-ports weights are for one,
     * two, and more than two rated ports. The result is only written to the database; neither the
     * field nor the view gets it.
     */
    public void getDefaultWeights() {
        ReviewWeights weights = new ReviewWeights();
        weights.setPortWeight(0.35);
        weights.setActivityWeight(0.20);
        weights.setServiceWeight(0.40);
        weights.setEmbarkWeight(0.05);
        weights.setRatedPortsWeightOne(0.15);
        weights.setRatedPortsWeightTwo(0.25);
        weights.setRatedPortsWeightMoreThanTwo(0.35);
        saveWeightsToDatabase(weights);

    }

    public void setReview(WriteCruiseReview review) {
        this.review = review;
    }

    public void setWeights(ReviewWeights weights) {
        this.weights = weights;
    }

    /**
     * Builds one finish call per photo in the view's review and runs them in order through concat.
     * An error hides the dialog and stops the remaining calls; success only logs. It relies on
     * submittedId, which postReview's success handler sets first.
     */
    public void picsFinish() {
        List<Observable<?>> uploadPhotosRequests = new ArrayList<>();
        ArrayList<PhotoListItem> photoListItems = activity.getReviewInProgress()
            .getPhotoListItems();
        for (PhotoListItem photoListItem : photoListItems) {
            uploadPhotosRequests.add(getFinishPhotoObservable(photoListItem));
        }
        Observable<?> uploadJobs = Observable.concat(
            Observable.from(uploadPhotosRequests));

        uploadJobs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
                @Override public void onCompleted() {
                    Timber.d("Pics Finish Success");
                }

                @Override public void onError(Throwable e) {
                    Timber.e(e, "Photo Upload Failed");
                    getView().hideDialog();
                }

                @Override public void onNext(Object o) {
                }
            });
    }

    /**
     * A photo with a positive port id is finished as a port photo, with the id sent as a string;
     * otherwise it is finished with the photo's cabin number. Both calls use the review's
     * submittedId.
     */
    private Observable getFinishPhotoObservable(PhotoListItem photoListItem) {
        Photo photo = photoListItem.getPhoto();
        if (photo.getPortId() > 0) {
            return ApiClient.getPhotoService()
                .uploadPortPhotoFinish(activity.getReviewInProgress().getSubmittedId(),
                    photo.getId(), photo.getTitle(), photo.getTag(),
                    String.valueOf(photo.getPortId()));
        } else {
            return ApiClient.getPhotoService()
                .uploadPhotoFinish(activity.getReviewInProgress().getSubmittedId(),
                    photo.getId(), photo.getTitle(), photo.getTag(),
                    photoListItem.getPhoto().getCabinNumber());
        }
    }

    private Observable getPhotoObservable(PhotoListItem photoListItem) {
        Photo photo = photoListItem.getPhoto();
        ProgressRequestBody body = getRequestBody(photo);
        // The finish calls send the photo's id, so it takes the id the server gave the upload.
        return ApiClient.getPhotoService().uploadPhotoStart(body).map(response -> {
            // Only the first entry of the returned pics list is read; the map emits null, which
            // the subscribers ignore.
            photo.setId(response.getResponseBody().getPics().get(0).getId());
            return null;
        });
    }

    /**
     * The restartable is registered again on every call with a lambda that captures this review,
     * cruise and flag, and is then started. getCabinNumber and getShipTip must be non-null, since
     * isEmpty is called on them.
     */
    public void postReview(final WriteCruiseReview review, Cruise cruise,
        boolean sendNotification) {
        restartableFirst(POST_REVIEW_RESTARTABLE_ID, () -> {
            // Empty cabin number and ship tip are sent as null rather than as empty strings.
            String cabinNumber =
                review.getCabinNumber().isEmpty() ? null : review.getCabinNumber();
            String tipString = review.getShipTip().isEmpty() ? null : review.getShipTip();
            return ApiClient.getReviewService()
                .postFullCruiseReview(review.getOverallRating(),
                    cruise.getCruiseShip().getId(), String.valueOf(cruise.getId()),
                    review.getTitle(), review.getReviewSummary(), tipString,
                    sendNotification ? 1 : 0, cabinNumber, review.getNumberOfCruises(),
                    review.getTravelingParty(), getShipAttributesString(review),
                    getPortReviewsString(review), getVenueReviewsString(review))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        }, (writeCruiseReviewActivity, submittedReview) -> {
            // Order matters: submittedId is stored on the view's review before picsFinish, whose
            // finish calls read it.
            DatabaseUtils.cacheItem(review);
            ReviewPostResponse reviewPostResponse = submittedReview.getResponseBody();
            writeCruiseReviewActivity.getReviewInProgress()
                .setSubmittedId(reviewPostResponse.getReviewEntity().getId());
            writeCruiseReviewActivity.hideDialog();
            writeCruiseReviewActivity.onPostSuccess(reviewPostResponse, sendNotification);
            picsFinish();
        }, getOnNetworkErrorAction((writeCruiseReviewActivity, apiError) -> {
            // The error body is parsed as JSON into field errors. Any exception, such as a missing
            // response or malformed JSON, shows the generic error dialog instead.
            try {
                writeCruiseReviewActivity.onPostFailed(ApiClient
                    .getErrors(new JSONObject(apiError.response().errorBody().string())),
                    sendNotification);
            } catch (Exception e) {
                writeCruiseReviewActivity.showGenericErrorDialog(e);
            }
        }));
        start(POST_REVIEW_RESTARTABLE_ID);

    }

    /**
     * Builds one JSON object per ship attribute with ship_attribute_id, comment and rating. A
     * JSONException is logged and yields an empty string instead of an array.
     */
    private String getShipAttributesString(WriteCruiseReview review) {
        try {
            JSONArray shipAttributesArray = new JSONArray();
            JSONObject shipAttributesObject_1 = new JSONObject();
            shipAttributesObject_1.put("ship_attribute_id", 10);
            shipAttributesObject_1.put("comment", review.getEmbarkationComment());
            shipAttributesObject_1.put("rating", review.getEmbarkationRating());

            JSONObject shipAttributesObject_2 = new JSONObject();
            shipAttributesObject_2.put("ship_attribute_id", 2);
            shipAttributesObject_2.put("comment", review.getFoodDrinkComment());
            shipAttributesObject_2.put("rating", review.getFoodDrinkRating());

            JSONObject shipAttributesObject_3 = new JSONObject();
            shipAttributesObject_3.put("ship_attribute_id", 7);
            shipAttributesObject_3.put("comment", review.getOnboardActivitiesComment());
            shipAttributesObject_3.put("rating", review.getOnboardActivitiesRating());

            // Entertainment and children's programs are sent only when rated above zero. Because
            // they are added here, before the fixed objects, they come first in the array, for
            // example 5, 6, 10, 2, 7, 4, 1, 3, 11.
            if (review.getEntertainmentRating() > 0) {
                JSONObject shipAttributesObject_4 = new JSONObject();
                shipAttributesObject_4.put("ship_attribute_id", 5);
                shipAttributesObject_4.put("comment", review.getEntertainmentComment());
                shipAttributesObject_4.put("rating", review.getEntertainmentRating());
                shipAttributesArray.put(shipAttributesObject_4);
            }

            if (review.getChildrensProgramsRating() > 0) {
                JSONObject shipAttributesObject_5 = new JSONObject();
                shipAttributesObject_5.put("ship_attribute_id", 6);
                shipAttributesObject_5.put("comment", review.getChildrensProgramsComment());
                shipAttributesObject_5.put("rating", review.getChildrensProgramsRating());
                shipAttributesArray.put(shipAttributesObject_5);
            }
            JSONObject shipAttributesObject_6 = new JSONObject();
            shipAttributesObject_6.put("ship_attribute_id", 4);
            shipAttributesObject_6.put("comment", review.getServiceStaffComment());
            shipAttributesObject_6.put("rating", review.getServiceStaffRating());

            JSONObject shipAttributesObject_7 = new JSONObject();
            shipAttributesObject_7.put("ship_attribute_id", 1);
            shipAttributesObject_7.put("comment", review.getShipDesignCleanlinessComment());
            shipAttributesObject_7.put("rating", review.getShipDesignCleanlinessRating());

            JSONObject shipAttributesObject_8 = new JSONObject();
            shipAttributesObject_8.put("ship_attribute_id", 3);
            // The cabin comment key is left out when the comment is null or empty; the rating is
            // always sent.
            if (!TextUtils.isEmpty(review.getCabinRatingComment())) {
                shipAttributesObject_8.put("comment", review.getCabinRatingComment());
            }
            shipAttributesObject_8.put("rating", review.getCabinRating());

            JSONObject shipAttributesObject_9 = new JSONObject();
            shipAttributesObject_9.put("ship_attribute_id", 11);
            shipAttributesObject_9.put("comment", review.getDisembarkationComment());
            shipAttributesObject_9.put("rating", review.getDisembarkationRating());

            // Fixed attributes are appended in this order after any optional ones.
            shipAttributesArray.put(shipAttributesObject_1);
            shipAttributesArray.put(shipAttributesObject_2);
            shipAttributesArray.put(shipAttributesObject_3);
            shipAttributesArray.put(shipAttributesObject_6);
            shipAttributesArray.put(shipAttributesObject_7);
            shipAttributesArray.put(shipAttributesObject_8);
            shipAttributesArray.put(shipAttributesObject_9);

            return shipAttributesArray.toString();
        } catch (JSONException e1) {
            Timber.e(e1);
            return "";
        }
    }

    /**
     * Only ports rated above zero are sent, keyed by port id. With none rated the result is "[]",
     * not null. getPortReviews must not be null.
     */
    private String getPortReviewsString(WriteCruiseReview review) {
        JSONArray portReviewArray = new JSONArray();
        try {
            for (WritePortReview portReview : review.getPortReviews()) {
                if (portReview.getRating() > 0) {
                    JSONObject portReviewObj = new JSONObject();
                    portReviewObj.put("port", portReview.getId());
                    portReviewObj.put("comment", portReview.getComment());
                    portReviewObj.put("rating", portReview.getRating());
                    portReviewArray.put(portReviewObj);
                }
            }
            return portReviewArray.toString();
        } catch (JSONException e) {
            Timber.e(e);
            return "";
        }
    }

    /**
     * Unlike ports, a null or empty venue list yields null, and every venue is sent whatever its
     * rating.
     */
    private String getVenueReviewsString(WriteCruiseReview review) {
        if (review.getVenueReviews() == null || review.getVenueReviews().isEmpty()) {
            return null;
        }
        JSONArray venueReviewArray = new JSONArray();
        try {
            for (WriteVenueReview venueReview : review.getVenueReviews()) {
                JSONObject venueReviewObj = new JSONObject();
                venueReviewObj.put("ship_feature_id", venueReview.getId());
                venueReviewObj.put("comment", venueReview.getComment());
                venueReviewObj.put("rating", venueReview.getRating());
                venueReviewArray.put(venueReviewObj);
            }
            return venueReviewArray.toString();
        } catch (JSONException e) {
            Timber.e(e);
            return "";
        }
    }

    /**
     * Weighted average of four sections: ports, service, activities and embarkation. Each weight
     * is divided by the sum of the weights of the sections that were counted, and the result is
     * rounded to one decimal. The result is stored on the review, and the activity is asked to
     * save it.
     */
    public double getOverallRating(WriteCruiseReview review) {

        double overallRating;

        double portReviewCount = 0;
        double totalPortValue = 0;

        List<WritePortReview> reviews = review.getPortReviews();
        for (WritePortReview portReview : reviews) {
            if (portReview.getRating() > 0) {
                portReviewCount++;
                totalPortValue += portReview.getRating();
            }
        }

        /**
         * Category weights
         */
        double portsWeight = 0.35;
        double overallWeights = 0;
        double serviceWeight = 0.40;
        double activityWeight = 0.20;
        final double embarkWeight = 0.05;

        double ratedPortWeight = 0;
        double averagePortValue = 0;

        // Ports count only when at least one port is rated above zero; otherwise the ports term is
        // zero and its weight is not in overallWeights.
        if (portReviewCount > 0) {
            if (portReviewCount == 1) {
                ratedPortWeight = 0.15;
            } else if (portReviewCount == 2) {
                ratedPortWeight = 0.25;
            } else if (portReviewCount > 2) {
                ratedPortWeight = 0.35;
            }
            // Only true for one or two rated ports; with three or more the defaults stay
            // unchanged.
            if (ratedPortWeight < 0.35) {
                //Unused port weight goes one third to activities and two thirds to service
                double factoredTenSubteactedPortWeight = (0.35 - ratedPortWeight) * 100;
                // Example with one rated port: the leftover is 20, so activity is 0.20 + 20/3/100,
                // about 0.2667, and service is 0.40 + 40/3/100, about 0.5333. Ports become 0.15,
                // and the four weights still sum to 1.0.
                activityWeight = 0.20 + ((float) (Math.round(factoredTenSubteactedPortWeight)) / 3)
                    / 100;
                serviceWeight =
                    0.40 + ((float) (Math.round(factoredTenSubteactedPortWeight * 2)) / 3) /
                        100;
                portsWeight = ratedPortWeight;
            }

            averagePortValue = totalPortValue / portReviewCount;
            // Rounded to one decimal, for example ratings 3, 4 and 4 average 3.666..., which
            // becomes 3.7.
            averagePortValue = (float) Math.round(averagePortValue * 10) / 10;
            overallWeights += portsWeight;
        }

        double totalServiceValue = 0;
        double averageServiceValue = 0;

        totalServiceValue += review.getFoodDrinkRating();
        totalServiceValue += review.getServiceStaffRating();
        totalServiceValue += review.getCabinRating();
        // The divisor is always 3, so an unrated category lowers the average; food 4, staff 5 and
        // cabin 0 give 9/3 = 3.0.
        if (totalServiceValue > 0) {
            averageServiceValue = totalServiceValue / (double) 3;
            averageServiceValue = (float) Math.round(averageServiceValue * 10) / 10;
            overallWeights += serviceWeight;
        }

        // Onboard activities and ship design always count, so the divisor starts at 2 and grows by
        // one for each optional category rated above zero.
        double divisorValue = 2;
        if (review.getEntertainmentRating() > 0) {
            divisorValue++;
        }

        if (review.getChildrensProgramsRating() > 0) {
            divisorValue++;
        }

        double totalActivityValue = 0;
        double averageActivityValue = 0;

        totalActivityValue += review.getOnboardActivitiesRating();
        if (review.getEntertainmentRating() > 0) {
            totalActivityValue += review.getEntertainmentRating();
        }
        if (review.getChildrensProgramsRating() > 0) {
            totalActivityValue += review.getChildrensProgramsRating();
        }
        totalActivityValue += review.getShipDesignCleanlinessRating();
        // divisorValue is at least 2, so this branch always runs and the activity weight is always
        // counted.
        if (divisorValue > 0) {
            averageActivityValue = totalActivityValue / divisorValue;
            averageActivityValue = (float) Math.round(averageActivityValue * 10) / 10;
            overallWeights += activityWeight;
        }

        //Embarkation and disembarkation will always counted as review score
        float embarkAndDisembarkAverage =
            (review.getEmbarkationRating() + review.getDisembarkationRating()) / 2;
        overallWeights += embarkWeight;

        /**
         * /Calculate rating based on weights
         */

        overallRating =
            (averagePortValue * portsWeight / overallWeights
                + averageServiceValue * serviceWeight / overallWeights
                + averageActivityValue * activityWeight / overallWeights
                + embarkAndDisembarkAverage * embarkWeight / overallWeights);

        // Going through the decimal string makes HALF_UP act on the printed value, so the 4.29
        // above becomes 4.3 and 4.25 becomes 4.3.
        String value = Double.toString(overallRating);
        BigDecimal roundedVal = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP);
        Timber.d("Overall rating is: %f", roundedVal.doubleValue());
        overallRating = roundedVal.doubleValue();
        review.setOverallRating(overallRating);
        activity.saveReview();
        return overallRating;
    }

    /**
     * If no photo needs uploading, the review is posted at once. Otherwise the uploads run one
     * after another, and the post is made only after all of them complete.
     */
    public void uploadOfflinePics(final WriteCruiseReview review, Cruise cruise,
        boolean notificationsOn) {
        List<Observable<?>> uploadPhotosRequests = new ArrayList<>();
        ArrayList<PhotoListItem> photoList = review.getPhotoListItems();
        // Only photos never uploaded, those with an upload time of zero, are sent. This call
        // resolves to the PhotoListItem overload, which gives the photo the uploaded id but does
        // not add to uploadedPhotoList or photoListItems.
        for (PhotoListItem pic : photoList) {
            if (pic.getPhoto().getUploadedDateEpochSecond() == 0) {
                uploadPhotosRequests.add(getPhotoObservable(pic));
            }
        }

        if (uploadPhotosRequests.isEmpty()) {
            Timber.d("Posting review: %s", review.getTitle());
            postReview(review, cruise, notificationsOn);
        } else {
            Observable<?> uploadJobs = Observable.concat(
                Observable.from(uploadPhotosRequests));

            // The subscription is kept in the field so onCompleted can release it and set it back
            // to null.
            subscription = uploadJobs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // Asks for one result at a time; each onNext asks for the next, so uploads are
                    // pulled one by one.
                    @Override public void onStart() {
                        request(1);
                    }

                    // Reached only when every upload succeeded; a failure goes to onError, which
                    // hides the dialog and does not post the review.
                    @Override public void onCompleted() {
                        postReview(review, cruise, notificationsOn);
                        subscription.unsubscribe();
                        subscription = null;
                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Photo Upload Failed");
                        getView().hideDialog();
                    }

                    @Override public void onNext(Object o) {
                        request(1);
                    }
                });
        }
    }

    /**
     * Uploads the photo, builds a Photo and a PhotoListItem from the first returned entity, and
     * adds them to the two lists. The item gets a random id and keeps the local file path of the
     * uploaded photo.
     */
    private Observable getPhotoObservable(Photo photoToUpload) {
        ProgressRequestBody body = getRequestBody(photoToUpload);
        return ApiClient.getPhotoService().uploadPhotoStart(body).map(photoUploadResponseAPIResponse -> {
            final PhotoEntity entity = photoUploadResponseAPIResponse.getResponseBody().getPics().get(0);
            final Photo photo = Photo.newInstance(entity, false, false);
            uploadedPhotoList.add(photo);
            final PhotoListItem item = PhotoListItem.newInstance(entity, IdGenerator.getRandomId());
            item.getPhoto().setPhotoFilePath(photoToUpload.getPhotoFilePath());
            photoListItems.add(item);
            return null;
        });
    }

    /**
     * Check photo size and compress if needed before uploading
     */
    private ProgressRequestBody getRequestBody(Photo photo) {
        File file = new File(photo.getPhotoFilePath());
        File imageFile;
        // Files over 4,000,000 bytes are compressed toward that size. File.length() is 0 for a
        // missing file, so such a path goes straight to the body.
        if (file.length() > 4000000) {
            imageFile = file;
            try {
                // The same File object goes to compression and to the request body, so the body
                // reads whatever the file holds afterwards. A compression error is only logged.
                FileUtils.compressBitmapWithoutRotation(imageFile, 4000000);
            } catch (Exception err) {
                Timber.e(err, "<<<>>> Error resizing file");
            }
        } else {
            imageFile = file;
        }
        return new ProgressRequestBody(imageFile, 0x1);
    }

}
