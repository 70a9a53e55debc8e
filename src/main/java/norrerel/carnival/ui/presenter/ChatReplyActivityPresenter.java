/*
 * Drives a screen that shows one parent chat comment and pages its replies from the server, plus
 * single-request actions on the replies, the parent and a user. Each action registers a
 * restartable under an id and then starts it. The reply fetch is registered once in onCreate under
 * a fixed id and is started again by fetchReplies and requestNextPage. Paging state lives in
 * lastCommentEpochSeconds, canLoadMore and isLoading, which the fetch reads and updates. The chat
 * requests read source, sourceObjectId and parentCommentId, so these must be set before any of
 * them runs. Reply-level actions undo their row change through the view when the request fails.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;
import norrerel.carnival.cruiselinesdk.model.response.ChatReplyResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ChatReplyAdapter;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ChatReplyActivity;

public class ChatReplyActivityPresenter extends NetworkingPresenter<ChatReplyActivity> {

  /**
   * Page size, also used as the test for the last page: any page shorter than this ends paging.
   */
  private static final int PER_PAGE_FETCH_COUNT = 10;
  private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
  /**
   * Static and mutable, so the value keeps growing across all instances. likeComment,
   * unlikeComment, postReply, flagReply and deleteReply each take the next value; the other
   * actions use getDisposableId instead.
   */
  protected static int DISPOSABLE_RESTARTABLE_ID = 10;
  private long sourceId;
  /**
   * These four fields are package-private because ChatReplyActivityPresenter$$StateSaver reads and
   * writes them directly to keep them across saved state.
   */
  ChatService.Source source;
  Long sourceObjectId;
  ChatComment parentComment;
  Long parentCommentId;

  private boolean canLoadMore = true;
  private boolean isLoading = false;
  /**
   * Cursor in seconds: each fetch asks for replies before this time. After a non-empty page it
   * moves to the timestamp of the first reply of the reversed page.
   */
  private long lastCommentEpochSeconds;
  /**
   * Handed to the view when it attaches; only saveData replaces this list, and the fetch's local
   * replies variable shadows it.
   */
  private ArrayList<ChatComment> replies = new ArrayList<>();

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // Registration must come before any start of this id, which is why it precedes the fetch
    // below.
    registerFetchRepliesFromServerRestartable();

    // All three must be non-null here, as they are after restore has filled them. Otherwise
    // nothing loads until the view calls fetchReplies.
    if (source != null && sourceObjectId != null && parentComment != null) {
      fetchReplies(source, sourceObjectId, parentComment);
    }
  }

  @Override protected void onTakeView(ChatReplyActivity view) {
    // When a parent is known, the adapter is rebuilt from the kept parent and replies, so a
    // reattached view shows data without a new request.
    if (parentComment != null) {
      view.setAdapter(parentComment, replies);
    }
    super.onTakeView(view);
  }

  /**
   * Entry point when the parent comment object is already in hand. setParentComment also fills
   * parentCommentId, and the cursor resets to the current time so the first page is the replies
   * before now.
   */
  public void fetchReplies(ChatService.Source source, long sourceId, ChatComment parentComment) {
    this.source = source;
    this.sourceObjectId = sourceId;
    setParentComment(parentComment);
    lastCommentEpochSeconds = System.currentTimeMillis() / 1000L;
    start(FETCH_FROM_SERVER_RESTARTABLE_ID);
  }

  /**
   * Entry point when only ids are known; parentComment is left as is and the fetch fills it from
   * the response if it is null. The type string is matched against each Source's commentType, and
   * a string matching none of the three leaves source unchanged.
   */
  public void fetchReplies(long sourceObjectId, String sourceType, long parentCommentId) {
    this.sourceObjectId = sourceObjectId;
    this.parentCommentId = parentCommentId;
    if (sourceType.equals(ChatService.Source.PORT.commentType)) {
      source = ChatService.Source.PORT;
    } else if (sourceType.equals(ChatService.Source.SHIP.commentType)) {
      source = ChatService.Source.SHIP;
    } else if (sourceType.equals(ChatService.Source.ROLLCALL.commentType)) {
      source = ChatService.Source.ROLLCALL;
    }
    lastCommentEpochSeconds = System.currentTimeMillis() / 1000L;
    start(FETCH_FROM_SERVER_RESTARTABLE_ID);
  }

  private void registerFetchRepliesFromServerRestartable() {
    restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
        () -> Observable.fromCallable(() -> {
          isLoading = true;
          return true;
        }).flatMap(ignore -> ApiClient.getChatService()
            .getChatRepliesBefore(source.objectType, sourceObjectId, parentCommentId,
                lastCommentEpochSeconds, PER_PAGE_FETCH_COUNT))
            .map(apiResponse -> {
              ChatReplyResponse chatReplyResponse = apiResponse.getResponseBody();
              // The parent is taken from the response only when none was set, for example after
              // the id-based fetchReplies.
              if (parentComment == null) {
                setParentComment(ChatComment.newInstance(
                    chatReplyResponse.getChatDetailResponse().getParentCommentEntity()));
              }
              ArrayList<ChatComment> replies = ChatComment.newChatComments(
                  chatReplyResponse.getChatDetailResponse().getReplyCommentEntities(),
                  chatReplyResponse.getLikedChatIds(), null);
              // The page is reversed before its first element becomes the next cursor and before
              // it reaches the view.
              Collections.reverse(replies);
              return replies;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, replies) -> {
          isLoading = false;
          // With 10 per page, a page of 7 replies sets canLoadMore to false. A page of exactly 10
          // keeps it true, so one more request is made even if it comes back empty.
          if (replies.size() < PER_PAGE_FETCH_COUNT) {
            canLoadMore = false;
          }
          if (!replies.isEmpty()) {
            // An empty page leaves the cursor where it was.
            lastCommentEpochSeconds = replies.get(0).getCreatedDateEpochSeconds();
          }
          // The first page builds the adapter together with the parent; later pages are appended
          // through addReplies.
          if (view.getAdapter() == null) {
            view.setAdapter(parentComment, replies);
          } else {
            view.addReplies(replies);
          }
        },
        getOnNetworkErrorAction(null, (view, throwable) -> isLoading = false)
    );
  }

  /**
   * The success handler does nothing. If the request fails, the comment is set back to unliked and
   * the row at position is redrawn with it.
   */
  public void likeComment(int position, ChatComment chatComment) {
    int dispId = DISPOSABLE_RESTARTABLE_ID++;
    restartableFirst(dispId,
        () -> ApiClient.getChatService().likeComment(source.commentType, chatComment.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, apiResponse) -> {},
        getOnNetworkErrorAction(null, (view, throwable) -> {
          chatComment.unlike();
          view.replaceChatComment(position, chatComment);
        })
    );
    start(dispId);
  }

  /**
   * Mirror of likeComment: on failure like() restores the liked state and the row is redrawn.
   */
  public void unlikeComment(int position, ChatComment chatComment) {
    int dispId = DISPOSABLE_RESTARTABLE_ID++;
    restartableFirst(dispId,
        () -> ApiClient.getChatService().unlikeComment(source.commentType, chatComment.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, apiResponse) -> {},
        getOnNetworkErrorAction(null, (view, throwable) -> {
          chatComment.like();
          view.replaceChatComment(position, chatComment);
        })
    );
    start(dispId);
  }

  /**
   * Chain of steps, each waiting on the one before through flatMap. It sets relationship status 4
   * on the server for this user, then stores the user locally with status 4. It then counts local
   * users whose relationship_status is 2 or 1 and saves that count on the current user through
   * setFriendsCount. The view is told only after the last save.
   */
  public void blockUser(User user) {
    int dispId = getDisposableId();
    restartableFirst(dispId,
        () -> ApiClient.getUserService().updateRelationship(user.getId(), 4)
            .flatMap(apiResponse -> {
              user.setRelationshipStatus(4);
              return DatabaseModule.getStorIOSQLite().put()
                  .object(user)
                  .prepare()
                  .asRxObservable();
            })
            .flatMap(putResult -> DatabaseModule.getStorIOSQLite().get()
                 .numberOfResults()
                 .withQuery(Query.builder()
                     .table("users")
                     .where("relationship_status IN (?, ?)")
                     .whereArgs(2, 1)
                     .build())
                 .prepare()
                 .asRxObservable())
            .flatMap(count -> {
              // re-save the current user's record with the new friends count
              User currentUser = DatabaseModule.getStorIOSQLite().get()
                  .object(User.class)
                  .withQuery(Query.builder()
                      .table("users")
                      .where("id = ? ")
                      .whereArgs(User.CurrentUser.getUserId())
                      .build())
                  .prepare()
                  .executeAsBlocking();
              // The current user is read with a blocking query inside the chain, which runs on the
              // io scheduler set below.
              currentUser.setFriendsCount(count);
              return DatabaseModule.getStorIOSQLite().put()
                  .object(currentUser)
                  .prepare()
                  .asRxObservable();
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, result) -> view.onUserBlocked(),
        getOnNetworkErrorAction()
    );
    start(dispId);
  }

  /**
   * Reads parentComment.getId(), so parentComment must be set. Flagging passes source.commentType,
   * while the delete below passes source.objectType and sourceObjectId.
   */
  public void flagParentComment() {
    int dispId = getDisposableId();
    restartableFirst  (dispId,
        () -> ApiClient.getChatService().flagComment(source.commentType, parentComment.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, apiResponse) -> view.onParentCommentFlagged(),
        getOnNetworkErrorAction()
    );
    start(dispId);
  }

  public void deleteParentComment() {
    int dispId = getDisposableId();
    restartableFirst(dispId,
        () -> ApiClient.getChatService().deleteComment(source.objectType, sourceObjectId,
            parentComment.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, apiResponse) -> view.onParentCommentDeleted(),
        getOnNetworkErrorAction()
    );
    start(dispId);
  }

  /**
   * The subscription type string is chosen from source; a source other than the three listed
   * leaves it null. On failure setHasSubscribed(false) reverts the row at position.
   */
  public void addSubscription(int position, ChatComment chatComment) {
    int dispId = getDisposableId();
    restartableFirst(dispId,
        () -> {
          String sourceType = null;
          if (source.equals(ChatService.Source.PORT)) {
            sourceType = "port_comment";
          } else if (source.equals(ChatService.Source.SHIP)) {
            sourceType = "ship_comment";
          } else if (source.equals(ChatService.Source.ROLLCALL)) {
            sourceType = "rollcall_comment";
          }
          return ApiClient.getNotificationService()
              .addSubscription(sourceType, chatComment.getId())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
        },
        (view, apiResponse) -> view.onNotificationPrefsChanged(chatComment.getUser().getUsername(), true),
        getOnNetworkErrorAction(null, (view, throwable) -> {
          chatComment.setHasSubscribed(false);
          view.replaceChatComment(position, chatComment);
        })
    );
    start(dispId);
  }

  /**
   * Mirror of addSubscription: on failure the row is set back to subscribed and the view reports
   * the change as false only on success.
   */
  public void deleteSubscription(int position, ChatComment chatComment) {
    int dispId = getDisposableId();
    restartableFirst(dispId,
        () -> {
          String sourceType = null;
          if (source.equals(ChatService.Source.PORT)) {
            sourceType = "port_comment";
          } else if (source.equals(ChatService.Source.SHIP)) {
            sourceType = "ship_comment";
          } else if (source.equals(ChatService.Source.ROLLCALL)) {
            sourceType = "rollcall_comment";
          }
          return ApiClient.getNotificationService()
              .deleteSubscription(sourceType, chatComment.getId())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
        },
        (view, apiResponse) -> view.onNotificationPrefsChanged(chatComment.getUser().getUsername(), false),
        getOnNetworkErrorAction(null, (view, throwable) -> {
          chatComment.setHasSubscribed(true);
          view.replaceChatComment(position, chatComment);
        })
    );
    start(dispId);
  }

  /**
   * parentCommentId must be set. reply is the temporary row; its position is looked up when the
   * result comes back, on success and failure, since earlier replies loaded meanwhile move it.
   */
  public void postReply(ChatComment reply, String replyText) {
    int dispId = DISPOSABLE_RESTARTABLE_ID++;
    restartableFirst(dispId,
        () -> ApiClient.getChatService()
            .postReply(source.objectType, sourceObjectId, replyText, parentCommentId)
            .map(apiResponse -> ChatComment.newInstance(apiResponse.getResponseBody().getChatCommentEntity(), false, true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, chatComment) -> view.onReplyPosted(view.getAdapter().getReplies().indexOf(reply) + ChatReplyAdapter.getLoadPreviousViewTypeId(), chatComment),
        getOnNetworkErrorAction(null, (view, throwable) -> view.onPostReplyError(view.getAdapter().getReplies().indexOf(reply) + ChatReplyAdapter.getLoadPreviousViewTypeId()))
    );
    start(dispId);
  }

  /**
   * The success handler does nothing. On failure restoreReply receives the original position and
   * comment.
   */
  public void flagReply(int position, ChatComment chatComment) {
    int dispId = DISPOSABLE_RESTARTABLE_ID++;
    restartableFirst(dispId,
        () -> ApiClient.getChatService().flagComment(source.commentType, chatComment.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, apiResponse) -> {},
        getOnNetworkErrorAction(null, (view, throwable) -> view.restoreReply(position, chatComment))
    );
    start(dispId);
  }

  /**
   * Same pattern as flagReply, but the delete request is built from source.objectType and
   * sourceObjectId.
   */
  public void deleteReply(int position, ChatComment chatComment) {
    int dispId = DISPOSABLE_RESTARTABLE_ID++;
    restartableFirst(dispId,
        () -> ApiClient.getChatService().deleteComment(source.objectType,
            sourceObjectId, chatComment.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()),
        (view, apiResponse) -> {},
        getOnNetworkErrorAction(null, (view, throwable) -> view.restoreReply(position, chatComment))
    );
    start(dispId);
  }

  /**
   * isLoading is not checked here. The fetch restarts with whatever cursor the last page left.
   */
  public void requestNextPage() {
    if (canLoadMore()) {
      start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }
  }

  /**
   * parentComment must be non-null. The id field is kept in step with the object because the fetch
   * and postReply read parentCommentId.
   */
  private void setParentComment(ChatComment parentComment) {
    this.parentComment = parentComment;
    parentCommentId = parentComment.getId();
  }

  /**
   * Lets the view hand back its current data so onTakeView can rebuild the adapter later. The list
   * is stored as given, not copied.
   */
  public void saveData(ChatComment parentComment, ArrayList<ChatComment> replies) {
    this.parentComment = parentComment;
    this.replies = replies;
  }

  // Getters

  public boolean canLoadMore() {
    return canLoadMore;
  }

  public boolean isLoading() {
    return isLoading;
  }

  public ChatService.Source getSource() {
    return source;
  }

  public long getSourceId() {
    // Falls back to the sourceId field when sourceObjectId is null; this class never assigns
    // sourceId.
    return sourceObjectId != null ? sourceObjectId : sourceId;
  }
}
