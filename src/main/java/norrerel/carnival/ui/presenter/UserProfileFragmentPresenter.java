/*
 * Loads one user's profile and changes the current user's relationship to that user: friend
 * request, unfriend, block and unblock. fetchUser stores the user and starts both a database query
 * and a server fetch. The server fetch only writes the fresh user to the database, and the view is
 * updated by the database query, which StorIO emits again when the users table changes. Each
 * relationship action calls the API and writes the changed user locally. Except for unblock, each
 * one also recounts local users with relationship_status 1 or 2 to update the current user's
 * friends count. All work runs on io, and results arrive on the main thread.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.UserResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.resolver.UserUnfriendPutResolver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.UserProfileFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class UserProfileFragmentPresenter extends NetworkingPresenter<UserProfileFragment> {

	private static final int FETCH_FROM_SERVER_RESTARTABLE = 1;
	private static final int FETCH_FROM_DATABASE_RESTARTABLE = 2;
	private static final int REQUEST_FRIEND_RESTARTABLE = 3;
	private static final int REMOVE_FRIEND_RESTARTABLE = 4;
	/**
	 * The block and unblock ids are registered when blockUser or unblockUser is called rather than
	 * in onCreate, because each one captures the user passed in.
	 */
	private static final int BLOCK_USER_RESTARTABLE = 5;
	private static final int UNBLOCK_USER_RESTARTABLE = 6;
	/**
	 * Every restartable reads this field in its factory, so each start uses the user held at that
	 * moment. The database callback replaces it with the stored row.
	 */
	User displayedUser;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerRequestFriendRestartable();
		registerRemoveFriendRestartable();
		registerFetchUserFromServerRestartable();
		registerFetchUserFromDatabaseRestartable();

		// On a first create nothing is fetched here, and the caller must call fetchUser. After
		// recreation, the saved displayedUser is fetched again.
		if (savedInstanceState != null) {
			fetchUser(displayedUser);
		}

	}

	public void fetchUser(User user) {
		this.displayedUser = user;
		start(FETCH_FROM_DATABASE_RESTARTABLE);
		start(FETCH_FROM_SERVER_RESTARTABLE);
	}

	private void registerRemoveFriendRestartable() {
		restartableFirst(REMOVE_FRIEND_RESTARTABLE, () -> ApiClient.getUserService().removeRelationship(displayedUser.getId())
				.flatMap(userResponse -> {
					// displayedUser is changed in memory before it is written with
					// UserUnfriendPutResolver, so any later showUserInfo(displayedUser) reflects
					// the removed relationship.
					displayedUser.removeRelationship();
					return DatabaseModule.getStorIOSQLite().put().object(displayedUser)
							.withPutResolver(new UserUnfriendPutResolver())
							.prepare().asRxObservable();
				})
				.flatMap(res -> Observable
						.zip(DatabaseModule.getStorIOSQLite()
										.get()
										.numberOfResults()
										.withQuery(Query.builder()
												.table("users")
												.where("relationship_status IN (?, ?)")
												.whereArgs(2, 1)
												.build())
										.prepare()
										.asRxObservable(),
								User.CurrentUser.get(),
								(integer, currentUser) -> {
									// zip pairs the single count with the current user. For
									// example, 5 matching rows sets friendsCount to 5 before the
									// next step saves the current user.
									currentUser.setFriendsCount(integer);
									return currentUser;
								}))
				.flatMap(currentUser -> DatabaseModule.getStorIOSQLite().put().object(currentUser).prepare().asRxObservable())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()),
				(userInfoFragment, userPutResult) -> {
				},
				getOnNetworkErrorAction(null,
						(userProfileFragment, throwable) -> userProfileFragment.showUserInfo(displayedUser)));
	}

	public void blockUser(User user) {
		// Sends status 4 to the API and stores the same value on the user locally before
		// recounting.
		restartableFirst(BLOCK_USER_RESTARTABLE, () -> ApiClient.getUserService().updateRelationship(user.getId(), 4)
				.flatMap(userResponse -> {
					user.setRelationshipStatus(4);
					return DatabaseModule.getStorIOSQLite().put().object(user).prepare().asRxObservable();
				})
				.flatMap(integerPutResult -> DatabaseModule.getStorIOSQLite()
						.get()
						.numberOfResults()
						.withQuery(Query.builder()
								.table("users")
								.where("relationship_status IN (?, ?)")
								.whereArgs(2, 1)
								.build())
						.prepare()
						.asRxObservable())
				.flatMap(newFriendsCount -> {
					// This blocking read runs inside a chain subscribed on the io scheduler, and
					// it loads the current user's row by id.
					User currentUser = DatabaseModule.getStorIOSQLite()
							.get()
							.object(User.class)
							.withQuery(Query.builder()
									.table("users")
									.where("id = ? ")
									.whereArgs(User.CurrentUser.getUserId())
									.build())
							.prepare()
							.executeAsBlocking();
					currentUser.setFriendsCount(newFriendsCount);
					return DatabaseModule.getStorIOSQLite().put().object(currentUser).prepare().asRxObservable();
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()),
				(userProfileFragment, userPutResult) -> {
					userProfileFragment.onUserBlocked();
				},
				getOnNetworkErrorAction());
		// Starting right after registering runs the block with the user just captured.
		start(BLOCK_USER_RESTARTABLE);

	}

	public void unblockUser(User user) {
		// Unblocking only removes the relationship and saves the user; the friends count is not
		// recounted.
		restartableFirst(UNBLOCK_USER_RESTARTABLE, () -> ApiClient.getUserService().removeRelationship(user.getId())
				.flatMap(userResponse -> {
					user.removeRelationship();
					return DatabaseModule.getStorIOSQLite().put().object(user).withPutResolver(new UserUnfriendPutResolver()).prepare().asRxObservable();
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()),
				(userProfileFragment, userPutResult) -> {
					userProfileFragment.onUserUnblocked();
				},
				getOnNetworkErrorAction());
		start(UNBLOCK_USER_RESTARTABLE);

	}

	private void registerRequestFriendRestartable() {
		restartableFirst(REQUEST_FRIEND_RESTARTABLE, () -> ApiClient.getUserService().updateRelationship(displayedUser.getId(), 1)
						.flatMap(response -> {
							// Only the first returned friend is stored. An empty list throws
							// inside flatMap and reaches the error action, which shows
							// displayedUser again.
							UserResponse friend = response.getResponseBody().getFriends().get(0);
							return DatabaseModule.getStorIOSQLite().put().object(User.newInstance(friend))
									.withPutResolver(new UserUnfriendPutResolver())
									.prepare().asRxObservable();
						})
						.flatMap(res -> Observable
								.zip(DatabaseModule.getStorIOSQLite()
												.get()
												.numberOfResults()
												.withQuery(Query.builder()
														.table("users")
														.where("relationship_status IN (?, ?)")
														.whereArgs(2, 1)
														.build())
												.prepare()
												.asRxObservable(),
										User.CurrentUser.get(),
										(integer, currentUser) -> {
											currentUser.setFriendsCount(integer);
											return currentUser;
										}))
						.flatMap(currentUser -> DatabaseModule.getStorIOSQLite().put().object(currentUser).prepare().asRxObservable())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(userInfoFragment, userPutResult) -> userInfoFragment.showFriendRequestSentToast(),
				getOnNetworkErrorAction(null, (userInfoFragment, throwable) -> userInfoFragment.showUserInfo(displayedUser))
		);
	}

	private void registerFetchUserFromServerRestartable() {
		// The displayed user's id is passed for both arguments of getUser.
		restartableFirst(FETCH_FROM_SERVER_RESTARTABLE,
				() -> ApiClient.getUserService().getUser(displayedUser.getId(), displayedUser.getId())
						.flatMap(userResponse -> DatabaseModule.getStorIOSQLite().put().object(User.newInstance(userResponse.getResponseBody())).prepare().asRxObservable())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(userInfoFragment, userPutResult) -> {
				},
				getOnNetworkErrorAction(null,
						(userProfileFragment, throwable) -> userProfileFragment.showUserInfo(displayedUser)));
	}

	private void registerFetchUserFromDatabaseRestartable() {
		restartableLatestCache(FETCH_FROM_DATABASE_RESTARTABLE,
				() -> DatabaseModule.getStorIOSQLite()
						.get()
						.object(User.class)
						.withQuery(Query.builder()
								.table("users")
								.where("id = ?")
								.whereArgs(displayedUser.getId())
								.build())
						.prepare()
						.asRxObservable()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()),
				(userInfoFragment, user) -> {
					// A non-null row becomes the new displayedUser, so later actions and error
					// fallbacks use the stored copy.
					if (user != null) {
						displayedUser = user;
						userInfoFragment.showUserInfo(user);
					} else if (displayedUser != null) {
						// Not stored locally yet: cache the user we already have
						DatabaseUtils.cacheItem(displayedUser);
					}
				},
				getOnNetworkErrorAction(null, (userInfoFragment, throwable) -> userInfoFragment.showUserInfo(displayedUser))
		);
	}

	/**
	 * requestFriend and removeFriend both read displayedUser, so fetchUser must have set it first.
	 */
	public void requestFriend() {
		start(REQUEST_FRIEND_RESTARTABLE);
	}

	public void removeFriend() {
		start(REMOVE_FRIEND_RESTARTABLE);
	}

    public User getUser() {
        return displayedUser;
    }
}
