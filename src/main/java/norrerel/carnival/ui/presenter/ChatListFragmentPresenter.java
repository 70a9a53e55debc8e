/*
 * Drives a paged list of chat comments for one source object, plus actions on single comments.
 * fetchComments sets the source and a time cursor and starts the fetch restartable, which appends
 * each page to the view. requestNextPage continues from the cursor, and requestReset rewinds the
 * cursor to now and replaces the list. Liking, unliking, subscribing, unsubscribing, flagging and
 * deleting each register a one-off restartable under an id from getDisposableId, start it, and
 * undo the local change in the view if the request fails. The presenter keeps its own chatComments
 * list, hands it to the view in onTakeView and edits it by position.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.model.response.ChatResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ChatListFragment;

public class ChatListFragmentPresenter extends NetworkingPresenter<ChatListFragment> {

    /**
     * Ids 1 and 2 are fixed for the two page requests; the per-comment actions take their ids from
     * getDisposableId instead.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int REFETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    /**
     * Page size. A page shorter than this marks the end of the list.
     */
    private static final int PER_PAGE_FETCH_COUNT = 20;

    /**
     * Starts true. A short or empty page sets it false, and only requestReset sets it back to
     * true.
     */
    private boolean canLoadMore = true;
    /**
     * Paging cursor in seconds. Each request asks for comments created before this time, and each
     * non-empty page moves the cursor to the creation time of that page's last comment.
     */
    private long lastCommentEpochSeconds;

    @State ChatService.Source source;
    @State long sourceObjectId;
    /**
     * The presenter's copy of the list the view shows. saveChatComments replaces it, and the
     * position-based methods at the end edit it.
     */
    private ArrayList<ChatComment> chatComments = new ArrayList<>();

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchChatCommentsFromServerRestartable();
        registerRefetchChatCommentsFromServerRestartable();
        // The first page is refetched only when the presenter is recreated with a saved Bundle,
        // using the source and sourceObjectId fields.
        if (savedState != null) {
            fetchComments(sourceObjectId, source);
        }
    }

    public void fetchComments(long sourceObjectId, ChatService.Source source) {
        this.sourceObjectId = sourceObjectId;
        this.source = source;
        // Integer division drops the milliseconds (for example, 5250 ms becomes 5 s), so the first
        // page asks for comments before the current second. canLoadMore is left unchanged here.
        lastCommentEpochSeconds = System.currentTimeMillis() / 1000L;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchChatCommentsFromServerRestartable() {
            // The request reads source, sourceObjectId and lastCommentEpochSeconds when it starts,
            // so each start continues from the current cursor.
            restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                    () -> ApiClient.getChatService()
                            .getChatCommentsBefore(source.objectType, sourceObjectId, lastCommentEpochSeconds, PER_PAGE_FETCH_COUNT)
                            .map(apiresponse -> {
                                // The response's comment entities are passed to
                                // ChatComment.newChatComments together with its liked and
                                // subscribed chat id lists.
                                ChatResponse chatResponse = apiresponse.getResponseBody();
                                return ChatComment.newChatComments(chatResponse.getChatCommentEntities(), chatResponse.getLikedChatIds(), chatResponse.getSubscribedChatIds());
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    (view, list) -> {

                        if (!list.isEmpty()) {
                            // With a full page of 20, canLoadMore stays true and the cursor moves
                            // to the 20th comment's time, so the next request resumes before it.
                            // With a page of 7, the cursor moves and canLoadMore also becomes
                            // false. An empty page only sets canLoadMore false.
                            lastCommentEpochSeconds = list.get(list.size() - 1).getCreatedDateEpochSeconds();
                            if (list.size() < PER_PAGE_FETCH_COUNT) {
                                canLoadMore = false;
                            }
                        } else {
                            canLoadMore = false;
                        }

                        // New pages are appended to what the view already shows.
                        view.addComments(list);
                    },
                    getOnNetworkErrorAction(null)
            );
    }

    private void registerRefetchChatCommentsFromServerRestartable() {
        // Same request and cursor update as the fetch, but the result replaces the view's list
        // instead of extending it. requestReset moves the cursor to now before starting this.
        restartableFirst(REFETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getChatService()
                        .getChatCommentsBefore(source.objectType, sourceObjectId, lastCommentEpochSeconds, PER_PAGE_FETCH_COUNT)
                        .map(apiresponse -> {
                            ChatResponse chatResponse = apiresponse.getResponseBody();
                            return ChatComment.newChatComments(chatResponse.getChatCommentEntities(), chatResponse.getLikedChatIds(), chatResponse.getSubscribedChatIds());
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, list) -> {

                    if (!list.isEmpty()) {
                        lastCommentEpochSeconds = list.get(list.size() - 1).getCreatedDateEpochSeconds();
                        if (list.size() < PER_PAGE_FETCH_COUNT) {
                            canLoadMore = false;
                        }
                    } else {
                        canLoadMore = false;
                    }

                    view.resetComments(list);
                },
                getOnNetworkErrorAction(null)
        );
    }

    public void likeComment(int position, ChatComment chatComment) {
        // A one-off restartable is registered under the id from getDisposableId and started
        // straight away. Success needs no view update.
        int likeChatCommentRestartableId = getDisposableId();
        restartableFirst(likeChatCommentRestartableId,
                () -> ApiClient.getChatService()
                        .likeComment(source.commentType, chatComment.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, response) -> { },
                getOnNetworkErrorAction(null, (chatListFragment, e) -> {
                    // If there was an error, un-like the comment and replace it in the adapter.
                    chatComment.unlike();
                    chatListFragment.replaceChatComment(position, chatComment);
                })
        );
        start(likeChatCommentRestartableId);
    }

    /**
     * Mirror of likeComment: on failure the comment is liked again and its row replaced, restoring
     * its state from before the unlike.
     */
    public void unlikeComment(int position, ChatComment chatComment) {
        int unlikeChatCommentRestartableId = getDisposableId();
        restartableFirst(unlikeChatCommentRestartableId,
                () -> ApiClient.getChatService()
                        .unlikeComment(source.commentType, chatComment.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, response) -> { },
                getOnNetworkErrorAction(null, (chatListFragment, e) -> {
                    chatComment.like();
                    chatListFragment.replaceChatComment(position, chatComment);
                })
        );
        start(unlikeChatCommentRestartableId);
    }

    public void addSubscription(int position, ChatComment chatComment) {
        int subscribeChatCommentRestartableId = getDisposableId();
        restartableFirst(subscribeChatCommentRestartableId,
                () -> {
                    String type = null;

                    // PORT, SHIP and ROLLCALL each map to their comment type string; for any other
                    // source, type stays null.
                    if (source.equals(ChatService.Source.PORT)) {
                        type = "port_comment";
                    } else if (source.equals(ChatService.Source.SHIP)) {
                        type = "ship_comment";
                    } else if (source.equals(ChatService.Source.ROLLCALL)) {
                        type = "rollcall_comment";
                    }

                    return ApiClient.getNotificationService().addSubscription(type, chatComment.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (chatListFragment, response) -> {
                    // On success, the view is told that notifications for the comment author's
                    // username are now on. deleteSubscription reports false instead.
                    chatListFragment.onNotificationPrefsChanged(chatComment.getUser().getUsername(), true);
                },
                getOnNetworkErrorAction(null, (chatListFragment, e) -> {
                    // If there was an error, un-subscribe the comment and replace it in the adapter.
                    chatComment.setHasSubscribed(false);
                    chatListFragment.replaceChatComment(position, chatComment);
                })
        );
        start(subscribeChatCommentRestartableId);
    }

    public void deleteSubscription(int position, ChatComment chatComment) {
        int unsubscribeChatCommentRestartableId = getDisposableId();
        restartableFirst(unsubscribeChatCommentRestartableId,
                () -> {
                    String type = null;

                    // Keep this mapping in step with the identical one in addSubscription.
                    if (source.equals(ChatService.Source.PORT)) {
                        type = "port_comment";
                    } else if (source.equals(ChatService.Source.SHIP)) {
                        type = "ship_comment";
                    } else if (source.equals(ChatService.Source.ROLLCALL)) {
                        type = "rollcall_comment";
                    }

                   return ApiClient.getNotificationService().deleteSubscription(type, chatComment.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (chatListFragment, response) -> {
                    chatListFragment.onNotificationPrefsChanged(chatComment.getUser().getUsername(), false);
                },
                getOnNetworkErrorAction(null, (chatListFragment, e) -> {
                    // If there was an error, subscribe the comment and replace it in the adapter.
                    chatComment.setHasSubscribed(true);
                    chatListFragment.replaceChatComment(position, chatComment);
                })
        );
        start(unsubscribeChatCommentRestartableId);
    }

    public void blockUser(User userToBlock) {
        int blockUserRestartableId = getDisposableId();
        // The local writes run only after the API call emits, and onUserBlocked reaches the view
        // only after the current user's friends count is stored. The status written is 4, and the
        // recount covers statuses 2 and 1.
        restartableFirst(blockUserRestartableId,
                // Call the API first.
                () -> ApiClient.getUserService().updateRelationship(userToBlock.getId(), 4)
                        // Update the user in the database.
                        .flatMap(apiResponse -> {
                            // The status is set on the passed User object itself before it is
                            // written, so the caller's instance changes too.
                            userToBlock.setRelationshipStatus(4);
                            return DatabaseModule.getStorIOSQLite().put().object(userToBlock).prepare().asRxObservable();
                        })
                        // Recount the friends, with the same status filter as elsewhere.
                        .flatMap(updateResult ->
                                DatabaseModule.getStorIOSQLite()
                                        .get()
                                        .numberOfResults()
                                        .withQuery(
                                                Query.builder().table("users")
                                                        .where("relationship_status IN (?, ?)")
                                                        .whereArgs(2, 1)
                                                        .build())
                                        .prepare()
                                        .asRxObservable())
                        // Save the count on the current user.
                        .flatMap(integer -> {
                            // executeAsBlocking reads the current user synchronously inside the
                            // chain; the count from the previous step becomes its friends count.
                            User currentUser = DatabaseModule.getStorIOSQLite()
                                    .get()
                                    .object(User.class)
                                    .withQuery(Query.builder().table("users").where("id = ? ").whereArgs(User.CurrentUser.getUserId()).build())
                                    .prepare()
                                    .executeAsBlocking();
                            currentUser.setFriendsCount(integer);

                            return DatabaseModule.getStorIOSQLite().put().object(currentUser).prepare().asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (chatListFragment, updateResult) -> {
                    chatListFragment.onUserBlocked();
                },
                getOnNetworkErrorAction()
        );
        start(blockUserRestartableId);
    }

    /**
     * On failure, the view gets the comment back at its old position through restoreChatComment.
     * Success needs no view update.
     */
    public void flagComment(int position, ChatComment chatComment) {
        int flagChatCommentRestartableId = getDisposableId();
        restartableFirst(flagChatCommentRestartableId,
                () -> ApiClient.getChatService()
                        .flagComment(source.commentType, chatComment.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, response) -> { },
                getOnNetworkErrorAction(null, (chatListFragment, e) -> chatListFragment.restoreChatComment(position, chatComment))
        );
        start(flagChatCommentRestartableId);
    }

    /**
     * Deletes using the source's objectType, sourceObjectId and the comment id. Success calls
     * onCommentRemoved; failure restores the comment at its position.
     */
    public void deleteComment(int position, ChatComment chatComment) {
        int deleteChatCommentRestartableId = getDisposableId();
        restartableFirst(deleteChatCommentRestartableId,
                () -> ApiClient.getChatService()
                        .deleteComment(source.objectType, sourceObjectId, chatComment.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (chatListFragment, response) -> {
                    chatListFragment.onCommentRemoved();
                },
                getOnNetworkErrorAction(null, (chatListFragment, e) -> chatListFragment.restoreChatComment(position, chatComment))
        );
        start(deleteChatCommentRestartableId);
    }

    @Override protected void onTakeView(ChatListFragment view) {
        // The view's adapter receives the presenter's own list before the base class takes the
        // view, so the view shows whatever comments the presenter holds.
        view.setAdapter(chatComments);
        super.onTakeView(view);
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void requestNextPage() {
        // A new page starts only while more pages may exist and isUnsubscribed holds for the fetch
        // id; a call made while either check fails is ignored.
        if (canLoadMore() && isUnsubscribed(FETCH_FROM_SERVER_RESTARTABLE_ID)) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public void requestReset() {
        // Reopens paging and rewinds the cursor to the current second before refetching, so the
        // refetch loads the newest page again.
        canLoadMore = true;
        lastCommentEpochSeconds = System.currentTimeMillis() / 1000L;
        start(REFETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public ChatService.Source getSource() {
        return source;
    }

    public long getSourceObjectId() {
        return sourceObjectId;
    }

    public void saveChatComments(ArrayList<ChatComment> chatComments) {
        // Keeps the given list by reference, so later edits made here and by whoever passed it act
        // on the same list.
        this.chatComments = chatComments;
    }

    public void addChatComment(int position, ChatComment chatComment) {
        // Skips a null list, which saveChatComments can set. Otherwise position must be between 0
        // and the list's size.
        if (chatComments != null) {
            chatComments.add(position, chatComment);
        }
    }
    public void replaceChatComment(int position, ChatComment chatComment) {
        // Does nothing on an empty list; otherwise position must be a valid index into it.
        if (!chatComments.isEmpty()) {
            chatComments.set(position, chatComment);
        }
    }

    public void flagComment(int position) {
        // Removes the comment from the presenter's list first and passes the removed object on, so
        // a failure puts that same object back through restoreChatComment.
        if (!chatComments.isEmpty()) {
            flagComment(position, chatComments.remove(position));
        }
    }

    public void deleteComment(int position) {
        // Same removal as flagComment(int); the removed comment is the one deleteComment restores
        // on failure.
        if (!chatComments.isEmpty()) {
            deleteComment(position, chatComments.remove(position));
        }
    }

}
