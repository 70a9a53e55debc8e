/*
 * Narrows the photo detail presenter to one ship's photos. fetchPhotos sets the list id and slug,
 * then starts the parent's database and server restartables, and the server side requests pages
 * through getPhotosFromServer.
 */
package norrerel.carnival.ui.presenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.view.ShipPhotosDetailActivity;

public class ShipPhotosDetailActivityPresenter extends PhotoDetailActivityPresenter<ShipPhotosDetailActivity> {

    String cruiseShipSlug;

    public void fetchPhotos(String cruiseShipSlug, String photoListId) {
        setPhotoListId(photoListId);
        this.cruiseShipSlug = cruiseShipSlug;

        // The slug must be set before these starts, because getPhotosFromServer reads it when each
        // request is built.
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        return ApiClient.getPhotoService()
                .getShipPhotos(cruiseShipSlug, page, 60)
                .subscribeOn(Schedulers.io());
    }
}
