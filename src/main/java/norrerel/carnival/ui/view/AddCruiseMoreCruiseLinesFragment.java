/*
 * Lists further cruise lines in a RecyclerView and forwards the user's pick, or a report that a
 * line is missing, to the host activity. A progress bar shows from view creation until setAdapter
 * delivers the list. The first setAdapter call installs a MoreCruiseLinesListAdapter with this
 * fragment as its Interactor, and later calls hand new data to that same adapter.
 * isAdapterPopulated lets callers check whether data is already shown. The host must implement
 * OnFragmentInteractionListener.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.adapter.MoreCruiseLinesListAdapter;
import norrerel.carnival.ui.presenter.AddCruiseMoreCruiseLinesFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.EvenPaddingItemDecoration;

@RequiresPresenter(AddCruiseMoreCruiseLinesFragmentPresenter.class)
public class AddCruiseMoreCruiseLinesFragment extends BaseFragment<AddCruiseMoreCruiseLinesFragmentPresenter> implements MoreCruiseLinesListAdapter.Interactor {

    /**
     * showProgressBar, hideProgressBar, getAdapter and setAdapter dereference this, so they must
     * run between onCreateView and onDestroyView.
     */
    BasicRecyclerViewBinding binding;

    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddCruiseMoreCruiseLinesFragment() {
    }

    public static AddCruiseMoreCruiseLinesFragment newInstance() {
        return new AddCruiseMoreCruiseLinesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // A host without the interface fails here at attach time instead of at the first
                // selection.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
        CoordinatorLayout root = binding.getRoot();

        requireActivity().setTitle(R.string.more_cruise_lines);

        // The bar stays visible until setAdapter hides it.
        showProgressBar();
        // Tells the RecyclerView that adapter content changes do not alter its own size, so they
        // need not relayout its parent.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing from the double_margin dimension resource, added once per view creation.
        binding.recyclerView.addItemDecoration(new EvenPaddingItemDecoration(R.dimen.double_margin));

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public MoreCruiseLinesListAdapter getAdapter() {
        // Null until the first setAdapter call.
        return (MoreCruiseLinesListAdapter) binding.recyclerView.getAdapter();
    }

    public void setAdapter(List<CruiseLine> cruiseLines) {
        hideProgressBar();
        // The first call builds the adapter. Later calls reuse it, so this fragment stays its
        // Interactor and only the data is replaced.
        if (getAdapter() == null)
            binding.recyclerView.setAdapter(new MoreCruiseLinesListAdapter(this, cruiseLines));
        else
            getAdapter().setCruiseLines(cruiseLines);
    }

    public boolean isAdapterPopulated() {
        // False when no adapter exists yet; otherwise the adapter's isPopulated decides.
        return getAdapter() != null && getAdapter().isPopulated();
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCruiseLineSelected(CruiseLine cruiseLine) {
        // Passes the pick straight to the host, relying on the fragment being attached.
        fragmentInteractionListener.onMoreCruiseLineSelected(cruiseLine);
    }

    @Override
    public void onCruiseLineNotShown() {
        // Passes the report straight to the host, relying on the fragment being attached.
        fragmentInteractionListener.onCruiseLineNotShown();
    }

    public interface OnFragmentInteractionListener {
        void onMoreCruiseLineSelected(CruiseLine cruiseLine);

        void onCruiseLineNotShown();
    }
}
