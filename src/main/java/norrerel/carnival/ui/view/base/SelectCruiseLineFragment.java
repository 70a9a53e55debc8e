/*
 * Abstract fragment that lists cruise lines and passes the user's choice to the host activity. The
 * host must implement OnFragmentInteractionListener. The listener is taken in onAttach and dropped
 * in onDetach. Data arrives through setCruiseLinesListAdapter: the first call creates the adapter,
 * and later calls update the same one. Row spacing comes from an inner decoration that sets
 * padding on each row based on its position next to section headers and the list end.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.adapter.CruiseLinesListAdapter;
import norrerel.carnival.ui.presenter.base.SelectCruiseLineFragmentPresenter;

public abstract class SelectCruiseLineFragment<PresenterType extends SelectCruiseLineFragmentPresenter>
    extends BaseFragment<PresenterType>
    implements CruiseLinesListAdapter.Interactor {

  BasicRecyclerViewBinding binding;
  private OnFragmentInteractionListener fragmentInteractionListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // With a non-Activity context, the listener stays null. A host activity that doesn't implement
    // the interface fails at once, and the error names the context.
    if (context instanceof Activity) {
      try {
        fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
      } catch (ClassCastException e) {
        throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
      }

    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
    View view = binding.getRoot();
    requireActivity().setTitle(R.string.cruise_lines);
    showProgressBar();

    // Row content changes don't resize the list.
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recyclerView.addItemDecoration(new CruiseLinesListItemDecoration());

    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropped on detach so the fragment keeps no reference to a departed activity.
    fragmentInteractionListener = null;
  }

  public void setCruiseLinesListAdapter(List<CruiseLine> cruiseLines, int numberOfNewLines) {
    hideProgressBar();
    // numberOfNewLines goes to the adapter both on creation and on every later update.
    if (getAdapter() == null) {
      binding.recyclerView.setAdapter(new CruiseLinesListAdapter(this, cruiseLines, numberOfNewLines));
    } else {
      getAdapter().setCruiseLines(cruiseLines, numberOfNewLines);
    }

  }

  public CruiseLinesListAdapter getAdapter() {
    return ((CruiseLinesListAdapter) binding.recyclerView.getAdapter());
  }

  public boolean isAdapterPopulated() {
    return (getAdapter() != null && getAdapter().isPopulated());
  }

  public void showProgressBar() {
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  public OnFragmentInteractionListener getFragmentInteractionListener() {
    return fragmentInteractionListener;
  }

  @Override
  public void onCruiseLineSelected(CruiseLine cruiseLine) {
    // Needs an attached listener, because the value is dereferenced without a check.
    getFragmentInteractionListener().onCruiseLineSelected(cruiseLine);
  }

  /**
   * Does nothing here. Subclasses can override it.
   */
  @Override
  public void onMoreCruiseLinesButtonClicked() {
  }

  public interface OnFragmentInteractionListener {
    void onCruiseLineSelected(CruiseLine cruiseLine);
  }

  private class CruiseLinesListItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Spacing is done by setting the row's own padding. outRect is left untouched, so the
      // offsets stay zero.
      int itemPosition = parent.getChildAdapterPosition(view);
      int margin = getResources().getDimensionPixelSize(R.dimen.double_margin);
      // With a margin of 32 px, ordinary rows get 16 px top and bottom, so two neighbours sit 32
      // px apart. That matches the full margin used at the edges.
      int halfMargin = margin / 2;

      // View type 0 rows, and the row right after one, get a full top margin.
      if (parent.getAdapter().getItemViewType(itemPosition) == CruiseLinesListAdapter.SECTION_HEADER_VIEW_TYPE) {
        view.setPadding(margin, margin, margin, halfMargin);
      } else if (parent.getAdapter().getItemViewType(itemPosition - 1) == CruiseLinesListAdapter.SECTION_HEADER_VIEW_TYPE) {
        view.setPadding(margin, margin, margin, halfMargin);
      } else if (itemPosition == getAdapter().getItemCount() - 1) {
        view.setPadding(margin, halfMargin, margin, margin);
      } else {
        view.setPadding(margin, halfMargin, margin, halfMargin);
      }

    }
  }

}
