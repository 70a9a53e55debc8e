/*
 * Loads photos for one cruise ship by reusing the paging photo-list presenter, which here only
 * needs to know how to query the server. fetchPhotos records the ship title as the list id and
 * stores the slug before starting the database and server restartables. The order matters because
 * getPhotosFromServer reads cruiseShipSlug when the server request is built.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.State;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.ShipPhotosListFragment;

public class ShipPhotosListFragmentPresenter extends PhotosListPresenter<ShipPhotosListFragment> {

    @State String cruiseShipSlug;

    public void fetchPhotos(String shipSlug, String shipTitle) {
        setPhotoListId(shipTitle);
        cruiseShipSlug = shipSlug;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int nextPage) {
        // The page number comes from the caller and the page size from the base class. The request
        // is subscribed on the IO scheduler.
        return ApiClient.getPhotoService().getShipPhotos(cruiseShipSlug, nextPage, PHOTOS_PER_PAGE)
                .subscribeOn(Schedulers.io());
    }
}
