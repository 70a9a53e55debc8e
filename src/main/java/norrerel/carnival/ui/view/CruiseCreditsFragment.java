/*
 * The fragment's view state lives in binding, so every show, hide and list method works only
 * between onCreateView and onDestroyView. Credit lists enter through setCruiseCreditsAdapter,
 * which builds the adapter once and refills it afterwards, and showNoCreditsView swaps in an empty
 * one. Removal runs from the long-tap dialog: the adapter drops the row and returns its credit,
 * the presenter gets that credit, and onCreditRemoved switches to the empty view once no credits
 * remain. Adding and opening a credit both start CruiseCreditDetailActivity, with the tapped
 * credit passed as CREDIT_ARG only when opening one.
 */
package norrerel.carnival.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.CruiseCreditAnalytics;
import norrerel.carnival.databinding.CruiseCreditsFragmentBinding;
import norrerel.carnival.model.database.CruiseCredit;
import norrerel.carnival.ui.adapter.CruiseCreditsAdapter;
import norrerel.carnival.ui.presenter.CruiseCreditsFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

/**
 * The My Cruises "Credits" tab: the user's cruise credits, with an empty view and an add button.
 * A tap opens the credit's detail, a long tap offers to remove it. The list is redrawn from the
 * database by the presenter, so results of the detail screen need no handling here.
 */
@RequiresPresenter(CruiseCreditsFragmentPresenter.class)
public class CruiseCreditsFragment extends BaseFragment<CruiseCreditsFragmentPresenter> implements CruiseCreditsAdapter.Interactor {

  /**
   * Non-null only from onCreateView until onDestroyView; every method below that touches a view
   * reads it.
   */
  CruiseCreditsFragmentBinding binding;

  public static CruiseCreditsFragment newInstance() {
    return new CruiseCreditsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = CruiseCreditsFragmentBinding.inflate(inflater, container, false);
    CoordinatorLayout root = binding.getRoot();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.noCruiseLayout.noCruiseViewTitle.setText(R.string.credits);
    // The floating button and the empty view's add button lead to the same addCredit path, so its
    // analytics and checks apply to both.
    binding.fabAdd.setOnClickListener(v -> addCredit());
    binding.noCruiseLayout.noCruiseViewAddCruise.setOnClickListener(v -> addCredit());
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view references so the fragment holds none after its view is destroyed.
    binding = null;
  }

  public void setCruiseCreditsAdapter(List<CruiseCredit> upcomingCredits, List<CruiseCredit> pastCredits) {
    hideProgressBar();
    showCruiseListView();
    // The first list builds the adapter; later calls hand the new lists to the same adapter
    // through setCredits instead of replacing it.
    if (getAdapter() == null) {
      binding.recyclerView.setAdapter(new CruiseCreditsAdapter(this, upcomingCredits, pastCredits));
    } else {
      getAdapter().setCredits(upcomingCredits, pastCredits);
    }
  }

  public void showNoCreditsView() {
    binding.noCruiseLayout.noCruiseView.setVisibility(View.VISIBLE);
    binding.recyclerView.setVisibility(View.GONE);
    binding.fabAdd.setVisibility(View.GONE);
    // An empty adapter stays installed, so isAdapterPopulated reports false and the next data goes
    // through setCredits rather than building a new adapter.
    binding.recyclerView.setAdapter(new CruiseCreditsAdapter(this));
    hideProgressBar();
  }

  @Override
  public void showNoCruiseCreditsView() {
    showNoCreditsView();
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

  public boolean isAdapterPopulated() {
    // False both before any adapter is set and while the installed adapter reports it holds no
    // credits.
    return getAdapter() != null && getAdapter().isPopulated();
  }

  private CruiseCreditsAdapter getAdapter() {
    return (CruiseCreditsAdapter) binding.recyclerView.getAdapter();
  }

  /**
   * Credits belong to the account, so adding one needs the network and a logged-in user.
   */
  public void addCredit() {
    CruiseCreditAnalytics.INSTANCE.logAddCreditClicked(getContext());
    if (canPerformUserAction()) {
      startActivity(new Intent(getContext(), CruiseCreditDetailActivity.class));
    }
  }

  @Override
  public void startCruiseCreditDetailActivity(CruiseCredit cruiseCredit) {
    // The credit travels as an extra, so the detail screen opens on it; addCredit starts the same
    // activity without the extra.
    Intent intent = new Intent(getContext(), CruiseCreditDetailActivity.class);
    intent.putExtra(CruiseCreditDetailActivity.CREDIT_ARG, cruiseCredit);
    startActivity(intent);
  }

  @Override
  public void showRemoveCreditDialog(int position) {
    // The adapter drops the row at once; the presenter then deletes the credit on the server.
    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
        .setTitle(getString(R.string.remove_cruise_credit_dialog_title))
        .setMessage(getString(R.string.remove_cruise_credit_dialog_message))
        .setPositiveButton(R.string.remove, (dialog, which) -> getPresenter().removeCredit(getAdapter().removeCredit(position)))
        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
        .create();
    showDialog(alertDialog);
  }

  public void onCreditRemoved() {
    // Runs after a removal: with one credit listed, removing it leaves the adapter unpopulated and
    // the empty view replaces the list.
    if (!isAdapterPopulated()) {
      showNoCreditsView();
    }
  }
}
