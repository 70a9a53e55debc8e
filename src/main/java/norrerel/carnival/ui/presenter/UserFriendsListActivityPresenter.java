/*
 * Loads one user's friends from the server a page at a time and hands each page to the list
 * activity. fetchFriends sets the user, resets nextPage to 1 and starts the single registered
 * request. requestNextPage starts the same request again, and its success callback appends the
 * page and increments nextPage. canLoadMore starts true in onCreate and turns false once the
 * server reports the last page. If user is already set when onCreate runs, the list is fetched
 * again from page one.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager;
import norrerel.carnival.cruiselinesdk.model.response.FriendsSearchCollection;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.UserFriendsListActivity;

public class UserFriendsListActivityPresenter extends NetworkingPresenter<UserFriendsListActivity> {

	private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
	private List<User> friends;
	User user;
    private boolean canLoadMore;
    private int nextPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canLoadMore = true;
		friends = new ArrayList<>();
        registerFetchFromServerRestartable();
        if (user != null) {
			fetchFriends(user);
		}
    }

    @Override
    protected void onTakeView(UserFriendsListActivity view) {
		view.setAdapter(friends);
		super.onTakeView(view);
    }

    private void registerFetchFromServerRestartable() {
	    restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID, () -> ApiClient.getUserService().getUserFriends(user.getId(), nextPage)
			    .map(userResponse -> {
				    FriendsSearchCollection collection = userResponse.getResponseBody();
				    ArrayList<User> users = User.newUsers(collection.getFriends());
				    Pager pager = collection.getPager();
				    // With a pager at page 3 of 3, this sets canLoadMore to false, and only
				    // onCreate sets it back to true.
				    if (pager.getCurrentPageNumber() == pager.getLastPageNumber()) {
					    canLoadMore = false;
				    }
				    return users;
			    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
			    (userFriendsListActivity, users) -> {
				    userFriendsListActivity.addFriends(users);
				    // nextPage advances only after a page is delivered, so a failed page is
				    // requested again by the next start.
				    nextPage++;
			    },
			    getOnNetworkErrorAction(null)
	    );
    }

	public void fetchFriends(User user) {
		this.user = user;
		nextPage = 1;
		start(FETCH_FROM_SERVER_RESTARTABLE_ID);
	}

	public boolean canLoadMore() {
        return canLoadMore;
    }

    public void requestNextPage() {
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

	public void saveFriends(List<User> friends) {
		this.friends = friends;
	}
}
