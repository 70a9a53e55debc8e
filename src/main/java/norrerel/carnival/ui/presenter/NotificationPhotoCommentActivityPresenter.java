/*
 * Loads one photo's comments from the server by photo id with a time cursor. It builds the photo's
 * list item from the first response that arrives. fetchComments sets the id and moves the cursor
 * to now before starting the fetch. The success handler advances the cursor, ends paging on a
 * short or empty page, refreshes the like count and options menu when needed, and adds the
 * comments to the view. savePhotoListItem does nothing.
 */
package norrerel.carnival.ui.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.ChatResponse;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.NotificationPhotoCommentActivity;
import norrerel.carnival.utils.IdGenerator;

/**
 * Restartable ids:
 * 1 = Fetch the photo's comments from server
 */
public class NotificationPhotoCommentActivityPresenter extends PhotoCommentActivityPresenter<NotificationPhotoCommentActivity> {
    /**
     * Package-private for the state saver. It is read each time the fetch observable is built.
     */
    long photoId;

    public void fetchComments(long photoId) {
        this.photoId = photoId;
        // Moves the cursor to the current time in whole seconds, so this fetch starts paging from
        // now.
        lastCommentEpochSeconds = System.currentTimeMillis() / 1000L;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    @Override
    protected void registerFetchCommentsFromServerRestartable() {
        restartableFirst(
                FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getPhotoService()
                        .getCommentsBefore(
                                photoId,
                                lastCommentEpochSeconds,
                                PER_PAGE_FETCH_COUNT
                        )
                        .map(apiResponse -> {
                            // Only the first response builds photoListItem, with a random id from
                            // IdGenerator; later pages keep the existing item.
                            if (photoListItem == null)
                                photoListItem = PhotoListItem.newInstance(apiResponse.getResponseBody().getPhotoEntity(), IdGenerator.getRandomId());
                            ChatResponse chatResponse = apiResponse.getResponseBody();
                            return ChatComment.newChatComments(
                                    chatResponse.getChatCommentEntities(),
                                    chatResponse.getLikedChatIds(),
                                    null
                            );
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (fragment, comments) -> {
                    // The cursor and canLoadMore change here on the main thread, after the io
                    // mapping. An empty page, or one shorter than PER_PAGE_FETCH_COUNT, stops
                    // further paging.
                    if (!comments.isEmpty()) {
                        lastCommentEpochSeconds = comments.get(comments.size() - 1).getCreatedDateEpochSeconds();
                        if (comments.size() < PER_PAGE_FETCH_COUNT)
                            canLoadMore = false;
                    }
                    else
                        canLoadMore = false;

                    // The like count view is refreshed only when it is already visible. The
                    // options menu is invalidated until the fragment reports it as set.
                    if (fragment.isLikeCountViewVisible())
                        fragment.setupLikeCountView(photoListItem);
                    if (!fragment.isOptionsMenuSet())
                        fragment.invalidateOptionsMenu();

                    fragment.addComments(comments);
                },
                getOnNetworkErrorAction(null)
        );
    }

    @Override
    protected void savePhotoListItem() {}
}
