/*
 * Abstract fragment that shows cruises in a vertical list with one-dp gaps between rows. When the
 * view is created, it asks the presenter for the cruises of the ship slug, year and month taken
 * from the arguments. The fetch is skipped if the presenter already has data, for example when the
 * view is recreated. Results arrive through the subclass's setAdapter. The progress bar stays
 * visible until hideProgressBar is called.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.SelectCruiseFragmentPresenter;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

public abstract class SelectCruiseFragment<Presenter extends SelectCruiseFragmentPresenter>
    extends BaseFragment<Presenter> {

  protected static final String MONTH_ARG = "MONTH_ARG";
  protected static final String YEAR_ARG = "YEAR_ARG";
  protected static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

  BasicRecyclerViewBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
    View view = binding.getRoot();
    requireActivity().setTitle(R.string.add_cruise);

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());

    // The spinner is shown even when the fetch is skipped. Hiding it is left to the code that
    // delivers the data.
    showProgressBar();
    if (!getPresenter().hasFetchedData()) {
      // A missing year or month is passed as -1.
      getPresenter().fetchCruises(getArguments().getString(CRUISE_SHIP_SLUG_ARG),
          getArguments().getInt(YEAR_ARG, -1),
          getArguments().getInt(MONTH_ARG, -1));
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, getRecyclerView and the progress methods throw until the view is recreated.
    binding = null;
  }

  public RecyclerView getRecyclerView() {
    return binding.recyclerView;
  }

  public abstract void setAdapter(List<Cruise> cruises);

  public void showProgressBar() {
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  public void addListItemDecoration(RecyclerView.ItemDecoration decoration) {
    binding.recyclerView.addItemDecoration(decoration);
  }

}
