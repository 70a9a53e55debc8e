/*
 * Supplies the cabin category photo request to PhotosListPresenter. fetchPhotos records the photo
 * list id and the category, then starts the database and server restartables. getPhotosFromServer
 * builds the server request from the stored category's ship id and category code.
 */
package norrerel.carnival.ui.presenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.CabinCategoryPhotoListFragment;

public class CabinCategoryPhotoListFragmentPresenter extends PhotosListPresenter<CabinCategoryPhotoListFragment> {

    /**
     * Package-visible so the state saver can restore it after recreation.
     */
    CabinCategory cabinCategory;


    public void fetchPhotos(CabinCategory cabinCategory, String photoListId){
        setPhotoListId(photoListId);

        this.cabinCategory = cabinCategory;

        // The category is assigned before both starts because getPhotosFromServer dereferences it.
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        return ApiClient.getPhotoService().getCabinCategoryPhotos(cabinCategory.getShipId(), cabinCategory.getCategoryCode(), PHOTOS_PER_PAGE).subscribeOn(Schedulers.io());
    }

    public CabinCategory getCabinCategory() {
        return cabinCategory;
    }
}
