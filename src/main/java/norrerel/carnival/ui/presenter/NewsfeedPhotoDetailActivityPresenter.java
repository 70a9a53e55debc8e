/*
 * Photo detail presenter for newsfeed photos. It keeps the item list the view hands over through
 * savePhotos, restores it across saved state and replays it when a view attaches. Like and unlike
 * are one-shot restartables. On a network error they reverse the change on the item and replace it
 * at its index in the view. Flag and delete are sent directly, with no restartable, and their
 * results never reach the view.
 */
package norrerel.carnival.ui.presenter;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.NewsfeedPhotoDetailActivity;

import timber.log.Timber;

public class NewsfeedPhotoDetailActivityPresenter extends PhotoDetailActivityPresenter<NewsfeedPhotoDetailActivity> {
    /**
     * Package-private so the state saver in this package can write and read it. The shown code
     * sets it only through savePhotos and restore.
     */
    ArrayList<PhotoListItem> savedPhotoListItems;

    @Override
    protected void onTakeView(NewsfeedPhotoDetailActivity view) {
        // Replayed before super.onTakeView, so the view has its list before the base attach logic
        // runs. A null or empty list is skipped.
        if (savedPhotoListItems != null && !savedPhotoListItems.isEmpty())
            view.setPhotos(savedPhotoListItems);
        super.onTakeView(view);
    }

    public void savePhotos(ArrayList<PhotoListItem> photoListItems) {
        savedPhotoListItems = photoListItems;
    }

    public ArrayList<PhotoListItem> getSavedPhotoListItems() {
        return savedPhotoListItems;
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        return null;
    }

    /**
     * Success changes nothing. On a network error the item is reverted with unlikePhoto and
     * replaced at index, so the view shows it unliked.
     */
    @Override
    public void likePhoto(int index, PhotoListItem photoListItem) {
        int restartableId = getDisposableId();
        restartableFirst(
                restartableId,
                () -> ApiClient.getPhotoService()
                        .likePhoto(photoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, stringAPIResponse) -> {},
                getOnNetworkErrorAction(null,
                        (view, e) -> {
                            photoListItem.unlikePhoto();
                            view.replacePhotoListItem(index, photoListItem);
                        }
                )
        );
        start(restartableId);
    }

    @Override
    public void unlikePhoto(int index, PhotoListItem photoListItem) {
        int restartableId = getDisposableId();
        restartableFirst(
                restartableId,
                () -> ApiClient.getPhotoService()
                        .unlikePhoto(photoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, stringAPIResponse) -> {},
                getOnNetworkErrorAction(null,
                        (view, e) -> {
                            photoListItem.likePhoto();
                            view.replacePhotoListItem(index, photoListItem);
                        }
                )
        );
        start(restartableId);
    }

    /**
     * Sent without a restartable, so the outcome never reaches the view. The error is logged only
     * when isOnline() is true, and offline failures pass silently.
     */
    @Override
    public void flagPhoto(Photo photo) {
        ApiClient.getPhotoService()
                .flagPhoto(photo.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        stringAPIResponse -> {},
                        e -> {
                            if (isOnline())
                                Timber.e(e);
                        }
                );
    }

    /**
     * Same pattern as flagPhoto for deletion: no view update, and errors are logged only while
     * online.
     */
    @Override
    public void deletePhoto(Photo photo) {
        ApiClient.getPhotoService()
                .deletePhoto(photo.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        stringAPIResponse -> {},
                        e -> {
                            if (isOnline())
                                Timber.e(e);
                        }
                );
    }
}
