/*
 * Shows a user's friends and pending friend requests in a swipe-to-refresh list, and lets the user
 * accept, decline, remove, search for and add friends. The activity is the view half of a
 * presenter pair: UI events call MyFriendsListActivityPresenter, and the presenter reports back
 * through public callbacks such as setAdapter, onSearchUserSuccess, onSearchUserError,
 * onFriendRemoveError and showFriendRequestSentToast. Actions that wait on the presenter first
 * show a progress dialog. The adapter is created on the first list result and updated in place
 * afterwards.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeAndFabBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.MyFriendsListAdapter;
import norrerel.carnival.ui.presenter.MyFriendsListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.SearchFriendDialogFragment;
import norrerel.carnival.ui.view.dialog.SearchFriendErrorDialogFragment;
import norrerel.carnival.ui.view.dialog.SearchFriendSuccessDialogFragment;
import norrerel.carnival.utils.EmailUtil;

@RequiresPresenter(MyFriendsListActivityPresenter.class)
public class MyFriendsListActivity extends BaseActivity<MyFriendsListActivityPresenter> implements MyFriendsListAdapter.Interactor, SearchFriendDialogFragment.OnFragmentInteractionListener, SearchFriendErrorDialogFragment.OnFragmentInteractionListener, SearchFriendSuccessDialogFragment.OnFragmentInteractionListener {
    /**
     * Intent extra keys; onCreate checks USER_ARG first, so when both are present the User object
     * wins over the id.
     */
    private static final String USER_ARG = "USER_ARG";
    private static final String USER_ID_ARG = "USER_ID_ARG";

    /**
     * Written to and read back from the instance Bundle by MyFriendsListActivity$$StateSaver.
     */
    Parcelable savedLayoutManager;

    BasicRecyclerViewWithSwipeAndFabBinding binding;

    /**
     * Passing the whole User lets onCreate set the title from its friend count before fetching.
     */
    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, MyFriendsListActivity.class);
        intent.putExtra(USER_ARG, user);
        return intent;
    }

    /**
     * With only an id, the title stays the generic ship_mates string set in onCreate.
     */
    public static Intent getActivityStartIntent(Context context, long userId) {
        Intent intent = new Intent(context, MyFriendsListActivity.class);
        intent.putExtra(USER_ID_ARG, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewWithSwipeAndFabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.ship_mates);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new FriendsListItemDecoration());
        // The spinner is turned on explicitly before the refresh request; setAdapter or
        // onRefreshComplete turns it off.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.swipeRefreshLayout.setRefreshing(true);
            getPresenter().refreshFriendsList();
        });
        binding.fabAdd.setOnClickListener(v -> startSearchUser());
        binding.progressBar.setVisibility(View.GONE);

        // The empty state is shown by default and is hidden only by setAdapter once the adapter
        // reports it is populated.
        showEmptyStateView();

        // Friends are fetched only on first creation; when the activity is recreated from saved
        // state no fetch is started here.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra(USER_ARG)) {
                User user = getIntent().getParcelableExtra(USER_ARG);
                setTitle(user);
                getPresenter().fetchFriends(user);
            } else if (getIntent().hasExtra(USER_ID_ARG)) {
                getPresenter().fetchFriends(getIntent().getLongExtra(USER_ID_ARG, -1));
            }
        }
    }

    /**
     * Builds a plural title from the friend count, clamping negatives to 0; for example a count of
     * -1 becomes 0, used both as the plural quantity and as the format argument.
     */
    public void setTitle(User user) {
        int friendsCount;
        if (user.getFriendsCount() < 0) {
            friendsCount = 0;
        } else {
            friendsCount = user.getFriendsCount();
        }
        setTitle(getResources().getQuantityString(R.plurals.ship_mate_plural, friendsCount, friendsCount));
    }

    /**
     * Called with each new list result: stops the refresh spinner, builds the adapter on the first
     * call and afterwards reuses it through updateLists.
     */
    public void setAdapter(List<User> friends, List<User> friendRequests) {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (getAdapter() == null) {
            binding.recyclerView.setAdapter(new MyFriendsListAdapter(this, friends, friendRequests));
        } else {
            getAdapter().updateLists(friends, friendRequests);
        }
        if (isAdapterPopulated()) {
            hideEmptyStateView();
        }
    }

    @Override
    public void finish() {
        // Every exit through finish reports RESULT_OK to the caller, whether or not anything
        // changed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    private MyFriendsListAdapter getAdapter() {
        return (MyFriendsListAdapter) binding.recyclerView.getAdapter();
    }

    private boolean isAdapterPopulated() {
        // The null check covers calls made before the first setAdapter, when the RecyclerView has
        // no adapter yet.
        return getAdapter() != null && getAdapter().isPopulated();
    }

    private void showEmptyStateView() {
        binding.emptyStateViewLayout.emptyStateIcon.setImageResource(R.drawable.icon_circle_shipmates);
        binding.emptyStateViewLayout.emptyStateTitle.setText(R.string.friends_empty_state_title);
        binding.emptyStateViewLayout.emptyStateDescription.setText(R.string.my_friends_empty_state_description);
        binding.emptyStateViewLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateViewLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * After a failed reply, resets the user's relationship status to 0 and replaces the row at the
     * original position with that user.
     */
    public void onFriendRequestReplyError(int position, User user) {
        user.setRelationshipStatus(0);
        getAdapter().replaceFriend(position, user);
    }

    /**
     * Puts the user back into the adapter at the given position after the presenter reports a
     * failed removal.
     */
    public void onFriendRemoveError(int position, User user) {
        getAdapter().addFriend(position, user);
    }

    @Override
    public void acceptFriendRequest(int position, User user) {
        showAcceptProgressDialog();
        getPresenter().acceptFriendRequest(position, user);
    }

    @Override
    public void declineFriendRequest(int position, User user) {
        showDeclineProgressDialog();
        getPresenter().declineFriendRequest(position, user);
    }

    @Override
    public void removeFriend(int position) {
        // The user is read from the adapter only when Yes is tapped, using the position captured
        // when the dialog was opened.
        showDialog(new AlertDialog.Builder(this)
            .setMessage(R.string.remove_ship_mate)
            .setPositiveButton(R.string.yes, (dialog, which) -> {
                showRemoveProgressDialog();
                getPresenter().removeFriend(position, getAdapter().getUser(position));
            })
            .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
            .create());
    }

    @Override
    public void startUserProfileActivity(User user) {
        hideDialog();
        startActivity(ProfileActivity.getActivityStartIntent(this, user));
    }

    @Override
    public boolean canLoadMore() {
        return getPresenter().canLoadMore();
    }

    @Override
    public void requestNextPage() {
        getPresenter().requestNextPage();
    }

    void startSearchUser() {
        // When the current user's friend request setting is true, the search dialog is never
        // opened and an error is shown instead.
        if (User.CurrentUser.getFriendRequestSetting()) {
            showErrorDialog(getString(R.string.friend_add_error));
        } else {
            showDialogFragment(SearchFriendDialogFragment.newInstance(), "SEARCH_FRIEND_DIALOG_TAG");
        }
    }

    @Override
    public void searchFriend(String username) {
        // Searching for one's own username is stopped here with an error dialog, before any
        // progress dialog or presenter call; username must not be null.
        if (username.equals(User.CurrentUser.getUsername())) {
            new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.add_ship_mate_self_error))
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
        } else {
            showProgressDialogFragment(getString(R.string.searching));
            getPresenter().searchFriend(username);
        }
    }

    public void onSearchUserSuccess(User user) {
        showDialogFragment(SearchFriendSuccessDialogFragment.newInstance(user), "SEARCH_FRIEND_SUCCESS_DIALOG_TAG");
    }

    public void onSearchUserError(String username) {
        showDialogFragment(SearchFriendErrorDialogFragment.newInstance(username), "SEARCH_FRIEND_ERROR_DIALOG_TAG");
    }

    @Override
    public void addFriend(User user) {
        // Relationship status 4 means the user is blocked
        if (user != null && user.getRelationshipStatus() != null && user.getRelationshipStatus() == 4) {
            showDialog(new AlertDialog.Builder(this)
                .setMessage(R.string.user_blocked_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create());
        } else {
            showProgressDialogFragment(getString(R.string.requesting));
            getPresenter().addFriend(user);
        }
    }

    @Override
    public void inviteFriend(String username) {
        EmailUtil.inviteFriend(this, username);
    }

    public void showFriendRequestSentToast() {
        hideDialog();
        showToast(getString(R.string.friend_request_sent));
    }

    public void showAcceptProgressDialog() {
        showProgressDialogFragment(getString(R.string.accepting));
    }

    public void showDeclineProgressDialog() {
        showProgressDialogFragment(getString(R.string.declining));
    }

    public void showRemoveProgressDialog() {
        showProgressDialogFragment(getString(R.string.removing));
    }

    public void onRefreshComplete() {
        // Stops the spinner without touching the adapter; setAdapter also stops it when new lists
        // arrive.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Spaces rows by setting padding on each child view instead of filling outRect, which is left
     * as passed in.
     */
    protected class FriendsListItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = binding.recyclerView.getChildAdapterPosition(view);
            // With double_margin of 32px the half margin is 16px: a header gets 32 top and 16
            // bottom, the first row after a header 32 top, and any other row 16 top, always with
            // 32 on both sides.
            int doubleMargin = getResources().getDimensionPixelSize(R.dimen.double_margin);
            int halfMargin = doubleMargin / 2;
            if (isSectionHeader(pos)) {
                view.setPadding(doubleMargin, doubleMargin, doubleMargin, halfMargin);
            } else if (!isSectionHeader(pos - 1)) {
                view.setPadding(doubleMargin, halfMargin, doubleMargin, halfMargin);
            } else {
                view.setPadding(doubleMargin, doubleMargin, doubleMargin, halfMargin);
            }
        }

        // View types 1 and 0 are the section header types
        private boolean isSectionHeader(int position) {
            return getAdapter().getItemViewType(position) == MyFriendsListAdapter.SECTION_HEADER_FRIENDS_VIEW_TYPE ||
                getAdapter().getItemViewType(position) == MyFriendsListAdapter.SECTION_HEADER_REQUEST_VIEW_TYPE;
        }
    }
}
