/*
 * Supplies photos to the photo detail screen from one of three sources: a stored photo list looked
 * up by id, a list passed in directly, or a review's photos. Each fetchPhotos overload sets the
 * shared fields on the PhotoDetailActivityPresenter base. The id and review overloads then start
 * the matching database restartable. The list overload pushes the list to the view itself.
 * getPhotosFromServer provides the paged server source for the base class.
 */
package norrerel.carnival.ui.presenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.AllPhotosDetailActivity;

import timber.log.Timber;

public class AllPhotosDetailActivityPresenter extends PhotoDetailActivityPresenter<AllPhotosDetailActivity>{

    public AllPhotosDetailActivityPresenter() { }

    public void fetchPhotos(String photoListId) {
        setPhotoListId(photoListId);
        setShouldFetch(shouldFetch);
        setShowButtons(showButtons);

        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
    }

    public void fetchPhotos(List<PhotoListItem> photos) {
        setPhotoListId(photoListId);
        setShouldFetch(shouldFetch);
        setShowButtons(showButtons);

        // Subscribes to getNonNullView and calls setPhotos on each view it emits, on the main
        // thread. Errors are only logged, so the view receives nothing in that case.
        getNonNullView().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(ui -> ui.setPhotos(photos),
                                   throwable -> {
                                        Timber.e(throwable);
                                    });
    }

    public void fetchPhotos(long reviewId) {
        setReviewId(reviewId);
        setShouldFetch(shouldFetch);
        setShowButtons(showButtons);

        // A review id selects the review-photos query instead of the photo-list query started by
        // the id overload.
        start(FETCH_REVIEW_PHOTOS_FROM_DATABASE_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int pageNumber) {
        Timber.d("<<<>>> all photos DETAIL activity presenter - getPhotosFromServer");
        // Each request asks for page pageNumber at 60 photos per page. It is subscribed on io but
        // not moved to the main thread, so the caller decides where results are delivered.
        return ApiClient.getPhotoService()
                        .getPhotos(pageNumber, 60)
                        .subscribeOn(Schedulers.io());
    }
}
