/*
 * Presenter for a single photo opened from a notification. fetchPhoto loads the photo by id, wraps
 * it in a one-element list of PhotoListItem and hands that list to the view. The list is kept in
 * saved state, so onTakeView can show it again after recreation without a new request. Like and
 * unlike send the request and, only on failure, flip the item back and redraw its row. Flag and
 * delete send their request on the io scheduler and ignore the result.
 */
package norrerel.carnival.ui.presenter;

import com.evernote.android.state.State;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.NotificationPhotoDetailActivity;
import norrerel.carnival.utils.IdGenerator;

import timber.log.Timber;

public class NotificationPhotoDetailActivityPresenter extends PhotoDetailActivityPresenter<NotificationPhotoDetailActivity> {

    @State ArrayList<PhotoListItem> photoListItems;

    @Override
    protected void onTakeView(NotificationPhotoDetailActivity notificationPhotoDetailActivity) {
        // Shows the restored or already fetched list before the parent's onTakeView runs. A null
        // or empty list is skipped, so a view attached before any fetch has finished gets nothing
        // here.
        if (photoListItems != null && !photoListItems.isEmpty()) {
            notificationPhotoDetailActivity.setPhotos(photoListItems);
        }
        super.onTakeView(notificationPhotoDetailActivity);
    }

    public void fetchPhoto(long photoId) {
        // Each call takes a new id, registers the request under it and starts it straight away.
        int restartableId = getDisposableId();
        restartableFirst(restartableId, () -> ApiClient.getPhotoService().getPhoto(photoId)
                .map(response -> {
                    // A new random list id is made for each fetch, so the item is not tied to any
                    // other photo list.
                    String randomPhotoListId = IdGenerator.getRandomId();
                    PhotoListItem photoListItem = PhotoListItem.newInstance(
                            response.getResponseBody().getPhotoEntity(), randomPhotoListId, false, false);
                    // Replaces the list instead of appending to it, so it always holds exactly the
                    // latest fetched photo. This map runs on the io scheduler, before observeOn
                    // moves delivery to the main thread.
                    photoListItems = new ArrayList<>(1);
                    photoListItems.add(photoListItem);
                    // The mapped value is only a completion signal; the view callback reads
                    // photoListItems itself.
                    return true;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (notificationPhotoDetailActivity, fetched) -> notificationPhotoDetailActivity.setPhotos(photoListItems),
                getOnNetworkErrorAction());
        start(restartableId);
    }

    @Override
    public void likePhoto(int position, PhotoListItem photoListItem) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId, () -> ApiClient.getPhotoService().likePhoto(photoListItem.getPhotoId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (notificationPhotoDetailActivity, emptyResponse) -> {},
                getOnNetworkErrorAction(null, (notificationPhotoDetailActivity, e) -> {
                    // Success does nothing, so the item must already show the liked state. On
                    // failure it is set back to unliked and the row at position is replaced to
                    // show that.
                    photoListItem.unlikePhoto();
                    notificationPhotoDetailActivity.replacePhotoListItem(position, photoListItem);
                }));
        start(restartableId);
    }

    @Override
    public void unlikePhoto(int position, PhotoListItem photoListItem) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId, () -> ApiClient.getPhotoService().unlikePhoto(photoListItem.getPhotoId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (notificationPhotoDetailActivity, emptyResponse) -> {},
                getOnNetworkErrorAction(null, (notificationPhotoDetailActivity, e) -> {
                    // Mirror of likePhoto's rollback: a failed unlike marks the item liked again
                    // and redraws the row at position.
                    photoListItem.likePhoto();
                    notificationPhotoDetailActivity.replacePhotoListItem(position, photoListItem);
                }));
        start(restartableId);
    }

    @Override
    public void flagPhoto(Photo photo) {
        // Subscribed directly rather than through a restartable, so the request is not tied to an
        // attached view and nothing on screen changes on success.
        ApiClient.getPhotoService().flagPhoto(photo.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {}, e -> {
                    // Errors are logged only while online; failures caused by having no network
                    // are dropped silently.
                    if (isOnline()) {
                        Timber.e(e);
                    }
                });
    }

    @Override
    public void deletePhoto(Photo photo) {
        // Same fire-and-forget pattern as flagPhoto: the view is not updated from here, whether
        // the delete succeeds or fails.
        ApiClient.getPhotoService().deletePhoto(photo.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {}, e -> {
                    if (isOnline()) {
                        Timber.e(e);
                    }
                });
    }

    @Override
    protected Observable<APIResponse<PhotosResponse>> getPhotosFromServer(int page) {
        return null;
    }
}
