/*
 * Shows a searchable list of a cruise line's ships that can be filtered by ship size, inside an
 * abstract fragment whose subclasses supply the presenter. On first creation it shows the progress
 * bar and asks the presenter to fetch ships for the slug argument. setCruiseShipsListAdapter
 * receives the result, hides the bar, and either creates the adapter or replaces its data. Text
 * typed in the search view reaches searchQuery and the adapter's filter through an Rx
 * subscription, and searchQuery survives recreation through the generated state saver. Ship
 * selection is passed on to the host activity, which must implement OnFragmentInteractionListener.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ShipListFragmentBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.CruiseShipsListAdapter;
import norrerel.carnival.ui.presenter.SelectCruiseShipFragmentPresenter;

public abstract class SelectCruiseShipFragment<PresenterType extends SelectCruiseShipFragmentPresenter>
				extends BaseFragment<PresenterType> implements CruiseShipsListAdapter.Interactor {

	/**
	 * Argument key for the cruise line slug; ships are fetched only when this key is present.
	 */
	protected static final String CRUISE_LINE_SLUG_ARG = "CRUISE_LINE_SLUG_ARG";
    private static final String FILTER_ARG = "FILTER_ARG";

	ShipListFragmentBinding binding;

	private OnFragmentInteractionListener fragmentInteractionListener;

	/**
	 * Package-private so the generated state saver can read and write it. Every query text event
	 * updates it.
	 */
	String searchQuery;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is set only for an Activity context; in any other case it stays null.
		if (context instanceof Activity){
			try {
				// The host activity is cast here. A host that does not implement the interface
				// gets a ClassCastException whose message names the context.
				fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
			} catch (ClassCastException e) {
				throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		binding = ShipListFragmentBinding.inflate(inflater, container, false);
		final View view = binding.getRoot();

		requireActivity().setTitle(R.string.cruise_ships);
		binding.progressBar.setVisibility(View.GONE);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.recyclerView.addItemDecoration(new CruiseShipsListAdapter.CruiseShipsListItemDecoration());

		// Shown on every view creation. Only setCruiseShipsListAdapter hides it again.
		showProgressBar();
		// Fetch cruise ships on first creation only
		if (null == savedInstanceState && getArguments().containsKey(CRUISE_LINE_SLUG_ARG)) {
			final String slug = getArguments().getString(CRUISE_LINE_SLUG_ARG);
			getPresenter().fetchCruiseShips(slug);
		}

		// Copied before subscribing, because queryTextChangeEvents emits the search view's
		// current, still empty, text as soon as it is subscribed, and that overwrites searchQuery.
		final String restoredQuery = searchQuery;
		startSearchObservable();
		if (!TextUtils.isEmpty(restoredQuery)) {
			// Setting the query without submitting fires a change event. That event stores the
			// restored text back into searchQuery and filters the list, but does not hide the
			// keyboard.
			binding.searchView.setQuery(restoredQuery, false);
		}

		binding.filterButton.setOnClickListener(v -> showFilters());

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// After detach, getFragmentInteractionListener returns null.
		fragmentInteractionListener = null;
	}

	@Override
	public void onCruiseShipSelected(CruiseShip cruiseShip) {
		getFragmentInteractionListener().onCruiseShipSelected(cruiseShip);
	}

	public OnFragmentInteractionListener getFragmentInteractionListener() {
		return fragmentInteractionListener;
	}

	public boolean isAdapterPopulated() {
		// Returns false while no adapter has been installed.
		return getAdapter() != null && getAdapter().isPopulated();
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public CruiseShipsListAdapter getAdapter() {
		// Null until setCruiseShipsListAdapter installs the first adapter.
		return (CruiseShipsListAdapter) binding.recyclerView.getAdapter();
	}

	public void showProgressBar() {
		binding.progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		binding.progressBar.setVisibility(View.GONE);
	}

    @Override
    public boolean showFooterButton() {
        return false;
    }

    @Override
    public int getFooterButtonText() {
        return R.string.cruise_ship_not_shown;
    }

    @Override
    public void onFooterButtonClicked() {
    }

    public void showFilters() {
        PopupMenu popup = new PopupMenu(requireActivity(), binding.filterButton);
        popup.inflate(R.menu.filter_ship_menu);
        // Returns false for unknown items and whenever no adapter exists yet, so filter choices
        // made before the ships load are ignored. clear_ship_filters maps to ShipSize.NONE.
        popup.setOnMenuItemClickListener(item -> {
            if (getAdapter() == null) {
                return false;
            }
            switch (item.getItemId()) {
                case R.id.L:
                    getAdapter().filterMenu(CruiseShipsListAdapter.ShipSize.L);
                    return true;
                case R.id.XL:
                    getAdapter().filterMenu(CruiseShipsListAdapter.ShipSize.XL);
                    return true;
                case R.id.M:
                    getAdapter().filterMenu(CruiseShipsListAdapter.ShipSize.M);
                    return true;
                case R.id.S:
                    getAdapter().filterMenu(CruiseShipsListAdapter.ShipSize.S);
                    return true;
                case R.id.clear_ship_filters:
                    getAdapter().filterMenu(CruiseShipsListAdapter.ShipSize.NONE);
                    return true;
                default:
                    return false;
            }
        });
        popup.show();
    }

	public void setCruiseShipsListAdapter(List<CruiseShip> cruiseShips) {
		hideProgressBar();

		// The first result creates an adapter that uses this fragment as its Interactor. Later
		// results keep that adapter and pass in the current searchQuery, so the active search
		// still applies to the new data.
		if (getAdapter() == null) {
			binding.recyclerView.setAdapter(new CruiseShipsListAdapter(this, cruiseShips));
		}
		else {
			getAdapter().setCruiseShips(cruiseShips, searchQuery);
		}
	}

	private void startSearchObservable() {
		// Each query text event updates searchQuery and filters the list. Errors from the stream
		// open the generic error dialog.
		addSubscription(RxSearchView.queryTextChangeEvents(binding.searchView)
				.subscribe(event -> {
					searchQuery = event.queryText().toString();
					search(searchQuery);
					// The keyboard is hidden only on submit, not on each keystroke.
					if (event.isSubmitted()) {
						hideKeyboard();
					}
				}, this::showGenericErrorDialog)
		);
	}

	public void search(String query) {
		final CruiseShipsListAdapter adapter = getAdapter();
		// Does nothing until an adapter exists.
		if (adapter != null) {
			adapter.getFilter().filter(query);
		}
	}

	// Implement this interface in Activities which have child Fragments that extend this fragment,
	// to handle conversations between the fragment and its parent Activity
	public interface OnFragmentInteractionListener {
		void onCruiseShipSelected(CruiseShip cruiseShip);
	}
}
