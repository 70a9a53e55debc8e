/*
 * Presenter for a photo's comment thread. It pages comments backward in time, starting from the
 * current moment, in pages of PER_PAGE_FETCH_COUNT. lastCommentEpochSeconds acts as the cursor and
 * canLoadMore marks the end. Posting and deleting change the photo's comment count only after the
 * server confirms, then cache the item. Like, unlike and subscription changes undo the local
 * change only on failure. Only photoListItem is kept in saved state; the comment list lives in
 * memory and is handed to each view that attaches.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.ChatResponse;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.PhotoCommentActivity;
import norrerel.carnival.utils.DatabaseUtils;

public class PhotoCommentActivityPresenter<V extends PhotoCommentActivity> extends NetworkingPresenter<V> {

    /**
     * Page size sent to the server; a page shorter than this is taken as the last one.
     */
    protected static final int PER_PAGE_FETCH_COUNT = 20;
    protected static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    /**
     * Turns false once a page comes back short or empty; requestNextPage checks it.
     */
    protected boolean canLoadMore = true;
    /**
     * Paging cursor: each request asks for comments created before this epoch second.
     */
    protected long lastCommentEpochSeconds;
    /**
     * Not part of saved state; the view replaces it through savePhotoComments.
     */
    private ArrayList<ChatComment> photoComments = new ArrayList<>();

    @State PhotoListItem photoListItem;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchCommentsFromServerRestartable();

        // After recreation the restored photoListItem is used to reload from the newest comment.
        // On first creation the view has to call fetchComments.
        if (savedState != null) {
            fetchComments(photoListItem);
        }

    }

    public void fetchComments(PhotoListItem photoListItem) {
        this.photoListItem = photoListItem;
        // Resets the cursor to now in whole seconds; for example, 5123 ms becomes 5.
        this.lastCommentEpochSeconds = System.currentTimeMillis() / 1000;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    protected void registerFetchCommentsFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getPhotoService().getCommentsBefore(
                        photoListItem.getPhotoId(), lastCommentEpochSeconds, PER_PAGE_FETCH_COUNT)
                        .map(response -> {
                            ChatResponse chatResponse = response.getResponseBody();
                            return ChatComment.newChatComments(
                                    chatResponse.getChatCommentEntities(), chatResponse.getLikedChatIds(), null);
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, comments) -> {
                    // A full page of 20 moves the cursor to the last comment's creation time and
                    // keeps paging open. A page of 7, or an empty one, ends paging.
                    if (!comments.isEmpty()) {
                        lastCommentEpochSeconds = comments.get(comments.size() - 1).getCreatedDateEpochSeconds();
                        if (comments.size() < PER_PAGE_FETCH_COUNT) canLoadMore = false;
                    } else {
                        canLoadMore = false;
                    }
                    // Delivered even when empty, so the view is told that the request finished.
                    photoCommentActivity.addComments(comments);
                },
                getOnNetworkErrorAction(null));
    }

    public void postComment(int position, String comment) {
        int restartableId = getDisposableId();

        restartableFirst(restartableId,
                () -> ApiClient.getPhotoService().postComment(photoListItem.getPhotoId(), comment)
                        .map(response -> ChatComment.newInstance(response.getResponseBody().getChatCommentEntity()))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, postedComment) -> {
                    // The count changes only after the server accepts the comment, and the updated
                    // item is then cached.
                    photoListItem.getPhoto().setCommentsCount(photoListItem.getPhoto().getCommentsCount() + 1);
                    savePhotoListItem();
                    photoCommentActivity.onCommentPosted(position, postedComment);
                },
                getOnNetworkErrorAction(null, (photoCommentActivity, throwable)
                        -> photoCommentActivity.onPostCommentError(position)));
        start(restartableId);
    }

    public void deleteComment(int position, ChatComment comment) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getPhotoService().deleteComment(photoListItem.getPhotoId(), comment.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, response) -> {
                    // The count is decreased only on success; on failure the view puts the comment
                    // back at position.
                    photoListItem.getPhoto().setCommentsCount(photoListItem.getPhoto().getCommentsCount() - 1);
                    savePhotoListItem();
                },
                getOnNetworkErrorAction(null, (photoCommentActivity, throwable)
                        -> photoCommentActivity.restoreComment(position, comment)));
        start(restartableId);
    }

    public void likeComment(int position, ChatComment chatComment) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getPhotoService().likeComment(chatComment.getId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, emptyResponse) -> {},
                getOnNetworkErrorAction(null, (photoCommentActivity, throwable) -> {
                    // Success does nothing, so the comment must already show as liked. Failure
                    // marks it unliked and replaces it at position.
                    chatComment.unlike();
                    photoCommentActivity.replaceComment(position, chatComment);
                }));
        start(restartableId);
    }

    public void unlikeComment(int position, ChatComment chatComment) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getPhotoService().unlikeComment(chatComment.getId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, emptyResponse) -> {},
                getOnNetworkErrorAction(null, (photoCommentActivity, throwable) -> {
                    // Mirror of likeComment: a failed unlike marks the comment liked again.
                    chatComment.like();
                    photoCommentActivity.replaceComment(position, chatComment);
                }));
        start(restartableId);
    }

    public void flagComment(int position, ChatComment chatComment) {
        int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getPhotoService().flagComment(chatComment.getId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, emptyResponse) -> {},
                getOnNetworkErrorAction(null, BaseActivity::showGenericErrorDialog));
        start(restartableId);
    }

    public void addSubscription() {
        int restartableId = getDisposableId();
        restartableFirst(restartableId,
                () -> ApiClient.getNotificationService().addSubscription("pic", photoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, emptyResponse)
                        -> photoCommentActivity.onNotificationPrefsChanged(photoListItem.getUser().getUsername(), true),
                getOnNetworkErrorAction(null, (photoCommentActivity, throwable) -> {
                    // On failure the subscribed flag is set back to false and the options menu is
                    // rebuilt to match.
                    photoListItem.setSubscribed(false);
                    photoCommentActivity.invalidateOptionsMenu();
                }));
        start(restartableId);
    }

    public void deleteSubscription() {
        int restartableId = getDisposableId();

        restartableFirst(restartableId,
                () -> ApiClient.getNotificationService().deleteSubscription("pic", photoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (photoCommentActivity, emptyResponse)
                        -> photoCommentActivity.onNotificationPrefsChanged(photoListItem.getUser().getUsername(), false),
                getOnNetworkErrorAction(null, (photoCommentActivity, throwable) -> {
                    // Mirror of addSubscription: a failed delete sets the flag back to true.
                    photoListItem.setSubscribed(true);
                    photoCommentActivity.invalidateOptionsMenu();
                }));
        start(restartableId);
    }

    @Override
    protected void onTakeView(V photoCommentActivity) {
        // The same list reference is handed to each newly attached view, so comments loaded
        // earlier show again without a fetch.
        photoCommentActivity.setAdapter(photoComments);
        super.onTakeView(photoCommentActivity);
    }



    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void requestNextPage() {
       // Reuses the cursor left by the last page rather than resetting it as fetchComments does.
       if (canLoadMore()) start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public PhotoListItem getPhotoListItem() {
        return photoListItem;
    }

    protected void savePhotoListItem() {
        DatabaseUtils.cacheItem(photoListItem);
    }

    /**
     * Replaces the held reference; onTakeView will give this list to the next view that attaches.
     */
    public void savePhotoComments(ArrayList<ChatComment> photoComments) {
        this.photoComments = photoComments;
    }
}
