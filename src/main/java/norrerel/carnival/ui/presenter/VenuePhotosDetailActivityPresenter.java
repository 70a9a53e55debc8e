/*
 * Shows a venue's photos by reusing the photo detail presenter and changing only the server
 * source. fetchPhotos sets the photo list id and venueId before it starts the database load and
 * then the server load, because getPhotosFromServer reads venueId when asked for a page of 60.
 */
package norrerel.carnival.ui.presenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.view.VenuePhotosDetailActivity;

public class VenuePhotosDetailActivityPresenter extends PhotoDetailActivityPresenter<VenuePhotosDetailActivity> {

    long venueId;

    public void fetchPhotos(long venueId, String photoListId) {
        setPhotoListId(photoListId);
        this.venueId = venueId;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        return ApiClient.getPhotoService()
                .getVenuePhotos(venueId, page, 60)
                .subscribeOn(Schedulers.io());
    }
}
