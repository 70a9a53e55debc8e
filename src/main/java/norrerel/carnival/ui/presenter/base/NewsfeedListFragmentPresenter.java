/*
 * Drives a paged newsfeed list fragment. It fetches pages from a subclass-supplied server call,
 * tracks a time cursor and a more-pages flag, and runs like, unlike, flag, delete, block and
 * filter requests against the chat, review, photo and user services. Each request is set up as a
 * restartable and then started. The fetch and refetch restartables are registered once in onCreate
 * under fixed ids, so requestNextPage and requestReset can simply start them. Per-action
 * restartables get a new id from getDisposableId on every call. Results are delivered to the
 * fragment on the main thread. Failed item actions undo the local change through the view's
 * replace or restore methods.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.model.response.NewsfeedAPIResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.NewsfeedListFragment;
import norrerel.carnival.utils.DatabaseUtils;

/**
 * Subclasses supply the server query and say whether the feed can be filtered; every other request
 * path is shared here.
 */
public abstract class NewsfeedListFragmentPresenter<V extends NewsfeedListFragment> extends NetworkingPresenter<V> {

    /**
     * Page size that is compared against the server response to decide whether another page may
     * exist.
     */
    protected static final int PER_PAGE = 60;
    /**
     * Fixed restartable ids used by the two paging restartables registered in onCreate.
     */
    protected static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    protected static final int REFETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    protected static final int CHECK_USER_LOGGED_IN_RESTARTABLE_ID = 5;
    /**
     * Package-private so the generated state saver can read and write it directly; it starts true
     * so the first requestNextPage goes through.
     */
    boolean canLoadMore = true;
    /**
     * Paging cursor: it is passed to getNewsfeedItemsFromServer and moved to the creation time of
     * the last mapped item after each page.
     */
    private long lastItemEpochSeconds;

    /**
     * The presenter's copy of the list, which is handed to the view's adapter and edited by the
     * index-based flag, delete and replace helpers.
     */
    private ArrayList<NewsfeedItem> newsfeedItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        // Both paging restartables are registered here, before any start call, so that the fixed
        // ids resolve when requestNextPage or requestReset runs.
        super.onCreate(savedState);
        registerFetchNewsfeedItemsRestartable();
        registerRefetchNewsfeedItemsRestartable();
    }

    @Override
    protected void onTakeView(V view) {
        // The adapter receives the current list before the base class gets the view.
        view.setAdapter(newsfeedItems);
        super.onTakeView(view);
    }

    protected ArrayList<NewsfeedItem> getNewsfeedItems() {
        return newsfeedItems;
    }

    /**
     * This call does nothing once a short page has cleared canLoadMore.
     */
    public void requestNextPage() {
        if (canLoadMore()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    /**
     * Re-enables paging and moves the cursor ten seconds past the current time, for example 1000 s
     * becomes 1010 s. The refetch restartable then replaces the list instead of appending to it.
     */
    public void requestReset() {
        canLoadMore = true;
        lastItemEpochSeconds = System.currentTimeMillis() / 1000 + 10;
        start(REFETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    /**
     * Reads the stored current user and labels the filter from that user's preference. If the user
     * is null, the label is left unchanged.
     */
    public void fetchCurrentUserAndSetFilterName() {
        final int currentUserRestartableId = getDisposableId();
        restartableFirst(
                currentUserRestartableId,
                () -> User.CurrentUser.get()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, user) -> {
                    if (user != null) {
                        if (user.shouldFilterOldNewsfeedPosts()) {
                            fragment.setFilterName(fragment.getString(R.string.recent_and_upcoming));
                        } else {
                            fragment.setFilterName(fragment.getString(R.string.all_cruises));
                        }
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
        start(currentUserRestartableId);
    }

    /**
     * Updates the filter label and shows progress on the main thread, then moves to io to compare
     * the request with the user's saved preference. The server is called only when the two differ.
     */
    public void setFilter(final boolean recentOnly) {
        final int setFilterRestartableId = getDisposableId();
        restartableFirst(
                setFilterRestartableId,
                () -> getNonNullView().<User>map(fragment -> {
                    if (recentOnly) {
                        fragment.setFilterName(fragment.getString(R.string.recent_and_upcoming));
                    } else {
                        fragment.setFilterName(fragment.getString(R.string.all_cruises));
                    }
                    fragment.showProgressBar();
                    return null;
                })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(o -> User.CurrentUser.get())
                        .flatMap(user -> {
                            // When the preference already matches, the chain emits false and skips
                            // the network call, so the list is not reloaded.
                            if (user.shouldFilterOldNewsfeedPosts() == recentOnly) {
                                return Observable.just(false);
                            } else {
                                return ApiClient.getUserService().updateNewsfeedFilterPreference(
                                        user.getId(),
                                        recentOnly ? 1 : 0
                                ).map(response -> {
                                    // The user object returned by the server is cached locally, so
                                    // that later User.CurrentUser lookups see the new preference.
                                    final User updatedUser = User.newInstance(response.getResponseBody());
                                    DatabaseUtils.cacheItem(updatedUser);
                                    return true;
                                });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, changedUserFilterSetting) -> {
                    // A true result means the server setting changed, so the feed is reloaded from
                    // the top. A false result only hides the progress bar that was shown at the
                    // start.
                    if (changedUserFilterSetting) {
                        requestReset();
                    } else {
                        fragment.hideProgressBar();
                    }
                },
                getOnNetworkErrorAction()
        );
        start(setFilterRestartableId);
    }

    /**
     * Appends the next page through addNewsfeedItems, using the cursor as it stands when the
     * restartable starts. The mapper moves the cursor forward for the following call.
     */
    private void registerFetchNewsfeedItemsRestartable() {
        restartableFirst(
                FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getNewsfeedItemsFromServer(lastItemEpochSeconds)
                        .map(getMapToNewsfeedItemsFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                NewsfeedListFragment::addNewsfeedItems,
                getOnNetworkErrorAction(null, (fragment, errorBody) ->
                        fragment.hideProgressBar())
        );
    }

    /**
     * This restartable is the same as the fetch one except for its callback: resetNewsfeedItems
     * replaces the list. requestReset sets the cursor before starting it.
     */
    private void registerRefetchNewsfeedItemsRestartable() {
        restartableFirst(
                REFETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getNewsfeedItemsFromServer(lastItemEpochSeconds)
                        .map(getMapToNewsfeedItemsFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                NewsfeedListFragment::resetNewsfeedItems,
                getOnNetworkErrorAction(null, (fragment, errorBody) ->
                        fragment.hideProgressBar())
        );
    }

    /**
     * Receives the current cursor in epoch seconds and must emit one NewsfeedAPIResponse for that
     * page.
     */
    protected abstract Observable<NewsfeedAPIResponse> getNewsfeedItemsFromServer(long lastItemEpochSeconds);

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Sets the cursor to the current time with no offset, unlike requestReset. It does not start a
     * fetch.
     */
    public void resetLastItemEpochSeconds() {
        lastItemEpochSeconds = System.currentTimeMillis() / 1000;
    }

    /**
     * Replaces the list reference, so later index-based helpers and any view taken afterwards use
     * the new list.
     */
    public void saveNewsfeedItems(ArrayList<NewsfeedItem> newsfeedItems) {
        this.newsfeedItems = newsfeedItems;
    }

    public abstract boolean isFilterable();

    /**
     * Returns a function which maps from a NewsfeedAPIResponse to a list of NewsfeedItems.
     */
    private Func1<NewsfeedAPIResponse, ArrayList<NewsfeedItem>> getMapToNewsfeedItemsFunc() {
        // The mapper runs on the io scheduler inside the paging restartables and writes
        // canLoadMore and lastItemEpochSeconds as side effects.
        return responseBody -> {
            // The check uses the raw entity count, not the mapped items. For example, 45 entities
            // with PER_PAGE 60 marks this as the last page, while exactly 60 allows one more
            // request.
            if (responseBody.getNewsfeedObjectEntities().size() < PER_PAGE) {
                canLoadMore = false;
            }
            final ArrayList<NewsfeedItem> newsfeedItems = NewsfeedItem.newNewsfeedItems(responseBody.getNewsfeedObjectEntities());
            // For an empty page the cursor stays where it was.
            if (!newsfeedItems.isEmpty()) {
                NewsfeedItem lastItem = newsfeedItems.get(newsfeedItems.size() - 1);
                // A single-object item supplies its own creation time. A grouped item supplies the
                // time of its first child. If both are null, the cursor is not moved.
                if (lastItem.getTypeObject() != null) {
                    lastItemEpochSeconds = lastItem.getTypeObject().getCreatedDateEpochSeconds();
                } else if (lastItem.getTypeObjects() != null) {
                    lastItemEpochSeconds = ((NewsfeedItem.NewsfeedTypeObject) lastItem.getTypeObjects().get(0))
                            .getCreatedDateEpochSeconds();
                }
            }
            return newsfeedItems;
        };
    }

    /**
     * Removes the item and returns it, shifting every later index down by one.
     */
    public NewsfeedItem removeNewsfeedItem(int position) {
        return this.newsfeedItems.remove(position);
    }

    /**
     * Sends a like for a chat comment. The item's type string chooses the chat source, whose
     * commentType selects the endpoint. On failure the comment is unliked locally and the view row
     * is redrawn.
     */
    public void likeComment(int position, NewsfeedItem newsfeedItem) {
        final int likeCommentRestartableId = getDisposableId();
        restartableFirst(
                likeCommentRestartableId,
                () -> {
                    final ChatComment commentToLike = (ChatComment) newsfeedItem.getTypeObject();
                    final ChatService.Source source;
                    // The three recognised type strings map to the ship, rollcall and port
                    // sources. The same switch is repeated in unlikeComment, flagComment and
                    // deleteComment.
                    switch (newsfeedItem.getType()) {
                        case "ship_comment":
                            source = ChatService.Source.SHIP;
                            break;
                        case "rollcall_comment":
                            source = ChatService.Source.ROLLCALL;
                            break;
                        case "port_comment":
                            source = ChatService.Source.PORT;
                            break;
                        default:
                            source = null;
                    }
                    return ApiClient.getChatService().likeComment(source.commentType,
                            commentToLike.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) -> {
                    // unlike the comment
                    ((ChatComment) newsfeedItem.getTypeObject()).unlike();
                    // replace with unliked item
                    view.replaceNewsfeedItem(position, newsfeedItem);
                })
        );
        // A fresh id is used for each call, so several likes can be in flight at once.
        start(likeCommentRestartableId);
    }

    /**
     * Mirror of likeComment: it sends the unlike, and on failure it re-likes the comment locally
     * and redraws its row.
     */
    public void unlikeComment(int position, NewsfeedItem newsfeedItem) {
        final int unlikeCommentRestartableId = getDisposableId();
        restartableFirst(
                unlikeCommentRestartableId,
                () -> {
                    final ChatComment commentToUnlike = (ChatComment) newsfeedItem.getTypeObject();
                    final ChatService.Source source;
                    switch (newsfeedItem.getType()) {
                        case "ship_comment":
                            source = ChatService.Source.SHIP;
                            break;
                        case "rollcall_comment":
                            source = ChatService.Source.ROLLCALL;
                            break;
                        case "port_comment":
                            source = ChatService.Source.PORT;
                            break;
                        default:
                            source = null;
                    }
                    return ApiClient.getChatService().unlikeComment(source.commentType,
                            commentToUnlike.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) -> {
                    // like the comment
                    ((ChatComment) newsfeedItem.getTypeObject()).like();
                    // replace with liked item
                    view.replaceNewsfeedItem(position, newsfeedItem);
                })
        );
        start(unlikeCommentRestartableId);
    }

    /**
     * The caller removes the item first. If the request fails, the view re-inserts it at the same
     * position.
     */
    public void flagComment(int position, NewsfeedItem newsfeedItem) {
        final int flagCommentRestartableId = getDisposableId();
        restartableFirst(
                flagCommentRestartableId,
                () -> {
                    final ChatComment commentToFlag = (ChatComment) newsfeedItem.getTypeObject();
                    final ChatService.Source source;
                    switch (newsfeedItem.getType()) {
                        case "ship_comment":
                            source = ChatService.Source.SHIP;
                            break;
                        case "rollcall_comment":
                            source = ChatService.Source.ROLLCALL;
                            break;
                        case "port_comment":
                            source = ChatService.Source.PORT;
                            break;
                        default:
                            source = null;
                    }
                    return ApiClient.getChatService().flagComment(source.commentType,
                            commentToFlag.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) ->
                        view.restoreNewsfeedItem(position, newsfeedItem))
        );
        start(flagCommentRestartableId);
    }

    /**
     * Deletion needs the parent object's id as well as the comment id, and it uses the source's
     * objectType rather than commentType.
     */
    public void deleteComment(int position, NewsfeedItem newsfeedItem) {
        final int deleteCommentRestartableId = getDisposableId();
        restartableFirst(
                deleteCommentRestartableId,
                () -> {
                    // The parent id stays 0 unless the type matches one of the three cases below.
                    long objectId = 0L;
                    final ChatService.Source source;
                    final ChatComment commentToDelete = (ChatComment) newsfeedItem.getTypeObject();
                    switch (newsfeedItem.getType()) {
                        case "ship_comment":
                            source = ChatService.Source.SHIP;
                            // The source object is cast to match the comment type: a ship for ship
                            // comments, a cruise for rollcall comments and a port for port
                            // comments.
                            objectId = ((CruiseShip) newsfeedItem.getSourceObject()).getId();
                            break;
                        case "rollcall_comment":
                            source = ChatService.Source.ROLLCALL;
                            objectId = ((Cruise) newsfeedItem.getSourceObject()).getId();
                            break;
                        case "port_comment":
                            source = ChatService.Source.PORT;
                            objectId = ((Port) newsfeedItem.getSourceObject()).getId();
                            break;
                        default:
                            source = null;
                    }
                    return ApiClient.getChatService().deleteComment(source.objectType,
                            objectId,
                            commentToDelete.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) ->
                        view.restoreNewsfeedItem(position, newsfeedItem))
        );
        start(deleteCommentRestartableId);
    }

    /**
     * Reviews carry their own source, so no type switch is needed; reviewType selects the
     * endpoint. On failure the review is unliked locally and its row is redrawn.
     */
    public void likeReview(int position, NewsfeedItem newsfeedItem) {
        final int likeReviewRestartableId = getDisposableId();
        restartableFirst(
                likeReviewRestartableId,
                () -> {
                    final Review reviewToLike = (Review) newsfeedItem.getTypeObject();
                    return ApiClient.getReviewService().likeReview(reviewToLike.getSource().reviewType,
                            reviewToLike.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) -> {
                    // unlike the Review
                    ((Review) newsfeedItem.getTypeObject()).unlike();
                    // replace with unliked item
                    view.replaceNewsfeedItem(position, newsfeedItem);
                })
        );
        start(likeReviewRestartableId);
    }

    /**
     * Mirror of likeReview: on failure the review is re-liked locally and its row is redrawn.
     */
    public void unlikeReview(int position, NewsfeedItem newsfeedItem) {
        final int unlikeReviewRestartableId = getDisposableId();
        restartableFirst(
                unlikeReviewRestartableId,
                () -> {
                    final Review reviewToLike = (Review) newsfeedItem.getTypeObject();
                    return ApiClient.getReviewService().unlikeReview(reviewToLike.getSource().reviewType,
                            reviewToLike.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) -> {
                    // like the Review
                    ((Review) newsfeedItem.getTypeObject()).like();
                    // replace with liked item
                    view.replaceNewsfeedItem(position, newsfeedItem);
                })
        );
        start(unlikeReviewRestartableId);
    }

    /**
     * Like flagComment, this expects the item to have been removed already, and the view restores
     * it if the request fails.
     */
    public void flagReview(int position, NewsfeedItem newsfeedItem) {
        final int flagReviewRestartableId = getDisposableId();
        restartableFirst(
                flagReviewRestartableId,
                () -> {
                    final Review reviewToFlag = (Review) newsfeedItem.getTypeObject();
                    return ApiClient.getReviewService().flagReview(reviewToFlag.getSource().reviewType,
                            reviewToFlag.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) ->
                        view.restoreNewsfeedItem(position, newsfeedItem))
        );
        start(flagReviewRestartableId);
    }

    /**
     * Chains four io steps: set the relationship on the server, save the user locally with status
     * 4, count the users whose relationship_status is 1 or 2, then store that count on the current
     * user. The fragment is notified only after the last write emits.
     */
    public void blockUser(int position, NewsfeedItem newsfeedItem) {
        // The user is read from the review before the restartable is built, so the item must hold
        // a Review.
        final User userToBlock = ((Review) newsfeedItem.getTypeObject()).getUser();
        final int blockUserRestartableId = getDisposableId();
        restartableFirst(
                blockUserRestartableId,
                () -> ApiClient.getUserService().updateRelationship(userToBlock.getId(), 4)
                        .flatMap(response -> {
                            // The local row is given the same status value that was sent to the
                            // server, so that the count query below sees the updated row.
                            userToBlock.setRelationshipStatus(4);
                            return DatabaseModule.getStorIOSQLite().put()
                                    .object(userToBlock)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .flatMap(putResult ->
                                DatabaseModule.getStorIOSQLite().get()
                                        .numberOfResults()
                                        .withQuery(Query.builder()
                                                .table("users")
                                                .where("relationship_status IN (?, ?)")
                                                .whereArgs(2, 1)
                                                .build()
                                        )
                                        .prepare()
                                        .asRxObservable()
                        )
                        .flatMap(friendCount -> {
                            // This blocking read is acceptable here because the flatMap runs on
                            // the io scheduler set below.
                            final User currentUser = DatabaseModule.getStorIOSQLite().get()
                                    .object(User.class)
                                    .withQuery(Query.builder()
                                            .table("users")
                                            .where("id = ? ")
                                            .whereArgs(User.CurrentUser.getUserId())
                                            .build()
                                    )
                                    .prepare()
                                    .executeAsBlocking();
                            // The number of matching rows becomes the current user's friends
                            // count, and the user row is written back.
                            currentUser.setFriendsCount(friendCount);
                            return DatabaseModule.getStorIOSQLite().put()
                                    .object(currentUser)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (newsfeedFragment, updateRelationshipResponseBody) ->
                        newsfeedFragment.onUserBlocked(),
                getOnNetworkErrorAction()
        );
        start(blockUserRestartableId);
    }

    /**
     * This starts two independent restartables, and no order between the block request and the
     * flag request is enforced.
     */
    public void flagAndBlockUser(int position, NewsfeedItem newsfeedItem) {
        blockUser(position, newsfeedItem);
        flagReview(position, newsfeedItem);
    }

    @Deprecated
    public void deleteReview(int position, NewsfeedItem newsfeedItem) {
        final int deleteReviewRestartableId = getDisposableId();
        restartableFirst(
                deleteReviewRestartableId,
                () -> {
                    final Review reviewToDelete = (Review) newsfeedItem.getTypeObject();
                    return ApiClient.getReviewService().deleteReview(reviewToDelete.getSource().objectType,
                            reviewToDelete.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) ->
                        view.restoreNewsfeedItem(position, newsfeedItem))
        );
        start(deleteReviewRestartableId);
    }

    /**
     * Works on one photo inside a grouped item, so both the row position and the child position
     * are passed. On failure the photo is unliked locally and only that child is redrawn.
     */
    public void likePhoto(int position, int childPosition, PhotoListItem childPhotoListItem) {
        final int likePhotoRestartableId = getDisposableId();
        restartableFirst(
                likePhotoRestartableId,
                () -> ApiClient.getPhotoService().likePhoto(childPhotoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) -> {
                    // unlike the Photo
                    childPhotoListItem.unlikePhoto();
                    // replace with unliked PhotoListItem
                    view.replaceNewsfeedPhotoListItem(position, childPosition, childPhotoListItem);
                })
        );
        start(likePhotoRestartableId);
    }

    /**
     * Mirror of likePhoto: on failure the photo is re-liked locally and its child cell is redrawn.
     */
    public void unlikePhoto(int position, int childPosition, PhotoListItem childPhotoListItem) {
        final int unlikePhotoRestartableId = getDisposableId();
        restartableFirst(
                unlikePhotoRestartableId,
                () -> ApiClient.getPhotoService().unlikePhoto(childPhotoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(null, (view, errorBody) -> {
                    // like the Photo
                    childPhotoListItem.likePhoto();
                    // replace with liked PhotoListItem
                    view.replaceNewsfeedPhotoListItem(position, childPosition, childPhotoListItem);
                })
        );
        start(unlikePhotoRestartableId);
    }

    /**
     * On success it sets the app-wide refreshPhotos flag. On failure the photo is put back at
     * childPosition in the group.
     */
    public void flagPhoto(int position, int childPosition, PhotoListItem childPhotoListItem, NewsfeedItem newsfeedItem) {
        final int flagPhotoRestoreId = getDisposableId();
        restartableFirst(
                flagPhotoRestoreId,
                () -> ApiClient.getPhotoService().flagPhoto(childPhotoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, apiResponse) -> NorreRelApp.refreshPhotos = true,
                getOnNetworkErrorAction(
                        null,
                        (view, errorBody) -> {
                            ((ArrayList) newsfeedItem.getTypeObjects()).add(childPosition, (Object) childPhotoListItem);
                            // if the newsfeedItem was removed from the recyclerView, add it back, otherwise just re-add the
                            // childPhotoListItem
                            if (newsfeedItem.getTypeObjects().size() == 1) {
                                // A size of 1 after re-insertion means the flagged photo was the
                                // group's only child and the whole row had been removed, so the
                                // row is restored. For example, a single-photo group goes from 0
                                // to 1 and is restored, while a group of 3 reduced to 2 goes back
                                // to 3 and is replaced.
                                view.restoreNewsfeedItem(position, newsfeedItem);
                            } else {
                                view.replaceNewsfeedItem(position, newsfeedItem);
                            }
                        }
                )
        );
        start(flagPhotoRestoreId);
    }

    /**
     * Failure handling matches flagPhoto, but success sets no refresh flag.
     */
    public void deletePhoto(int position, int childPosition, PhotoListItem childPhotoListItem, NewsfeedItem newsfeedItem) {
        final int deletePhotoRestoreId = getDisposableId();
        restartableFirst(
                deletePhotoRestoreId,
                () -> ApiClient.getPhotoService().deletePhoto(childPhotoListItem.getPhotoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, apiResponse) -> {
                    // no-op
                },
                getOnNetworkErrorAction(
                        null,
                        (view, errorBody) -> {
                            ((ArrayList) newsfeedItem.getTypeObjects()).add(childPosition, (Object) childPhotoListItem);
                            // if the newsfeedItem was removed from the recyclerView, add it back, otherwise just re-add the
                            // childPhotoListItem
                            if (newsfeedItem.getTypeObjects().size() == 1) {
                                // Same size test as in flagPhoto: one child means the row had
                                // disappeared and is restored rather than replaced.
                                view.restoreNewsfeedItem(position, newsfeedItem);
                            } else {
                                view.replaceNewsfeedItem(position, newsfeedItem);
                            }
                        }
                )
        );
        start(deletePhotoRestoreId);
    }

    /**
     * Updates only the presenter's list and does not redraw anything in the view. A position at or
     * past the end is ignored.
     */
    public void replaceChatComment(int position, ChatComment comment) {
        if (newsfeedItems.isEmpty() || position >= newsfeedItems.size()) return;
        newsfeedItems.get(position).setTypeObject(comment);
    }

    /**
     * Removes the item from the presenter list before the request, so the rollback restores it at
     * the same index if the request fails.
     */
    public void flagComment(int index) {
        if (newsfeedItems.isEmpty() || index >= newsfeedItems.size()) return;
        flagComment(index, newsfeedItems.remove(index));
    }

    /**
     * Same pattern as flagComment(int): the item is removed locally first, and deleteComment
     * restores it if the request fails.
     */
    public void deleteComment(int index) {
        if (newsfeedItems.isEmpty() || index >= newsfeedItems.size()) return;
        deleteComment(index, newsfeedItems.remove(index));
    }

    /**
     * Swaps the review object stored in the item at this position. A position at or past the end
     * is ignored.
     */
    public void replaceReview(int position, Review review) {
        if (newsfeedItems.isEmpty() || position >= newsfeedItems.size()) return;
        newsfeedItems.get(position).setTypeObject(review);
    }

    /**
     * Removes the review item locally and then sends the flag for it.
     */
    public void flagReview(int index) {
        if (newsfeedItems.isEmpty() || index >= newsfeedItems.size()) return;
        flagReview(index, newsfeedItems.remove(index));
    }

    /**
     * Routes through the deprecated deleteReview overload after removing the item locally.
     */
    public void deleteReview(int index) {
        if (newsfeedItems.isEmpty() || index >= newsfeedItems.size()) return;
        deleteReview(index, newsfeedItems.remove(index));
    }

    /**
     * Only the row position is bounds-checked. The child is cast to PhotoListItem and its photo is
     * replaced in place.
     */
    public void replacePhoto(int position, int childPosition, Photo photo) {
        if (newsfeedItems.isEmpty() || position >= newsfeedItems.size()) return;
        ((PhotoListItem) newsfeedItems.get(position).getTypeObjects().get(childPosition)).setPhoto(photo);
    }

    /**
     * Replaces the whole child list of the grouped item at this position.
     */
    public void replacePhotoListItems(int position, ArrayList<PhotoListItem> newChildPhotoListItems) {
        if (newsfeedItems.isEmpty() || position >= newsfeedItems.size()) return;
        newsfeedItems.get(position).setTypeObjects(newChildPhotoListItems);
    }
}
