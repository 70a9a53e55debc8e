/*
 * Shows the blocked users of the signed-in user and lets them be unblocked. Local users rows with
 * relationship_status 4 are the blocked set. The database restartable observes those rows, and the
 * server restartable writes the server list into the same table. Both write the shared
 * blockedUsers field through doOnNext, and onTakeView hands that field to a new view before
 * restarting the query. unblockUser updates the blocked count on user, so fetchBlockedUsers must
 * have set user first.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.resolver.UserUnfriendPutResolver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.BlockedUsersActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class BlockedUsersActivityPresenter extends NetworkingPresenter<BlockedUsersActivity> {

    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;
    /**
     * Derived from the database id, so the two stay distinct if that one changes.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = FETCH_FROM_DATABASE_RESTARTABLE_ID + 1;

    @State User user;

    /**
     * Null until one of the two fetches emits, so a view attached earlier receives null from
     * onTakeView.
     */
    private List<User> blockedUsers;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();

        // user is set here only when it comes back from saved state, and then the fetch resumes
        // without the view asking again.
        if (user != null) {
            fetchBlockedUsers(user);
        }
    }

    @Override
    protected void onTakeView(BlockedUsersActivity blockedUsersActivity) {
        // The view gets the last known list at once, before the restarted database query emits.
        blockedUsersActivity.setAdapter(blockedUsers);
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        super.onTakeView(blockedUsersActivity);
    }

    public void fetchBlockedUsers(User authUser) {
        user = authUser;
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);

        if (isOnline()) {
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    /**
     * Resolves a user id to a User from User.getUser, then runs the normal fetch and sets the
     * screen title. Each call takes a new disposable id.
     */
    public void fetchBlockedUsers(long authUserId) {
        int BLOCKED_USERS_TITLE_RESTARTABLE_ID = getDisposableId();
        restartableFirst(BLOCKED_USERS_TITLE_RESTARTABLE_ID, () -> User
                        .getUser(authUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (vc, user) -> {
                    fetchBlockedUsers(user);
                    vc.setTitle(R.string.blocked_users);
                }, getOnNetworkErrorAction(null));
        start(BLOCKED_USERS_TITLE_RESTARTABLE_ID);
    }


    private void registerFetchFromServerRestartable() {
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getUserService().getMyBlockedUsers()
                        .flatMap(blockedUsersResponse -> {
                            // The blocked-users response carries its list in the friends field.
                            List<User> serverUsers = User.newUsers(blockedUsersResponse.getResponseBody().getFriends());
                            // The put results are mapped back to the users, so doOnNext stores the
                            // server list rather than the put results.
                            return DatabaseModule.getStorIOSQLite().put().objects(serverUsers).prepare().asRxObservable()
                                    .map(putResults -> serverUsers);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(users -> blockedUsers = users),
                (contract, putResults) -> contract.setAdapter(blockedUsers),
                getOnNetworkErrorAction(null));
    }


    private void registerFetchFromDatabaseRestartable() {
        restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE_ID, () -> {
                    // relationship status 4 marks a blocked user
                    return DatabaseModule.getStorIOSQLite().get()
                            .listOfObjects(User.class)
                            .withQuery(
                                    Query.builder()
                                            .table("users")
                                            .where("relationship_status = ?")
                                            .whereArgs(4)
                                            .build()
                            )
                            .prepare()
                            .asRxObservable()
                            .map(users -> (List<User>) new ArrayList<>(users))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(users -> blockedUsers = users);
                },
                BlockedUsersActivity::setAdapter,
                BaseActivity::showGenericErrorDialog);
    }

    /**
     * Runs these steps in order: remove the relationship on the server, write the cleared user
     * locally with UserUnfriendPutResolver, count the rows still marked 4, then store that count
     * on user and save it. On a network error the view gets the position and user through onError.
     */
    public void unblockUser(int position, User userToUnblock) {
        int UNBLOCK_USER_RESTARTABLE_ID = getDisposableId();
        restartableFirst(UNBLOCK_USER_RESTARTABLE_ID,
                () -> ApiClient.getUserService().removeRelationship(userToUnblock.getId())
                        .flatMap(response -> {
                            userToUnblock.removeRelationship();
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .object(userToUnblock)
                                    .withPutResolver(new UserUnfriendPutResolver())
                                    .prepare()
                                    .asRxObservable();
                        })
                        .flatMap(putResult -> {
                            // The count query runs only after the put has emitted, so it reads the
                            // table with this user's row already updated.
                            return DatabaseModule.getStorIOSQLite()
                                    .get()
                                    .numberOfResults()
                                    .withQuery(Query.builder()
                                            .table("users")
                                            .where("relationship_status = ?")
                                            .whereArgs(4)
                                            .build()
                                    )
                                    .prepare()
                                    .asRxObservable();

                        })
                        .flatMap(blockedUsersCount -> {
                            // Dereferences user, so fetchBlockedUsers must have run first.
                            user.setBlockedUserCount(blockedUsersCount);
                            return DatabaseModule.getStorIOSQLite().put().object(user).prepare().asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (contract, relationshipRemoved) -> {
                    contract.onUserUnblocked();
                    contract.hideDialog();
                }, getOnNetworkErrorAction(null,
                        (vc, error) -> vc.onError(position, userToUnblock)));
        start(UNBLOCK_USER_RESTARTABLE_ID);
    }
}
