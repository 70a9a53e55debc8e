/*
 * Supplies the cabin number photo request to PhotoDetailActivityPresenter. fetchPhotos stores the
 * photo list id and the cabin number, then starts the database and server restartables.
 * getPhotosFromServer builds the request from the stored number's ship id and number string.
 */
package norrerel.carnival.ui.presenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.view.CabinNumberPhotoDetailActivity;

public class CabinNumberPhotoDetailActivityPresenter extends PhotoDetailActivityPresenter<CabinNumberPhotoDetailActivity> {

    CabinNumber cabinNumber;

    public void fetchPhotos(CabinNumber cabinNumber, String cabinNumberPhotosId){
        setPhotoListId(cabinNumberPhotosId);

        this.cabinNumber = cabinNumber;

        // cabinNumber is assigned before both starts because the server request dereferences it.
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        // The request is subscribed on the IO scheduler. cabinNumber must already be set by
        // fetchPhotos or the state saver.
        return ApiClient.getPhotoService().getCabinNumberPhotos(cabinNumber.getShipId(), cabinNumber.getNumber(), 60).subscribeOn(Schedulers.io());
    }

    public CabinNumber getCabinNumber() {
        return cabinNumber;
    }
}
