/*
 * Lists the cruise ships of one cruise line so the user can pick one. On first creation it asks
 * its presenter to fetch the ships and shows a progress bar. The presenter hands the list back
 * through setCruiseShipsListAdapter. Taps on a ship row and on the footer button come in through
 * CruiseShipsListAdapter.Interactor and go on to the hosting activity. That activity must
 * implement OnFragmentInteractionListener; the listener is bound in onAttach and cleared in
 * onDetach.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.CruiseShipsListAdapter;
import norrerel.carnival.ui.presenter.AddCruiseMoreCruiseShipsFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(AddCruiseMoreCruiseShipsFragmentPresenter.class)
public class AddCruiseMoreCruiseShipsFragment extends BaseFragment<AddCruiseMoreCruiseShipsFragmentPresenter>
        implements CruiseShipsListAdapter.Interactor {

    protected static final String CRUISE_LINE_SLUG_ARG = "CRUISE_LINE_SLUG_ARG";
    /**
     * The key string differs from the constant's name, but only the constant is used, so
     * newInstance and onCreateView always agree on it.
     */
    protected static final String FETCH_NON_RETIRED_SHIPS_ARG = "SHOW_NON_RETIRED_SHIPS_ARG";

    public interface OnFragmentInteractionListener {
        void onMoreCruiseShipSelected(CruiseShip cruiseShip);

        void onCruiseShipNotShown();
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    BasicRecyclerViewBinding binding;

    public AddCruiseMoreCruiseShipsFragment() {
        // Required empty public constructor.
    }

    /**
     * Both arguments are always put, so a fragment built here always passes the containsKey check
     * in onCreateView.
     */
    public static AddCruiseMoreCruiseShipsFragment newInstance(String cruiseLineSlug, boolean fetchNonRetiredShips) {
        Bundle arguments = new Bundle();
        arguments.putString(CRUISE_LINE_SLUG_ARG, cruiseLineSlug);
        arguments.putBoolean(FETCH_NON_RETIRED_SHIPS_ARG, fetchNonRetiredShips);
        AddCruiseMoreCruiseShipsFragment fragment = new AddCruiseMoreCruiseShipsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast error is rethrown with a message naming the context, so a host that lacks the
        // listener fails at attach time and not at the first tap.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = BasicRecyclerViewBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        requireActivity().setTitle(R.string.cruise_ships);

        binding.progressBar.setVisibility(View.GONE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new CruiseShipsListAdapter.CruiseShipsListItemDecoration());

        // Stays visible until setCruiseShipsListAdapter hides it once the ships arrive.
        showProgressBar();

        // A recreated fragment starts no new fetch, so the same request is not sent twice.
        if (savedInstanceState == null) {
            if (getArguments().containsKey(CRUISE_LINE_SLUG_ARG) && getArguments().containsKey(FETCH_NON_RETIRED_SHIPS_ARG)) {
                String slug = getArguments().getString(CRUISE_LINE_SLUG_ARG);
                boolean fetchNonRetiredShips = getArguments().getBoolean(FETCH_NON_RETIRED_SHIPS_ARG);
                getPresenter().fetchCruiseShips(slug, fetchNonRetiredShips);
            }
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onCruiseShipSelected(CruiseShip cruiseShip) {
        fragmentInteractionListener.onMoreCruiseShipSelected(cruiseShip);
    }

    @Override
    public void onFooterButtonClicked() {
        fragmentInteractionListener.onCruiseShipNotShown();
    }

    /**
     * Returns false until the first list has created an adapter; after that it asks the adapter.
     */
    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().isPopulated();
    }

    /**
     * Returns null before setCruiseShipsListAdapter has first run.
     */
    public CruiseShipsListAdapter getAdapter() {
        return (CruiseShipsListAdapter) binding.recyclerView.getAdapter();
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * The first call creates the adapter with this fragment as its interactor. Later calls keep
     * that adapter and only pass it the new ships, so the RecyclerView is not rebuilt.
     */
    public void setCruiseShipsListAdapter(List<CruiseShip> cruiseShips) {
        hideProgressBar();
        if (getAdapter() == null) {
            binding.recyclerView.setAdapter(new CruiseShipsListAdapter(this, cruiseShips));
        } else {
            getAdapter().setCruiseShips(cruiseShips, null);
        }
    }

    @Override
    public int getFooterButtonText() {
        return R.string.cruise_ship_not_shown;
    }

    /**
     * The footer button is always shown, with the text from getFooterButtonText, and its tap
     * reaches onCruiseShipNotShown on the host.
     */
    @Override
    public boolean showFooterButton() {
        return true;
    }
}
