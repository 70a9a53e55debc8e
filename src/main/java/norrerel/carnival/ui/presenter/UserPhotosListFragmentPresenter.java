/*
 * Fills the shared photo-list presenter with one user's photos. fetchPhotos records the list id
 * and the user id, then starts the database load before the server load.
 */
package norrerel.carnival.ui.presenter;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;
import norrerel.carnival.ui.view.UserPhotosListFragment;

public class UserPhotosListFragmentPresenter extends PhotosListPresenter<UserPhotosListFragment> {

	long userId;

	public void fetchPhotos(long userId, String photoListId) {
		setPhotoListId(photoListId);
		this.userId = userId;
		start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
		start(FETCH_FROM_SERVER_RESTARTABLE_ID);
	}

	/**
	 * The page size comes from PHOTOS_PER_PAGE in the parent, and the call is subscribed on the io
	 * scheduler.
	 */
	@Override protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
		return ApiClient.getPhotoService().getUserPhotos(userId, page, PHOTOS_PER_PAGE)
				.subscribeOn(Schedulers.io());

	}


}
