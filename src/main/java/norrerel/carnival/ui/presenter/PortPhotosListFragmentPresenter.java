/*
 * Feeds the shared photos list with one port's photos. fetchPhotos stores the list ID and
 * portSlug, then starts the inherited database and server restartables, and the server request is
 * built here from portSlug and the base page size.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.State;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.PortPhotosListFragment;

public class PortPhotosListFragmentPresenter extends PhotosListPresenter<PortPhotosListFragment> {

    @State
    String portSlug;

    public void fetchPhotos(String portSlug, String photoListId) {
        setPhotoListId(photoListId);
        // The slug is set before the start calls, since the server request built below reads it.
        this.portSlug = portSlug;

        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int nextPage) {
        // The page number comes from the base presenter, and the request runs on the io scheduler.
        return ApiClient.getPhotoService().getPortPhotos(portSlug, nextPage, PHOTOS_PER_PAGE)
                .subscribeOn(Schedulers.io());
    }
}
