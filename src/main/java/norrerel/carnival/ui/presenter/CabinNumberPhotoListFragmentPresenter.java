/*
 * Supplies the cabin number photo request to PhotosListPresenter. fetchPhotos records the photo
 * list id and the cabin number, then starts the database and server restartables.
 * getPhotosFromServer builds the server call from the stored number's ship id and number string.
 */
package norrerel.carnival.ui.presenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.CabinNumberPhotoListFragment;

public class CabinNumberPhotoListFragmentPresenter extends PhotosListPresenter<CabinNumberPhotoListFragment> {

    CabinNumber cabinNumber;

    public void fetchPhotos(CabinNumber cabinNumber, String photoListId){
        setPhotoListId(photoListId);

        this.cabinNumber = cabinNumber;

        // The number is assigned before both starts because getPhotosFromServer reads it.
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        // The request is subscribed on the IO scheduler, and PHOTOS_PER_PAGE is passed as the page
        // size.
        return ApiClient.getPhotoService().getCabinNumberPhotos(cabinNumber.getShipId(), cabinNumber.getNumber(), PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
    }

    public CabinNumber getCabinNumber() {
        return cabinNumber;
    }
}
