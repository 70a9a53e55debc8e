/*
 * Runs the profile screen. On create it registers restartables for the stored current user, the
 * activation-email resend, the unread-message and friend-request counts, and log-out. It then
 * starts the user and both counts. The user stream comes from the local database. A non-null user,
 * while fetchedUserFromServer is false, registers and starts a server fetch whose result is put
 * back into the database. That flag is shared between the two steps: a successful server write
 * sets it, and a null stored user clears it. Resend, server refetch and log-out run only when the
 * view calls the matching public methods.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.MyProfileFragment;
import norrerel.carnival.utils.DatabaseUtils;

import timber.log.Timber;

/**
 * Restartable ids:
 * 1 = Fetch current User
 * 2 = Fetch User from server
 * 3 = Resend the activation email
 * 4 = Unread message count restartable
 * 5 = Friend request count restartable
 * 6 = Log out
 */
public class MyProfileFragmentPresenter extends NetworkingPresenter<MyProfileFragment> {
    /**
     * These ids key each restartable in the base presenter and match the table in the class
     * comment, so each id must stay distinct within this class.
     */
    private static final int FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID = 1;
    private static final int FETCH_USER_FROM_SERVER_RESTARTABLE_ID = 2;
    private static final int RESEND_ACTIVATION_EMAIL_RESTARTABLE_ID = 3;
    private static final int UNREAD_MESSAGE_COUNT_RESTARTABLE_ID = 4;
    private static final int FRIEND_REQUEST_COUNT_RESTARTABLE_ID = 5;
    private static final int LOG_OUT_RESTARTABLE_ID = 6;

    /**
     * Last value emitted by the database user stream, which is null when no user is stored;
     * getUser hands it to the view.
     */
    private User user;
    /**
     * Becomes true only after a server user has been written to the database, and false again when
     * the stored user becomes null. While it is true, further user emissions do not start another
     * server fetch.
     */
    private boolean fetchedUserFromServer;

    /**
     * Marks the stored current user as activated and caches it on an io thread. The map returns
     * null because only its side effect matters, and the empty subscriber callbacks drop both the
     * result and any error.
     */
    private static void onUserActivated() {
        User.CurrentUser.get()
                .map(user -> {
                    user.setActivated(true);
                    DatabaseUtils.cacheItem(user);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {}, e -> {});
    }

    /**
     * Each id is registered before it is started. The server-fetch restartable is not registered
     * here but in fetchUserFromServerRestartable, because it needs a loaded user's id.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchLoggedInUserRestartable();
        registerResendActivationEmailRestartable();
        registerUnreadMessageCountRestartable();
        registerFriendRequestCountRestartable();
        registerLogOutUserRestartable();
        // Only the stored user and the two counts start at once; the other restartables wait for
        // the view.
        start(FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID);
        start(UNREAD_MESSAGE_COUNT_RESTARTABLE_ID);
        start(FRIEND_REQUEST_COUNT_RESTARTABLE_ID);
    }

    public void refetchUser() {
        start(FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID);
    }

    /**
     * Restarts the server fetch with the user captured when that restartable was last registered,
     * which happens on a non-null user emission.
     */
    public void refetchUserFromServer() {
        start(FETCH_USER_FROM_SERVER_RESTARTABLE_ID);
    }

    public void resendActivationEmail() {
        start(RESEND_ACTIVATION_EMAIL_RESTARTABLE_ID);
    }

    /**
     * Logging out runs on an io thread. On success it hides the dialog and starts two independent
     * table wipes. On failure it shows the generic error dialog and logs the error.
     */
    private void registerLogOutUserRestartable() {
        restartableFirst(
                LOG_OUT_RESTARTABLE_ID,
                () -> User.CurrentUser.logOut()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, o) -> {
                    fragment.hideDialog();
                    // A DeleteQuery with a table and no where clause removes every row of users,
                    // not only the current user. A failure is only logged.
                    DatabaseModule.getStorIOSQLite()
                            .delete()
                            .byQuery(DeleteQuery.builder()
                                    .table("users")
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {},
                                    e -> Timber.e(e)
                            );
                    // Empties the messages table the same way; it runs separately from the users
                    // wipe, so one failing does not stop the other.
                    DatabaseModule.getStorIOSQLite()
                            .delete()
                            .byQuery(DeleteQuery.builder()
                                    .table("messages")
                                    .build())
                            .prepare()
                            .asRxObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {},
                                    e -> Timber.e(e)
                            );
                },
                (fragment, e) -> {
                    fragment.showGenericErrorDialog(e);
                    Timber.e(e);
                }
        );
    }

    /**
     * Each emission first stores the user in the field, then shows or hides the info. An emission
     * of a non-null user while the flag is still false registers and starts the server fetch
     * again.
     */
    private void registerFetchLoggedInUserRestartable() {
        restartableLatestCache(
                FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID,
                () -> User.CurrentUser.getAndObserve()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (fragment, user) -> {
                    MyProfileFragmentPresenter.this.user = user;
                    // A null user means nothing is stored, so the info is hidden and the flag is
                    // cleared; the next user to appear then gets its own server fetch.
                    if (user == null) {
                        fragment.hideUserInfo();
                        fetchedUserFromServer = false;
                    } else {
                        fragment.showUserInfo(user);
                        if (!fetchedUserFromServer)
                            fetchUserFromServerRestartable(user);
                    }
                },
                (fragment, e) -> {
                    fragment.hideUserInfo();
                    fragment.showGenericErrorDialog(e);
                }
        );
    }

    /**
     * Passes the user's id as both arguments of getUser, converts the response body into a User
     * and puts it into the database. Success only sets the flag and does not touch the view. The
     * network error action is conditioned on isOnline().
     */
    private void fetchUserFromServerRestartable(User user) {
        restartableFirst(
                FETCH_USER_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .getUser(user.getId(), user.getId())
                        .flatMap(userAPIResponse ->
                                DatabaseModule.getStorIOSQLite()
                                        .put()
                                        .object(User.newInstance(userAPIResponse.getResponseBody()))
                                        .prepare()
                                        .asRxObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, putResult) -> fetchedUserFromServer = true,
                getConditionalNetworkErrorAction((fragment) -> isOnline(), null)
        );
        // Started right after registration, so each call both re-registers and runs the fetch.
        start(FETCH_USER_FROM_SERVER_RESTARTABLE_ID);
    }

    /**
     * Counts messages with read = 0 whose from_user_id is not the current user's id. That id is
     * read each time the observable is built, that is, on each start. Errors are only logged.
     */
    private void registerUnreadMessageCountRestartable() {
        restartableLatestCache(
                UNREAD_MESSAGE_COUNT_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .numberOfResults()
                        .withQuery(Query.builder()
                                .table("messages")
                                .where("read = ? AND from_user_id != ?")
                                .whereArgs(0, User.CurrentUser.getUserId())
                                .build())
                        .prepare()
                        .asRxObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                MyProfileFragment::setUnreadMessageCount,
                (fragment, e) -> Timber.e(e)
        );
    }

    /**
     * Counts users rows whose relationship_status equals 0 and hands that count to
     * setFriendRequestCount. Errors are only logged.
     */
    private void registerFriendRequestCountRestartable() {
        restartableLatestCache(
                FRIEND_REQUEST_COUNT_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .numberOfResults()
                        .withQuery(Query.builder()
                                .table("users")
                                .where("relationship_status = ?")
                                .whereArgs(0)
                                .build())
                        .prepare()
                        .asRxObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                MyProfileFragment::setFriendRequestCount,
                (fragment, e) -> Timber.e(e)
        );
    }

    /**
     * Success shows a toast. An HTTP error has its body parsed into an error map before deciding
     * how to react.
     */
    private void registerResendActivationEmailRestartable() {
        restartableFirst(
                RESEND_ACTIVATION_EMAIL_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .resendActivationEmail()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (fragment, apiResponse) -> fragment.showActivationEmailSentToast(),
                getOnNetworkErrorAction(new OnHttpExceptionCallback<MyProfileFragment>() {
                    private User user;

                    @Override
                    public void onHttpException(MyProfileFragment fragment, HttpException e) {
                        // Any exception while reading or parsing the error body ends in the catch.
                        // The catch shows the generic dialog for the original HttpException, not
                        // the parsing error.
                        try {
                            JSONObject jsonObject = new JSONObject(e.response().errorBody().string());
                            HashMap<String, String> errors = ApiClient.getErrors(jsonObject);
                            // 1104: the current user is already activated
                            if (errors.containsKey("1104")) {
                                // Error 1104 means the user is already activated. The header is
                                // hidden, the stored user is marked activated, and the database
                                // user stream is restarted.
                                fragment.hideNotActivatedHeader(true);
                                onUserActivated();
                                start(FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID);
                            } else
                                MyProfileFragmentPresenter.this.handleHttpExceptionGenerically(fragment, e, jsonObject, errors);
                        } catch (Exception e1) {
                            fragment.showGenericErrorDialog(e);
                        }
                    }
                })
        );
    }

    public void logOut() {
        start(LOG_OUT_RESTARTABLE_ID);
    }

    /**
     * Null until the user stream emits a user, and null again after it emits null.
     */
    public User getUser() {
        return user;
    }
}
