/*
 * Presents a one-to-one message thread with toUser. It loads messages from the local database when
 * offline, or page by page from the server when online, and caches server pages locally. It also
 * sends text and photo messages, deletes single messages or the whole thread, and blocks or
 * unblocks toUser. onCreate registers three restartables under fixed ids: older messages from the
 * server, the local thread, and conversation delete. fetchMessages then starts the first or second
 * of these. Every other action registers under a fresh id from getDisposableId and starts it at
 * once. The lambdas share toUser, the paging cursor lastMessageEpochSeconds, and the flags
 * canLoadMore and fetchingFromServer.
 */
package norrerel.carnival.ui.presenter;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.resolver.UserUnfriendPutResolver;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.MessageThreadActivity;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.FileUtils;
import norrerel.carnival.utils.Optional;

public class MessageThreadActivityPresenter extends NetworkingPresenter<MessageThreadActivity> {
    /**
     * Page size sent with every older and newer request. A server page shorter than this ends
     * older-message paging.
     */
    private static final int PER_PAGE = 40;

    /**
     * Fixed ids let start(id) rerun a query that is registered only once. One-off actions use
     * getDisposableId instead.
     */
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    private static final int FETCH_OLDER_FROM_SERVER_RESTARTABLE_ID = 2;
    private static final int FETCH_NEWER_FROM_SERVER_RESTARTABLE_ID = 3;
    private static final int DELETE_CONVERSATION_RESTARTABLE_ID = 4;

    /**
     * Starts true and is only ever set to false, when a short older page arrives. Nothing in this
     * class sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * True from the moment an older-messages request is subscribed until it succeeds or fails. It
     * is exposed through isFetching.
     */
    private boolean fetchingFromServer = false;
    /**
     * Cursor sent as the time argument of the older-messages request. fetchMessages sets it to now
     * plus 10 seconds, and fetchOlderMessages overwrites it with the value the view passes.
     */
    private long lastMessageEpochSeconds;
    /**
     * The same list object is handed to the view's adapter in onTakeView. saveMessages can swap it
     * for the view's current list, so a re-attached view gets that list back.
     */
    private ArrayList<Message> messages = new ArrayList<>();

    /**
     * Package-private so the generated StateSaver can write to it during restore.
     */
    @State
    User currentUser;

    @State
    User toUser;

    /**
     * Only stored and returned through the getter and setter. Nothing else in this class reads it.
     */
    private File tempCameraUploadFile;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registration has to come before fetchMessages below, because fetchMessages calls start
        // on two of these ids.
        registerFetchOlderFromServerRestartable();
        registerFetchFromDatabaseRestartable();
        registsterDeleteConversationRestartable();

        // Without a toUser, no messages are requested here. They are loaded once fetchToUser
        // resolves the user.
        if (toUser != null) {
            fetchMessages(toUser);
        }

        if (currentUser == null) {
            // The user is assigned when User.CurrentUser.get emits, on whatever thread that is.
            // Errors are swallowed, so currentUser stays null on failure, and blockUser needs it
            // later.
            fetchCurrentUser();
        }
    }

    private void fetchCurrentUser() {
        User.CurrentUser.get()
                .subscribe(
                        user -> currentUser = user,
                        err -> {

                        }
                );
    }

    @Override
    protected void onTakeView(MessageThreadActivity view) {
        // Passing the presenter-held list lets the view show messages kept by saveMessages without
        // a new fetch.
        view.setAdapter(messages);
        super.onTakeView(view);
    }

    public void fetchToUser(long id) {
        // A fresh id per call, so repeated calls do not share a restartable. On success, messages
        // are loaded for the returned user before the view is told that toUser changed.
        int toUserRestartableId = getDisposableId();

        restartableFirst(
                toUserRestartableId,
                () -> User.getUser(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (view, user) -> {
                    fetchMessages(user);
                    view.onToUserUpdated();
                },
                BaseActivity::showGenericErrorDialog
        );

        start(toUserRestartableId);
    }

    private void fetchMessages(User toUser) {
        this.toUser = toUser;
        // The first older-page request uses a cursor 10 seconds past the current time. For
        // example, a now of 5000 seconds gives 5010.
        this.lastMessageEpochSeconds = ZonedDateTime.now().toEpochSecond() + 10;

        // Offline, the whole thread comes from the local cache, and the server is not contacted.
        if (!isOnline()) {
            start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        } else {
            start(FETCH_OLDER_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    private void registerFetchFromDatabaseRestartable() {
        // toUser is read when the query is built at start, not at registration, so it must be set
        // first. Rows come back in created_date ascending order and go to addOlderMessages.
        restartableFirst(FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite().get()
                        .listOfObjects(Message.class)
                        .withQuery(
                                Query.builder()
                                        .table("messages")
                                        .where("thread_id = ?")
                                        .whereArgs(toUser.getId())
                                        .orderBy("created_date ASC")
                                        .build()
                        )
                        .prepare()
                        .asRxObservable()
                        .map(ArrayList::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                MessageThreadActivity::addOlderMessages,
                BaseActivity::showGenericErrorDialog
        );
    }

    private void registerFetchOlderFromServerRestartable() {
        restartableFirst(
                FETCH_OLDER_FROM_SERVER_RESTARTABLE_ID,
                () -> Observable.fromCallable(
                        () -> {
                            // Runs on the io thread when subscribed. It is cleared in the
                            // success callback or when the request fails.
                            fetchingFromServer = true;
                            return true;
                        }
                ).flatMap(value -> ApiClient.getMessageService().getOlderMessages(toUser.getId(), lastMessageEpochSeconds, PER_PAGE, true))
                        .map(response -> {
                            // This local list shadows the messages field. It is written to the
                            // cache in server order, before the reversal below.
                            ArrayList<Message> messages = Message.newMessages(response.getResponseBody(), true);
                            DatabaseUtils.cacheItems(messages);

                            // Example: with PER_PAGE 40, a page of 25 messages sets canLoadMore to
                            // false, and later fetchOlderMessages calls do nothing.
                            if (messages.size() < PER_PAGE) {
                                canLoadMore = false;
                            }

                            // The view receives the page in the reverse of the order the server
                            // sent and the cache received.
                            Collections.reverse(messages);

                            return messages;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> fetchingFromServer = false),
                (view, messages) -> {
                    fetchingFromServer = false;
                    view.addOlderMessages(messages);
                },
                getOnNetworkErrorAction(null)
        );
    }

    private void registsterDeleteConversationRestartable() {
        // subscribeOn(main thread) makes the map step, which shows the progress dialog, run on the
        // UI thread. observeOn(io) then moves the API delete and the local delete off it. Local
        // rows for the thread are removed only after the server call emits. On success the dialog
        // is hidden and the activity finished.
        restartableFirst(DELETE_CONVERSATION_RESTARTABLE_ID,
                () -> getNonNullView()
                        .map(view -> {
                            view.showDeleteConversationProgressDialog();
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(none -> ApiClient.getMessageService().deleteConversation(toUser.getId()))
                        .flatMap(apiResponse -> DatabaseModule.getStorIOSQLite().delete()
                                .byQuery(
                                        DeleteQuery.builder()
                                                .table("messages")
                                                .where("thread_id = ?")
                                                .whereArgs(toUser.getId())
                                                .build()
                                ).prepare()
                                .asRxObservable()
                        ).observeOn(AndroidSchedulers.mainThread()),
                (view, result) -> {
                    view.hideDialog();
                    view.finish();
                },
                getOnNetworkErrorAction()
        );
    }

    public void fetchNewerMessages(long lastMessageEpochSeconds, boolean fromLatest) {
        // This id is registered again on every call, so the restartable captures the latest cursor
        // and fromLatest before it is started. Neither canLoadMore nor fetchingFromServer is
        // touched.
        restartableFirst(
                FETCH_NEWER_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getMessageService().getNewerMessages(toUser.getId(), lastMessageEpochSeconds, PER_PAGE, true)
                        .map(response -> {
                            // Newer pages are cached and reversed like older ones. A short page
                            // does not affect canLoadMore.
                            ArrayList<Message> messages = Message.newMessages(response.getResponseBody(), true);
                            DatabaseUtils.cacheItems(messages);

                            Collections.reverse(messages);

                            return messages;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, messages) -> view.addNewerMessages(messages, fromLatest),
                getOnNetworkErrorAction(null)
        );

        start(FETCH_NEWER_FROM_SERVER_RESTARTABLE_ID);
    }

    public void fetchOlderMessages(long lastMessageEpochSeconds) {
        // The cursor is stored even when no request follows. This method does not check
        // isFetching, so callers must avoid overlapping requests themselves.
        this.lastMessageEpochSeconds = lastMessageEpochSeconds;

        if (canLoadMore) {
            start(FETCH_OLDER_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public boolean isFetching() {
        return fetchingFromServer;
    }

    public boolean canLoadMore() {
        // Also requires a connection, while fetchOlderMessages checks only the flag.
        return isOnline() && canLoadMore;
    }

    public User getToUser() {
        return toUser;
    }

    public void sendMessage(int position, String message) {
        // position is the view's row for this message. It comes back through onMessageSent on
        // success and onSendMessageError on failure.
        int disposableId = getDisposableId();

        restartableFirst(
                disposableId,
                () -> ApiClient.getMessageService().sendMessage(toUser.getId(), message)
                        .map(response -> {
                            Message newMessage = Message.newInstance(response.getResponseBody());
                            // The sent message is written to the cache on the io thread before the
                            // view is told it was sent.
                            DatabaseUtils.cacheItemBlocking(newMessage);

                            return newMessage;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, newMessage) -> view.onMessageSent(position, newMessage),
                getOnNetworkErrorAction(null, (view, throwable) -> view.onSendMessageError(position))
        );

        start(disposableId);
    }

    public void sendMessage(ContentResolver contentResolver, Uri uri) {
        // The picked content is first copied into a new temp file on the computation scheduler.
        // Then the view adds a placeholder row, whose position feeds the photo overload of
        // sendMessage. A copy failure shows a generic error that includes the Uri.
        int disposableId = getDisposableId();
        restartableFirst(
                disposableId,
                () -> Observable.fromCallable(() -> {
                    File destFile = getNewPhotoFile();

                    FileUtils.copyFile(contentResolver, uri, destFile);

                    return destFile;
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, destFile) -> {
                    int position = view.addTempMessage(destFile);
                    sendMessage(position, destFile);
                },
                (view, throwable) -> view.showGenericErrorDialog(throwable, "File: " + uri.toString())
        );

        start(disposableId);
    }

    /**
     * The size check, compression and RequestBody creation run on io when the request is
     * subscribed.
     */
    public void sendMessage(int position, File photoToUpload) {
        int disposableId = getDisposableId();

        restartableFirst(
                disposableId,
                () -> Observable.fromCallable(() -> {
                    try {
                        // Example: a 6,500,000-byte file is compressed with a 4,000,000 limit
                        // before upload, while a 3,000,000-byte file is sent unchanged.
                        if (photoToUpload.length() > 4000000) {
                            FileUtils.compressBitmap(photoToUpload, 4000000);
                        }
                    } catch (IOException e) {
                        // Rethrown unchecked.
                        throw Exceptions.propagate(e);
                    }

                    // The body is labelled image/jpeg whatever the format of the source file.
                    return RequestBody.create(MediaType.parse("image/jpeg"), photoToUpload);
                }).flatMap(requestBody -> ApiClient.getMessageService().sendMessage(toUser.getId(), requestBody))
                            .map(response -> {
                                Message newMessage = Message.newInstance(response.getResponseBody());
                                DatabaseUtils.cacheItemBlocking(newMessage);

                                return newMessage;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                (view, newMessage) -> {
                    // The temp file is deleted only after a successful send. On error it is left
                    // on disk.
                    FileUtils.deleteFile(photoToUpload);
                    view.onMessageSent(position, newMessage);
                },
                getOnNetworkErrorAction(null, (view, throwable) -> {
                    view.onSendMessageError(position);
                })
        );

        start(disposableId);
    }

    public void deleteMessage(int position, Message messageToDelete) {
        // The server delete runs first, and the local row is removed by message id only after it
        // succeeds. The success handler does nothing. On failure the view gets the message back at
        // position through restoreMessage.
        int disposableId = getDisposableId();

        restartableFirst(
                disposableId,
                () -> ApiClient.getMessageService().deleteMessage(
                        messageToDelete.getMessageThreadId(), messageToDelete.getId()
                ).flatMap(apiResponse ->
                        DatabaseModule.getStorIOSQLite().delete()
                                .byQuery(
                                        DeleteQuery.builder()
                                                .table("messages")
                                                .where("id = ?")
                                                .whereArgs(messageToDelete.getId())
                                                .build()
                                )
                                .prepare()
                                .asRxObservable()
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, results) -> {

                },
                getOnNetworkErrorAction(
                        null,
                        (view, throwable) -> view.restoreMessage(position, messageToDelete)
                )
        );

        start(disposableId);
    }

    public void blockUser() {
        // After the server accepts status 4, toUser is saved locally. The users with
        // relationship_status 1 or 2 are then counted, and that count is saved as currentUser's
        // friends count. Example: three such users give a friends count of 3.
        int disposableId = getDisposableId();
        restartableFirst(
                disposableId,
                () -> ApiClient.getUserService().updateRelationship(toUser.getId(), 4)
                        .flatMap(response -> {
                            toUser.setRelationshipStatus(4);

                            return DatabaseModule.getStorIOSQLite().put().object(toUser)
                                    .prepare()
                                    .asRxObservable();
                        }).flatMap(putResult ->
                        DatabaseModule.getStorIOSQLite().get()
                                .numberOfResults()
                                .withQuery(
                                        Query.builder()
                                                .table("users")
                                                .where("relationship_status IN (?, ?)")
                                                .whereArgs(2, 1)
                                                .build()
                                ).prepare()
                                .asRxObservable())
                        .flatMap(count -> {
                            // currentUser must be non-null here. It is set by fetchCurrentUser or
                            // restored from saved state.
                            currentUser.setFriendsCount(count);

                            return DatabaseModule.getStorIOSQLite().put().object(currentUser)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, putResult) -> {
                    view.onToUserUpdated();
                    view.hideDialog();
                },
                getOnNetworkErrorAction()
        );

        start(disposableId);
    }

    public void unblockUser() {
        // Clears the relationship on the server, then locally, and saves toUser through
        // UserUnfriendPutResolver. Unlike blockUser, it does not recount friends.
        int disposableId = getDisposableId();
        restartableFirst(
                disposableId,
                () -> ApiClient.getUserService().removeRelationship(toUser.getId())
                        .flatMap(response -> {
                            toUser.removeRelationship();

                            return DatabaseModule.getStorIOSQLite().put().object(toUser)
                                    .withPutResolver(new UserUnfriendPutResolver())
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, putResult) -> {
                    view.onToUserUpdated();
                    view.hideDialog();
                },
                getOnNetworkErrorAction()
        );

        start(disposableId);
    }

    public void deleteConversation() {
        // Runs the restartable registered in onCreate, which shows the dialog, deletes the thread
        // and finishes the activity.
        start(DELETE_CONVERSATION_RESTARTABLE_ID);
    }

    public void saveMessages(ArrayList<Message> messages) {
        // Only the reference is replaced. onTakeView hands this list to the next view that
        // attaches.
        this.messages = messages;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public File getNewPhotoFile() throws IOException {
        // File.createTempFile adds a unique part to the prefix, so two photos in the same second
        // still get distinct files. If getExternalFilesDir returns null, Java falls back to the
        // default temp directory.
        return File.createTempFile(
                "message_pic_" + ZonedDateTime.now().toEpochSecond(),  /* prefix */
                ".jpg",         /* suffix */
                NorreRelApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)   /* directory */
        );
    }

    public File getTempCameraUploadFile() {
        return tempCameraUploadFile;
    }

    public void setTempCameraUploadFile(File tempCameraUploadFile) {
        this.tempCameraUploadFile = tempCameraUploadFile;
    }
}
