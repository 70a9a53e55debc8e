/*
 * Shows a port's photos in the detail view by giving the shared photo presenter a port source.
 * fetchPhotos sets the photo list ID and portSlug, then starts the inherited database and server
 * restartables.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.State;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.view.PortPhotosDetailActivity;

public class PortPhotosDetailActivityPresenter extends PhotoDetailActivityPresenter<PortPhotosDetailActivity> {

    @State
    String portSlug;

    public void fetchPhotos(String portSlug, String googlePlaceId) {
        setPhotoListId(googlePlaceId);
        // portSlug must be set before the server restartable starts, because getPhotosFromServer
        // reads it.
        this.portSlug = portSlug;

        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int nextPage) {
        // Each request asks for 60 photos per page here, instead of using PHOTOS_PER_PAGE like the
        // list presenter.
        return ApiClient.getPhotoService().getPortPhotos(portSlug, nextPage, 60)
                .subscribeOn(Schedulers.io());
    }
}
