/*
 * Lists the user's cruises with an add button, a no-cruise panel and a confirmation before a
 * cruise is removed. Data arrives through setCruiseListAdapter, while showNoCruiseView swaps in
 * the empty panel. The adapter calls back through the Interactor methods for paging and removal,
 * and removal is undone through onCruiseRemoveError. The binding exists only between onCreateView
 * and onDestroyView, so view methods depend on that span.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.MyCruisesAnalytics;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.databinding.MyCruisesListFragmentBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.MyCruiseListAdapter;
import norrerel.carnival.ui.presenter.MyCruisesListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.UserCruiseListItemDecoration;
import norrerel.carnival.utils.DimenUtil;

@RequiresPresenter(MyCruisesListFragmentPresenter.class)
public class MyCruisesListFragment extends BaseFragment<MyCruisesListFragmentPresenter> implements MyCruiseListAdapter.Interactor {
  /**
   * Scroll state recorded in onSaveInstanceState and written to the Bundle by the state saver.
   */
  Parcelable savedLayoutManager;

  MyCruisesListFragmentBinding binding;

  public static MyCruisesListFragment newInstance() {
    return new MyCruisesListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = MyCruisesListFragmentBinding.inflate(inflater, container, false);
    CoordinatorLayout cruiseListView = binding.getRoot();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recyclerView.addItemDecoration(new UserCruiseListItemDecoration(R.dimen.double_margin));
    binding.noCruiseLayout.noCruiseViewTitle.setText(R.string.my_cruise_history);
    binding.noCruiseLayout.noCruiseViewDescription.setText(R.string.my_cruise_history_desc);
    // The floating button and the empty panel's button both lead to addCruise.
    binding.fabAdd.setOnClickListener(v -> addCruise());
    binding.noCruiseLayout.noCruiseViewAddCruise.setOnClickListener(v -> addCruise());
    return cruiseListView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs a blocking query on the cruises table for rows with added = 1; only whether any exist
    // is used.
    List<Cruise> addedCruises = DatabaseModule.getStorIOSQLite().get().listOfObjects(Cruise.class).withQuery(Query.builder().table("cruises").where("added = 1").build()).prepare().executeAsBlocking();
    boolean hasAddedCruise = addedCruises.size() > 0;
    // Bottom padding is reserved only for a logged-in user with at least one added cruise: logged
    // in with two added cruises gives dpToPx(100), and logged out gives 0.
    int padding = User.CurrentUser.isLoggedIn() && hasAddedCruise ? DimenUtil.dpToPx(100) : 0;
    binding.recyclerView.setPadding(0, 0, 0, padding);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // onSaveInstanceState can run after onDestroyView has cleared the binding, so the scroll state
    // is recorded only while the view exists.
    if (binding != null) {
      this.savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * Hides the progress bar and empty panel, then creates the adapter once or replaces its data.
   */
  public void setCruiseListAdapter(List<Cruise> cruises, List<Cruise> addedCruises) {
    hideProgressBar();
    showCruiseListView();
    if (getAdapter() == null) {
      binding.recyclerView.setAdapter(new MyCruiseListAdapter(this, cruises, addedCruises));
    }
    else {
      getAdapter().setCruises(cruises, addedCruises);
    }
  }

  @Override
  public void showNoCruiseView() {
    binding.noCruiseLayout.noCruiseView.setVisibility(View.VISIBLE);
    binding.recyclerView.setVisibility(View.GONE);
    binding.fabAdd.setVisibility(View.GONE);
    // An adapter built without lists replaces any previous one, so a later setCruiseListAdapter
    // call goes through setCruises on it.
    binding.recyclerView.setAdapter(new MyCruiseListAdapter(this));
    hideProgressBar();
  }

  public void showCruiseListView() {
    binding.noCruiseLayout.noCruiseView.setVisibility(View.GONE);
    binding.recyclerView.setVisibility(View.VISIBLE);
    binding.fabAdd.setVisibility(View.VISIBLE);
  }

  public void showProgressBar() {
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  public void addCruise() {
    // The analytics event is logged before the network check, so taps made while offline are
    // counted too.
    MyCruisesAnalytics.logAddCruiseAction(requireActivity(), "Add A Cruise");

    if (isOnline()) {
      startActivity(AddCruiseActivity.getPickCruiseLineIntent(getContext()));
    }
    else {
      showNoNetworkDialog();
    }
  }

  public boolean isAdapterPopulated() {
    if (getAdapter() != null) {
      // Requires more than one item, so an adapter holding a single item counts as not populated.
      return getAdapter().getItemCount() > 1;
    }
    return false;
  }

  private MyCruiseListAdapter getAdapter() {
    return (MyCruiseListAdapter) binding.recyclerView.getAdapter();
  }

  @Override
  public void showRemoveCruiseDialog(int position) {
    // Removes the row at once and hands its position and the removed cruise to the presenter,
    // which onCruiseRemoveError can use to reinsert it.
    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.remove_cruise_dialog_title)).setMessage(getString(R.string.remove_cruise_dialog_message))
        .setPositiveButton(R.string.remove, (dialog, which) -> getPresenter().removeCruise(position, getAdapter().removeCruise(position))).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
        .create();
    showDialog(alertDialog);
  }

  public void onCruiseRemoveError(int position, Cruise cruise) {
    // getAdapter() is used directly, so an adapter must already be set.
    getAdapter().addCruise(position, cruise);
  }

  @Override
  public boolean canLoadMore() {
    return getPresenter().canLoadMore();
  }

  @Override
  public void requestNextPage() {
    getPresenter().requestNextPage();
  }
}
