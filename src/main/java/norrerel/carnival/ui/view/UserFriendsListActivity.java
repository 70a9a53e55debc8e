/*
 * Lists a user's friends in a RecyclerView, with the presenter fetching them and paging through
 * the adapter's Interactor callbacks. On first creation with a User extra, the title shows the
 * friend count and the first fetch starts. On save, the scroll state goes into a @State field and
 * the adapter's friends go to the presenter. setAdapter installs a new adapter and applies the
 * pending scroll state once, and addFriends appends a page. Tapping a friend opens that friend's
 * profile.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.UserFriendsListAdapter;
import norrerel.carnival.ui.presenter.UserFriendsListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.EvenPaddingItemDecoration;

@RequiresPresenter(UserFriendsListActivityPresenter.class)
public class UserFriendsListActivity extends BaseActivity<UserFriendsListActivityPresenter> implements UserFriendsListAdapter.Interactor {
    private static final String USER_ARG = "USER_ARG";
    BasicRecyclerViewBinding binding;

    @State Parcelable savedLayoutManager;

    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, UserFriendsListActivity.class);
        intent.putExtra(USER_ARG, user);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Generic title; only a first creation with a User extra replaces it with the counted one.
        setTitle(R.string.ship_mates);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new EvenPaddingItemDecoration(R.dimen.double_margin));
        // Without a User extra, or on recreation, nothing is fetched here.
        if (savedInstanceState == null && getIntent().hasExtra(USER_ARG)) {
            User user = getIntent().getParcelableExtra(USER_ARG);
            setTitle(user);
            getPresenter().fetchFriends(user);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored in the @State field so the scroll position survives recreation until setAdapter
        // applies it.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        getPresenter().saveFriends(getAdapter().getFriends());
        super.onSaveInstanceState(outState);
    }

    public void setTitle(User user) {
        // A negative count is clamped, so -1 gives the zero plural form; the count both picks the
        // plural form and fills the number, e.g. 5 shows "5" in the plural text.
        int count = user.getFriendsCount() < 0 ? 0 : user.getFriendsCount();
        setTitle(getResources().getQuantityString(R.plurals.ship_mate_plural, count, count));
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    public void addFriends(List<User> friends) {
        hideProgressBar();
        // Checked before the page is added, so the empty state appears only when the adapter held
        // nothing and the incoming page is also empty.
        if (!isAdapterPopulated() && friends.isEmpty()) {
            showEmptyStateView();
        }
        getAdapter().addFriends(friends);
    }

    private void showEmptyStateView() {
        binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_shipmates);
        binding.emptyStateView.emptyStateTitle.setText(R.string.friends_empty_state_title);
        binding.emptyStateView.emptyStateDescription.setText(R.string.user_friends_empty_state_description);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    private UserFriendsListAdapter getAdapter() {
        return (UserFriendsListAdapter) binding.recyclerView.getAdapter();
    }

    public void setAdapter(List<User> adapter) {
        binding.recyclerView.setAdapter(new UserFriendsListAdapter(this, adapter));
        // Hides the empty state and progress bar only if the given list filled the adapter;
        // otherwise the progress bar stays until addFriends runs.
        if (isAdapterPopulated()) {
            hideEmptyStateView();
            hideProgressBar();
        }
        // One-shot restore: the field is cleared afterwards so later pages do not reset the
        // scroll.
        restorePageIfNecessary();
    }

    private boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().isPopulated();
    }

    /**
     * Adapter callback for a tapped friend; opens that user's profile.
     */
    @Override public void startUserProfileActivity(User user) {
        startActivity(ProfileActivity.getActivityStartIntent(this, user));
    }

    @Override public boolean canLoadMore() {
        return getPresenter().canLoadMore();
    }

    @Override public void requestNextPage() {
        getPresenter().requestNextPage();
    }
}
