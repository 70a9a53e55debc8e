/*
 * Lists the user's saved cruises on one ship, so that one can be attached to a review.
 * onCreateView inflates a recycler layout and shows a progress bar. On a first creation only, it
 * also asks the presenter to fetch cruises for the slug held in the arguments. setAdapter hides
 * the bar and creates or refills the list adapter. Taps from the adapter arrive through the
 * Interactor callbacks and are passed to the hosting activity, which must implement the nested
 * listener. That reference is set in onAttach and cleared in onDetach.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.SelectMyCruiseListAdapter;
import norrerel.carnival.ui.presenter.AddReviewSelectMyCruiseFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass. Activities that contain this fragment must implement the
 * {@link AddReviewSelectMyCruiseFragment.OnFragmentInteractionListener} interface to handle
 * interaction events.
 */
@RequiresPresenter(AddReviewSelectMyCruiseFragmentPresenter.class)
public class AddReviewSelectMyCruiseFragment extends
    BaseFragment<AddReviewSelectMyCruiseFragmentPresenter> implements SelectMyCruiseListAdapter.Interactor {
  // ===========================================================
  // Constants
  // ===========================================================

  private static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

  // ===========================================================
  // Fields
  // ===========================================================

  BasicRecyclerViewBinding binding;
  /**
   * Holds the host activity only between onAttach and onDetach and is null outside that window, so
   * the callbacks below must not run after detach.
   */
  private OnFragmentInteractionListener fragmentInteractionListener;

  // ===========================================================
  // Constructors
  // ===========================================================

  public static AddReviewSelectMyCruiseFragment newInstance(String slug) {
    AddReviewSelectMyCruiseFragment fragment = new AddReviewSelectMyCruiseFragment();
    Bundle args = new Bundle();
    args.putString(CRUISE_SHIP_SLUG_ARG, slug);
    fragment.setArguments(args);
    return fragment;
  }

  // ===========================================================
  // Activity / Fragment LifeCycle
  // ===========================================================

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
    CoordinatorLayout root = binding.getRoot();

    // The activity title is set from the fragment, so the title changes whenever this fragment's
    // view is created.
    requireActivity().setTitle(R.string.my_saved_cruises);

    binding.coordinatorLayout
        .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gray));

    // The padding decoration is added once per view creation; each new binding gets a fresh
    // RecyclerView, so decorations do not pile up.
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));

    // The bar stays visible until setAdapter is called, including when no fetch is started below.
    showProgressBar();

    // When state is being restored, no new request is made, so the list must come from whatever
    // the presenter still delivers; until then the progress bar remains.
    if (savedInstanceState == null) {
      getPresenter().fetchCruises(getArguments().getString(CRUISE_SHIP_SLUG_ARG));
    }

    return root;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      try {
        fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
      } catch (ClassCastException e) {
        throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
      }
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    fragmentInteractionListener = null;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  public void showProgressBar() {
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onCruiseNotShown() {
    // Tells the host that the user's cruise is not in the list, passing the ship slug from the
    // arguments, since there is no cruise object to send.
    fragmentInteractionListener.onCruiseNotFound(getArguments().getString(CRUISE_SHIP_SLUG_ARG));
  }

  @Override
  public void onCruiseSelected(Cruise cruise) {
    fragmentInteractionListener.onCruiseSelected(cruise);
  }

  private SelectMyCruiseListAdapter getAdapter() {
    // Returns null until setAdapter runs for the first time; the cast assumes no other adapter
    // type is ever set on this RecyclerView.
    return (SelectMyCruiseListAdapter) binding.recyclerView.getAdapter();
  }

  public void setAdapter(List<Cruise> cruises) {
    hideProgressBar();
    // The first call creates the adapter with this fragment as its Interactor. Later calls keep
    // that adapter and only swap its cruises, so the RecyclerView is not rebound.
    if (getAdapter() == null) {
      binding.recyclerView.setAdapter(new SelectMyCruiseListAdapter(this, cruises));
    } else {
      getAdapter().setCruises(cruises);
    }
  }

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================

  public interface OnFragmentInteractionListener {
    void onCruiseNotFound(String shipSlug);

    void onCruiseSelected(Cruise cruise);
  }
}
