package norrerel.carnival.ui.presenter;

import com.evernote.android.state.State;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.VenuePhotosListFragment;

public class VenuePhotosListFragmentPresenter extends PhotosListPresenter<VenuePhotosListFragment> {

    @State
    long venueId;

    /**
     * Starts fetching the photos from the database and the server
     * @param venueId id of the venue we want the photos for
     * @param photoListId id of the photo list
     */
    public void fetchPhotos(long venueId, String photoListId) {
        setPhotoListId(photoListId);

        // Must be set before start(), because getPhotosFromServer reads this field when the server
        // request runs.
        this.venueId = venueId;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        // Requests the given page for the saved venueId, and subscribes on the io scheduler so the
        // network call stays off the main thread.
        return ApiClient.getPhotoService()
                .getVenuePhotos(venueId, page, PHOTOS_PER_PAGE)
                .subscribeOn(Schedulers.io());
    }

}
