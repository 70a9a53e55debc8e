/*
 * Shows cabin reviews in a swipe-to-refresh RecyclerView whose content the presenter drives.
 * setAdapter installs the first list, addReviews appends later pages, and resetReviews replaces
 * everything. The refresh spinner doubles as the loading indicator, and an empty-state view
 * appears when there are no reviews. A saved layout-manager state is applied once after data
 * arrives, so the scroll position returns after recreation. Adapter callbacks for paging are
 * forwarded to the presenter, and profile clicks open ProfileActivity.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeBinding;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.CabinReviewListAdapter;
import norrerel.carnival.ui.presenter.base.CabinReviewListActivityPresenter;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.utils.CustomPaddingItemDecoration;
import norrerel.carnival.ui.view.utils.MarginItemDecoration;

public abstract class CabinReviewListActivity<Presenter extends CabinReviewListActivityPresenter>
    extends BaseActivity<Presenter> implements CabinReviewListAdapter.Interactor {

  BasicRecyclerViewWithSwipeBinding binding;
  /**
   * Filled from the saved-state bundle by the state saver, then applied once by
   * restorePageIfNecessary.
   */
  @State Parcelable savedLayoutManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = BasicRecyclerViewWithSwipeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.addItemDecoration(new CustomPaddingItemDecoration(R.dimen.double_margin,R.dimen.double_margin,R.dimen.double_margin,R.dimen.single_margin,true));
    binding.recyclerView.addItemDecoration(new MarginItemDecoration(12,0,12,0));
    // No adapter exists yet, so isAdapterPopulated is false and the spinner is switched on until
    // data arrives.
    showProgressBar();

    binding.swipeRefreshLayout.setOnRefreshListener(() -> {
      getPresenter().refetchReviews();
    });
  }

  private void restorePageIfNecessary() {
    if (savedLayoutManager == null) return;
    binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
    // Cleared so later pages do not jump the list back to the saved position.
    savedLayoutManager = null;
  }

  public void resetReviews(ArrayList<CabinReview> reviewArrayList) {
    hideProgressBar();

    // The new list replaces the previous contents, so only the new list decides the empty state.
    if (reviewArrayList.isEmpty()) {
      showEmptyStateView();
    } else {
      hideEmptyStateView();
    }
    // Requires an adapter installed by setAdapter, because getAdapter returns null before that.
    getAdapter().resetReviews(reviewArrayList);
  }

  public void addReviews(ArrayList<CabinReview> reviewArrayList) {
    hideProgressBar();

    // An empty page shows the empty state only if nothing was loaded before. For example, an empty
    // third page after two full ones keeps the list visible.
    if (reviewArrayList.isEmpty() && !isAdapterPopulated()) {
      showEmptyStateView();
    } else {
      hideEmptyStateView();
    }

    getAdapter().addReviews(reviewArrayList);
    restorePageIfNecessary();
  }

  private CabinReviewListAdapter getAdapter() {
    return (CabinReviewListAdapter) binding.recyclerView.getAdapter();
  }

  public void setAdapter(ArrayList<CabinReview> cabinReviewArrayList) {
    if (!cabinReviewArrayList.isEmpty()) {
      hideProgressBar();
    } else if (cabinReviewArrayList.isEmpty() && !getPresenter().canLoadMore()) {
      showEmptyStateView();
    }

    // Each call installs a new adapter, replacing whatever list was shown.
    binding.recyclerView.setAdapter(new CabinReviewListAdapter(this, cabinReviewArrayList));
    restorePageIfNecessary();
  }

  public boolean isAdapterPopulated() {
    // False until setAdapter has installed an adapter.
    if(getAdapter() == null){
      return false;
    }
    else {
      return this.getAdapter().isAdapterPopulated();
    }
  }

  public void showProgressBar() {
    // The spinner is forced on only over an empty list, so a reload does not cover reviews already
    // on screen.
    if (!isAdapterPopulated()) {
      binding.swipeRefreshLayout.setRefreshing(true);
    }
  }

  public void hideProgressBar() {
    binding.swipeRefreshLayout.setRefreshing(false);
  }

  private void showEmptyStateView() {
    hideProgressBar();
    binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_reviews);
    binding.emptyStateView.emptyStateTitle.setText(R.string.cabin_reviews_empty_state_title);
    binding.emptyStateView.emptyStateDescription.setText(R.string.cabin_reviews_empty_state_description);
    binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
  }

  private void hideEmptyStateView() {
    binding.emptyStateView.getRoot().setVisibility(View.GONE);
  }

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
