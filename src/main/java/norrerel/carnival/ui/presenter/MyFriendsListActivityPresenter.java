/*
 * Loads and edits a user's friends list, keeping the local users table as the source of the lists
 * the view shows. The server calls for paged fetch, refresh, accept, decline, remove and add all
 * write their results into the database. One long-lived database query splits the stored rows into
 * requested and friends and pushes them to the view each time it emits. The restartables are
 * registered in onCreate before any start call, and fetchFriends sets user before the server
 * restartables run, because their factories read user and nextPage. The paging state in
 * canLoadMore and nextPage is shared by the fetch, refresh and requestNextPage paths.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.response.UserResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.resolver.UserUnfriendPutResolver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.MyFriendsListActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class MyFriendsListActivityPresenter extends NetworkingPresenter<MyFriendsListActivity> {
    // ######### RESTARTABLE ID = 1 ##########
    private static final int FETCH_FROM_DATABASE_RESTARTABLE_ID = 1;

    /**
     * These are views over the last database result: requested holds the leading rows with
     * relationship status 0 or 1, and friends holds the rest. requested is null when there are no
     * such rows, and both are null until the first query result arrives.
     */
    private List<User> requested;
    private List<User> friends;

    // ######### RESTARTABLE ID = 2 ##########
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 2;
    private static final int SEARCH_USER_RESTARTABLE_ID = FETCH_FROM_SERVER_RESTARTABLE_ID;

    // ######### RESTARTABLE ID = 3 ##########
    private static final int REFRESH_FROM_SERVER_RESTARTABLE_ID = 3;

    // ############ INSTANCE STATE ###########
    User user;

    /**
     * Turns false once the last page or the server's full total has been loaded; fetchFriends
     * resets it to true, and refresh sets it from page 1's pager.
     */
    private boolean canLoadMore;
    /**
     * The next server page to request; it starts at 1 in fetchFriends, is set to 2 after a
     * refresh, and grows by one after each stored page.
     */
    private int nextPage;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // clearCachedUsers blocks the thread calling onCreate and runs before any restartable is
        // registered, so the later database query starts without the old relationship rows.
        if (isOnline()) {
            // remove the cached friend relationships so that they are reloaded from the server
            clearCachedUsers();
        }

        // Registration must come before any start of these ids, including the starts inside
        // fetchFriends just below.
        registerFetchFromDatabaseRestartable();
        registerFetchFromServerRestartable();
        registerRefreshFromServerRestartable();

        // When a user is already set at creation, the whole fetch restarts for that user, so
        // server paging begins again from page 1.
        if (user != null)
            fetchFriends(user);

    }

    @Override
    protected void onTakeView(MyFriendsListActivity view) {
        // The view gets the current lists, which may still be null, before the database query
        // starts and replaces them.
        view.setAdapter(requested, friends);
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);
        super.onTakeView(view);
    }

    /**
     * Instantiates member variables for this presenter class. Then kicks off the entire
     * flow of fetching USER objects from the DATABASE, and then from the SERVER (storing
     * that response in the DATABASE once such is received)
     *
     * @param user the USER for which we want to fetch the friends list
     */
    public void fetchFriends(User user) {
        // The server restartables read user and nextPage when their observable is built, so both
        // must be set before the starts below; setting nextPage to 1 restarts paging from the
        // first page.
        this.user = user;
        this.canLoadMore = true;
        this.nextPage = 1;

        // Let's kick off the process of first grabbing all the DATABASE sourced entities,
        // and then we'll fetch from the server
        start(FETCH_FROM_DATABASE_RESTARTABLE_ID);

        if (isOnline()) {
            // fetch from the server only when online
            start(FETCH_FROM_SERVER_RESTARTABLE_ID);
        }
    }

    public void fetchFriends(long userId) {
        // Registers a one-off restartable under a new id; restartableFirst delivers only the first
        // emission, the loaded User, which is handed to fetchFriends(User) on the main thread and
        // used for the view's title.
        int id = getDisposableId();
        restartableFirst(id,
                () -> User.getUser(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, user) -> {
                    fetchFriends(user);
                    view.setTitle(user);
                },
                getOnNetworkErrorAction(null)
        );
        start(id);
    }

    /**
     * Registers the paged friends request. Each run asks for page nextPage of user's friends and
     * stores the returned users. nextPage advances only after that put succeeds, so a failed
     * request retries the same page. The displayed lists change through the database query, not
     * through this restartable's result.
     */
    private void registerFetchFromServerRestartable() {
        // ############## request most recent friends list from server ################## //
        restartableFirst(
                FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .getMyFriends(user.getId(), nextPage)
                        .flatMap(
                                response -> {
                                    List<User> users = User.newUsers(
                                            response.getResponseBody().getFriends()
                                    );
                                    // Paging stops when the stored count equals the server total,
                                    // for example 3 requests plus 22 friends against a total of
                                    // 25, or when this is the last page, for example page 4 of 4.
                                    // The stored count comes from the database before this page is
                                    // saved. When requested is null, the count test is skipped and
                                    // only the page test applies.
                                    Pager pager = response.getResponseBody().getPager();

                                    // stop paging once every friend is loaded or the last page is reached
                                    if ((requested != null && friends != null &&
                                            pager.getTotalCount() == requested.size() + friends.size()) ||
                                            pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
                                        canLoadMore = false;
                                    }

                                    // Upserts this page's users; the database query on the users
                                    // table re-emits and rebuilds requested and friends.
                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .objects(users)
                                            .prepare()
                                            .asRxObservable();
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, results) -> nextPage += 1,
                getOnNetworkErrorAction(null)
        );
    }

    /**
     * Reloads from page 1 through the refresh restartable; user must already be set, because the
     * factory reads user.getId().
     */
    public void refreshFriendsList() {
        start(REFRESH_FROM_SERVER_RESTARTABLE_ID);
    }

    /**
     * Registers the pull-to-refresh request. It fetches page 1, deletes every cached relationship
     * row, then stores page 1, so rows the server no longer returns disappear from the lists.
     */
    private void registerRefreshFromServerRestartable() {
        restartableFirst(
                REFRESH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .getMyFriends(user.getId(), 1)
                        .flatMap(
                                response -> {
                                    List<User> users = User.newUsers(
                                            response.getResponseBody().getFriends()
                                    );

                                    Pager pager = response.getResponseBody().getPager();
                                    // For example, page 1 of 1 gives false, while page 1 of 3
                                    // gives true and lets requestNextPage continue from page 2.
                                    canLoadMore = pager.getCurrentPageNumber() != pager.getLastPageNumber();

                                    // clear the current cache of relationships
                                    clearCachedUsers();

                                    // clearCachedUsers has just run as a blocking delete on the io
                                    // thread, so these inserts go into an emptied set of
                                    // relationship rows.
                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .objects(users)
                                            .prepare()
                                            .asRxObservable();
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, results) -> {
                    // Page 1 is now stored, so the next requestNextPage asks for page 2.
                    nextPage = 2;
                    // Pushes the lists held at this moment, which come from the latest database
                    // emission.
                    view.setAdapter(requested, friends);
                    view.onRefreshComplete();
                },
                getOnNetworkErrorAction(null)
        );
    }

    /**
     * Registers the long-lived query over users with relationship status 0, 1 or 2, sorted by
     * status and then by case-insensitive username. restartableLatestCache keeps the latest result
     * and delivers it to whichever view is attached. StorIO re-emits this query after writes to
     * the users table, so every server write in this class refreshes requested and friends.
     */
    private void registerFetchFromDatabaseRestartable() {
        // ################################################################################ //
        // ######################## Find all entries in the database ###########################
        // ############## map them to the requests/friends instance variables ################# //
        restartableLatestCache(
                FETCH_FROM_DATABASE_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .listOfObjects(User.class)
                        .withQuery(
                                Query.builder()
                                        .table("users")
                                        .where("relationship_status IN (?, ?, ?)")
                                        .whereArgs(0, 1, 2)
                                        .orderBy("relationship_status ASC, username COLLATE NOCASE ASC")
                                        .build())
                        .prepare()
                        .asRxObservable()
                        .map(
                                users -> {
                                    // first, init the ArrayList we are going to store in memory
                                    ArrayList<User> friendRequests = new ArrayList<>(users);

                                    // if we have any entries in the list before proceeding, and the first
                                    // item in our list is some form of FRIEND REQUEST, then...
                                    if (!friendRequests.isEmpty() && (
                                            friendRequests.get(0).getRelationshipStatus() == 0 ||
                                                    friendRequests.get(0).getRelationshipStatus() == 1
                                    )) {
                                        // first, find the index of the first relationship status that is
                                        // NOT some form of friend request
                                        int friendRequestsEndIndex;
                                        // create an index variable to locate the index NOT the value
                                        for (friendRequestsEndIndex = 0; friendRequestsEndIndex <
                                                friendRequests.size(); friendRequestsEndIndex++) {
                                            // For example, statuses [0, 1, 1, 2, 2] stop the loop
                                            // at index 3, so requested gets the first three rows
                                            // and friends the last two. If every row is 0 or 1,
                                            // the loop ends at size and friends is empty.
                                            int status = friendRequests.get(friendRequestsEndIndex)
                                                    .getRelationshipStatus();

                                            // if the value is neither a sent request nor a
                                            // pending one stop here
                                            if (status != 0 && status != 1)
                                                break;
                                        }

                                        // set the FRIEND REQUESTS list and take care of the FRIENDS
                                        requested = friendRequests.subList(
                                                0,
                                                friendRequestsEndIndex
                                        );
                                        // Both lists are subList views backed by friendRequests,
                                        // so that list must not be structurally changed after this
                                        // point.
                                        friends = friendRequests.subList(
                                                friendRequestsEndIndex,
                                                friendRequests.size()
                                        );
                                    } else {
                                        // otherwise, we can assume we have a record ONLY consisting
                                        // of FRIENDships
                                        friends = friendRequests;
                                        // A null requested also turns off the count test in the
                                        // server paging check.
                                        requested = null;
                                    }

                                    // The full list is emitted only to trigger the view update;
                                    // the handler reads the requested and friends fields instead.
                                    return friendRequests;
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, users) -> view.setAdapter(requested, friends),
                BaseActivity::showGenericErrorDialog
        );
    }

    /**
     * Does not check canLoadMore, so a call after the last page still sends a request for page
     * nextPage.
     */
    public void requestNextPage() {
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Accepts a request by setting the relationship to status 2 and storing the returned user. It
     * then counts rows with status 1 or 2 and saves that count as this.user's friends count. The
     * parameter user is the other person, while this.user is the list owner whose count changes.
     * On failure, position and user go to the view's reply-error callback.
     */
    public void acceptFriendRequest(final int position, final User user) {
        int id = getDisposableId();
        restartableFirst(
                id,
                () ->
                        ApiClient.getUserService()
                        .updateRelationship(user.getId(), 2)
                        .flatMap(
                                response -> {
                                    // Takes the first entry of the response's friends list; an
                                    // empty list throws here and the error reaches the error
                                    // action.
                                    User friend = User.newInstance(
                                            response.getResponseBody().getFriends().get(0)
                                    );

                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .object(friend)
                                            .prepare()
                                            .asRxObservable();
                                }
                        )
                        .flatMap(
                                putResult -> DatabaseModule.getStorIOSQLite().get()
                                        .numberOfResults()
                                        .withQuery(
                                                Query.builder()
                                                        .table("users")
                                                        .where("relationship_status IN (?, ?)")
                                                        .whereArgs(2, 1)
                                                        .build()
                                        )
                                        .prepare()
                                        .asRxObservable()
                        )
                        .flatMap(
                                count -> {
                                    // The count is set on this.user, not on the parameter, because
                                    // it belongs to the list owner.
                                    this.user.setFriendsCount(count);
                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .object(this.user)
                                            .prepare()
                                            .asRxObservable();
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, ignored) -> view.hideDialog(),
                getOnNetworkErrorAction(
                        null,
                        (view, ignored) -> view.onFriendRequestReplyError(position, user)
                )
        );
        start(id);
    }

    /**
     * Removes the relationship on the server, clears it on the given User instance, then writes
     * that instance through UserUnfriendPutResolver. Unlike accept and remove, it does not recount
     * friends.
     */
    public void declineFriendRequest(final int position, final User user) {
        int id = getDisposableId();
        restartableFirst(
                id,
                () -> ApiClient.getUserService()
                        .removeRelationship(user.getId())
                        .flatMap(
                                response -> {
                                    // clear the relationship on this instance, then store it
                                    // through the unfriend resolver
                                    user.removeRelationship();

                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .object(user)
                                            .withPutResolver(new UserUnfriendPutResolver())
                                            .prepare()
                                            .asRxObservable();
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, ignored) -> view.hideDialog(),
                getOnNetworkErrorAction(
                        null,
                        (view, ignored) -> view.onFriendRequestReplyError(position, user)
                )
        );
        start(id);
    }

    /**
     * Uses the same server call and local write as declineFriendRequest, then the same recount and
     * save of this.user's friends count as acceptFriendRequest; failures go to onFriendRemoveError
     * instead.
     */
    public void removeFriend(final int position, final User user) {
        int id = getDisposableId();
        restartableFirst(
                id,
                () -> ApiClient.getUserService()
                        .removeRelationship(user.getId())
                        .flatMap(
                                response -> {
                                    // clear the relationship on this instance, then store it
                                    // through the unfriend resolver
                                    user.removeRelationship();

                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .object(user)
                                            .withPutResolver(new UserUnfriendPutResolver())
                                            .prepare()
                                            .asRxObservable();
                                }
                        ).flatMap(
                                putResult -> DatabaseModule.getStorIOSQLite().get()
                                        .numberOfResults()
                                        .withQuery(
                                                Query.builder()
                                                        .table("users")
                                                        .where("relationship_status IN (?, ?)")
                                                        .whereArgs(2, 1)
                                                        .build()
                                        )
                                        .prepare()
                                        .asRxObservable()
                        )
                        .flatMap(
                                count -> {
                                    this.user.setFriendsCount(count);
                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .object(this.user)
                                            .prepare()
                                            .asRxObservable();
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, ignored) -> view.hideDialog(),
                getOnNetworkErrorAction(
                        null,
                        (view, ignored) -> view.onFriendRemoveError(position, user)
                )
        );
        start(id);
    }

    /**
     * Registers under a fresh disposable id, apart from the paged server fetch (2).
     */
    public void searchFriend(final String username) {
        int id = getDisposableId();
        restartableFirst(
                id,
                () -> ApiClient.getUserService()
                        .searchUser(username)
                        .map(
                                response -> {
                                    UserEntity entity = response.getResponseBody().getUserEntity();

                                    // The server may return no entity; this maps to null and
                                    // reaches the view as a failed search for that username.
                                    if (entity == null)
                                        return null;

                                    return User.newInstance(entity);
                                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, user) -> {
                    if (user == null) {
                        view.onSearchUserError(username);
                    } else {
                        view.onSearchUserSuccess(user);
                    }
                },
                getOnNetworkErrorAction(null)
        );
        start(id);
    }

    /**
     * Sends a request by setting the relationship to status 1 and storing the returned user
     * through UserUnfriendPutResolver. It then recounts rows with status 1 or 2 and saves the
     * count on the logged-in user from User.CurrentUser, not on this.user.
     */
    public void addFriend(final User user) {
        int id = getDisposableId();
        restartableFirst(
                id,
                () -> ApiClient.getUserService()
                        .updateRelationship(user.getId(), 1)
                        .flatMap(
                                response -> {
                                    UserResponse entity = response.getResponseBody()
                                            .getFriends()
                                            .get(0);

                                    return DatabaseModule.getStorIOSQLite()
                                            .put()
                                            .object(User.newInstance(entity))
                                            .withPutResolver(new UserUnfriendPutResolver())
                                            .prepare()
                                            .asRxObservable();
                                })
                        .flatMap(
                                putResult -> Observable.zip(
                                        DatabaseModule.getStorIOSQLite().get()
                                                .numberOfResults()
                                                .withQuery(
                                                        Query.builder()
                                                                .table("users")
                                                                .where("relationship_status IN (?, ?)")
                                                                .whereArgs(2, 1)
                                                                .build()
                                                )
                                                .prepare()
                                                .asRxObservable(),

                                        User.CurrentUser.get(),

                                        (count, currentUser) -> {
                                            // zip pairs the count with the current user, and the
                                            // updated user is written back in the next step.
                                            currentUser.setFriendsCount(count);
                                            return currentUser;
                                        }
                                ))
                        .flatMap(
                                currentUser -> DatabaseModule.getStorIOSQLite()
                                        .put()
                                        .object(currentUser)
                                        .prepare()
                                        .asRxObservable()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, ignored) -> view.showFriendRequestSentToast(),
                getOnNetworkErrorAction(null)
        );
        start(id);
    }

    /**
     * Finds the rows with the same status filter the list query uses and deletes them, blocking
     * the calling thread for both the read and the delete. onCreate calls it on the thread that
     * creates the presenter, and refresh calls it on the io scheduler.
     */
    private void clearCachedUsers() {
        DatabaseModule.getStorIOSQLite()
                .delete()
                .objects(
                        DatabaseModule.getStorIOSQLite()
                                .get()
                                .listOfObjects(User.class)
                                .withQuery(
                                        Query.builder()
                                                .table("users")
                                                .where("relationship_status IN (?, ?, ?)")
                                                .whereArgs(0, 1, 2)
                                                .orderBy("relationship_status ASC, username COLLATE NOCASE ASC")
                                                .build()
                                )
                                .prepare()
                                .executeAsBlocking()
                )
                .prepare()
                .executeAsBlocking();
    }
}
