/*
 * Shows the user's saved cruises in a RecyclerView and hands the user's pick back to the host
 * activity. The Nucleus presenter named by RequiresPresenter is attached through BaseFragment. The
 * view starts with the progress bar visible, and setAdapter hides it and either creates the list
 * adapter or feeds it new data. Adapter callbacks arrive through the Interactor methods and are
 * forwarded to the host's OnFragmentInteractionListener, which is held only from onAttach to
 * onDetach.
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
import norrerel.carnival.ui.presenter.SelectMyCruiseFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@RequiresPresenter(SelectMyCruiseFragmentPresenter.class)
public class SelectMyCruiseFragment extends BaseFragment<SelectMyCruiseFragmentPresenter>
    implements SelectMyCruiseListAdapter.Interactor {

  BasicRecyclerViewBinding binding;

  /**
   * The host activity must implement this interface, or onAttach fails with a ClassCastException.
   */
  public interface OnFragmentInteractionListener {
    void onCruiseSelected(Cruise cruise);
    void onCruiseNotFound();
  }

  private OnFragmentInteractionListener fragmentInteractionListener;

  public static SelectMyCruiseFragment newInstance() {
    Bundle args = new Bundle();
    SelectMyCruiseFragment fragment = new SelectMyCruiseFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
    CoordinatorLayout view = binding.getRoot();
    requireActivity().setTitle(R.string.my_saved_cruises);

    binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gray));
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));
    // The bar stays visible until the first setAdapter call, since onCreateView builds the list
    // without an adapter.
    showProgressBar();

    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is taken from requireActivity(), and a host that does not implement the
    // interface is reported as a ClassCastException naming the context.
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
    // Clearing the listener leaves the fragment holding no reference to the activity after
    // detaching.
    fragmentInteractionListener = null;
  }

  private SelectMyCruiseListAdapter getAdapter() {
    return (SelectMyCruiseListAdapter) binding.recyclerView.getAdapter();
  }

  public void setAdapter(List<Cruise> cruises) {
    hideProgressBar();
    // The first call creates the adapter with this fragment as its Interactor; later calls reuse
    // that adapter and only replace its cruises.
    if (getAdapter() == null) {
      binding.recyclerView.setAdapter(new SelectMyCruiseListAdapter(this, cruises));
    } else {
      getAdapter().setCruises(cruises);
    }
  }

  public void showProgressBar() {
    binding.progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onCruiseNotShown() {
    fragmentInteractionListener.onCruiseNotFound();
  }

  @Override
  public void onCruiseSelected(Cruise cruise) {
    fragmentInteractionListener.onCruiseSelected(cruise);
  }

  public boolean isAdapterPopulated() {
    // This returns false before the first setAdapter call, while the RecyclerView has no adapter
    // yet.
    return getAdapter() != null && getAdapter().isPopulated();
  }
}
