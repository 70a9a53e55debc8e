/*
 * Lists one user's upcoming and past cruises in a RecyclerView, with the presenter fetching them
 * and paging through the adapter's Interactor callbacks. On save, the activity snapshots the
 * layout manager into a @State field and gives the adapter's current lists to the presenter. When
 * an adapter is set or a page is added, the saved scroll state is applied once and then cleared.
 * The empty-state view appears only when an incoming page is empty and the adapter holds nothing.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.UserCruiseListAdapter;
import norrerel.carnival.ui.presenter.UserCruiseListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.UserCruiseListItemDecoration;

@RequiresPresenter(UserCruiseListActivityPresenter.class)
public class UserCruiseListActivity extends BaseActivity<UserCruiseListActivityPresenter> implements UserCruiseListAdapter.Interactor {
    private static final String USER_ARG = "USER_ARG";
    BasicRecyclerViewBinding binding;

    /**
     * Pending scroll state carried across recreation; null means nothing is left to restore.
     */
    @State Parcelable savedLayoutManager;

    public static Intent getActivityStartIntent(Context context, User user) {
        Intent intent = new Intent(context, UserCruiseListActivity.class);
        intent.putExtra(USER_ARG, user);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The intent must carry a User, since its username goes straight into the title.
        final User user = getIntent().getParcelableExtra(USER_ARG);
        setTitle(getString(R.string.users_cruises, user.getUsername()));

        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new UserCruiseListItemDecoration(R.dimen.double_margin));

        // Fetches only on first creation; onSaveInstanceState hands the adapter's lists to the
        // presenter for the recreated case.
        if (savedInstanceState == null) {
            getPresenter().fetchCruises(user);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        UserCruiseListAdapter adapter = getAdapter();
        // The adapter is null when state is saved before any results have arrived, so no lists are
        // passed then.
        if (adapter != null) {
            getPresenter().saveCruises(adapter.getUpcomingCruises(), adapter.getPastCruises());
        }
        super.onSaveInstanceState(outState);
    }

    public void setAdapter(List<Cruise> upcomingItems, List<Cruise> pastItems) {
        // Hides the progress bar only when both lists have items; for example, 0 upcoming and 3
        // past leaves it visible until addCruises hides it.
        if (!upcomingItems.isEmpty() && !pastItems.isEmpty()) hideProgressBar();
        binding.recyclerView.setAdapter(new UserCruiseListAdapter(this, upcomingItems, pastItems));
        // Restoring after the new adapter is set means the layout manager has items to scroll to.
        restorePageIfNecessary();
    }

    public void addCruises(List<Cruise> upcomingItems, List<Cruise> pastItems) {
        hideProgressBar();
        getAdapter().addCruises(upcomingItems, pastItems);
        restorePageIfNecessary();

        // The check runs after the add, so an empty page shows the empty state only if earlier
        // pages left nothing; a non-empty page always hides it.
        if (upcomingItems.isEmpty() && pastItems.isEmpty() && !isAdapterPopulated()) {
            showEmptyStateView();
        } else {
            hideEmptyStateView();
        }
    }

    private void restorePageIfNecessary() {
        // Clearing the field makes the restore happen once, so later pages do not jump back to the
        // saved position.
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    private void showEmptyStateView() {
        binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_ship);
        binding.emptyStateView.emptyStateTitle.setText(R.string.user_cruises_empty_state_title);
        binding.emptyStateView.emptyStateDescription.setText(R.string.user_cruises_empty_state_description);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    public UserCruiseListAdapter getAdapter() {
        return (UserCruiseListAdapter) binding.recyclerView.getAdapter();
    }

    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().isPopulated();
    }

    /**
     * Paging state lives in the presenter; the adapter asks here before calling requestNextPage.
     */
    @Override public boolean canLoadMore() {
        return getPresenter().canLoadMore();
    }

    @Override public void requestNextPage() {
        getPresenter().requestNextPage();
    }
}
