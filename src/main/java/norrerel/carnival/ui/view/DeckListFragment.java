/*
 * Shows a ship's decks as a padded vertical list inside one pager tab, loading them through its
 * presenter and reporting load failures with a retry snackbar. The presenter calls back into
 * setDeckListAdapter or one of the two error methods. A deck tap opens the deck map, passing along
 * the tab index received at creation. The error flags remember which snackbar is pending, so it
 * can be shown once the fragment becomes the visible page.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.adapter.DeckListAdapter;
import norrerel.carnival.ui.presenter.DeckListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@RequiresPresenter(DeckListFragmentPresenter.class)
public class DeckListFragment extends BaseFragment<DeckListFragmentPresenter>
{
	BasicRecyclerViewBinding binding;

	public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";
	public static final String TAB_TO_OPEN_ON_DECK_SELECTION_ARG = "TAB_TO_OPEN_ON_DECK_SELECTION_ARG";
	private CruiseShip cruiseShip;
	private DeckListAdapter deckListAdapter;
	private Snackbar errorSnackBar;
	private int tabToOpenOnDeckSelection;
	private boolean showNetworkErrorSnackbar;
	private boolean showGenericErrorSnackbar;

	/**
	 * The tab index is stored so that onDeckSelected can forward it; it is not used to pick
	 * anything in this fragment.
	 */
	public static DeckListFragment newInstance(CruiseShip cruiseShip, int tabToOpenOnDeckSelection)
	{
		DeckListFragment deckListFragment = new DeckListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(CRUISE_SHIP_ARG, cruiseShip);
		bundle.putInt(TAB_TO_OPEN_ON_DECK_SELECTION_ARG, tabToOpenOnDeckSelection);
		deckListFragment.setArguments(bundle);
		return deckListFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
		View view = binding.getRoot();

		cruiseShip = getArguments().getParcelable(CRUISE_SHIP_ARG);
		tabToOpenOnDeckSelection = getArguments().getInt(TAB_TO_OPEN_ON_DECK_SELECTION_ARG, DeckListAndVenueTypesActivity.DECKS);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(linearLayoutManager);

		binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));

		// The spinner is shown unconditionally and is hidden only by non-empty data or by an
		// error, so an empty deck list leaves it spinning.
		showProgressBar();

		// The fetch starts only on a fresh creation; when state is restored, no second request is
		// made from here.
		if (getArguments() != null && savedInstanceState == null)
		{
			getPresenter().fetchDecks(cruiseShip);
		}

		return view;

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The binding is dropped with the view, so the view methods below must not be called
		// between onDestroyView and the next onCreateView.
		binding = null;
	}

	/**
	 * Reuses the existing adapter when there is one. After the view has been recreated, the new
	 * RecyclerView has no adapter, so it is reattached. A successful load also dismisses any error
	 * snackbar and clears both pending-error flags.
	 */
	public void setDeckListAdapter(ArrayList<Deck> decks)
	{
		if (!decks.isEmpty()) hideProgressBar();
		if (deckListAdapter == null)
		{
			deckListAdapter = new DeckListAdapter(this, decks);
			binding.recyclerView.setAdapter(deckListAdapter);
		}
		else
		{
			deckListAdapter.setDecks(decks);
			if (binding.recyclerView.getAdapter() != deckListAdapter)
			{
				binding.recyclerView.setAdapter(deckListAdapter);
			}
		}
		if (errorSnackBar != null)
		{
			errorSnackBar.dismiss();
			errorSnackBar = null;
		}
		showNetworkErrorSnackbar = false;
		showGenericErrorSnackbar = false;
	}

	/**
	 * Opens the list of venues of the given type on this fragment's ship.
	 */
	public void onVenueTypeSelected(String venueType)
	{
		startActivity(VenuesOfTypeActivity.getActivityStartIntent(getContext(), cruiseShip, venueType));

	}

	public void showProgressBar()
	{
		binding.progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgressBar()
	{
		binding.progressBar.setVisibility(View.GONE);
	}

	/**
	 * The snackbar is built every time but shown only when this is the visible pager page. The
	 * flag lets setUserVisibleHint rebuild and show it later; the other error flag is cleared so
	 * only one error is ever pending.
	 */
	public void showGenericErrorSnackbar()
	{
		hideProgressBar();
		errorSnackBar = Snackbar
			.make(binding.coordinatorLayout, NorreRelApp.getAppContext().getString(R.string.snackbar_error_generic_message), Snackbar.LENGTH_INDEFINITE)
			.setAction(NorreRelApp.getAppContext().getString(R.string.try_again), v -> retryFetch());
		showGenericErrorSnackbar = true;
		showNetworkErrorSnackbar = false;
		if (getUserVisibleHint())
		{
			errorSnackBar.show();
		}
	}

	public void showNetworkErrorSnackbar()
	{
		hideProgressBar();
		errorSnackBar = Snackbar
			.make(binding.coordinatorLayout, NorreRelApp.getAppContext().getString(R.string.error_dialog_no_network_title), Snackbar.LENGTH_INDEFINITE)
			.setAction(NorreRelApp.getAppContext().getString(R.string.try_again), v -> retryFetch());
		showNetworkErrorSnackbar = true;
		showGenericErrorSnackbar = false;
		if (getUserVisibleHint())
		{
			errorSnackBar.show();
		}
	}

	private void retryFetch()
	{
		showProgressBar();
		getPresenter().retryFetchFromServer();
	}

	/**
	 * False both before any data has arrived and after an empty list has been set.
	 */
	public boolean isAdapterPopulated()
	{
		return deckListAdapter != null && deckListAdapter.getItemCount() != 0;
	}

	public void onDeckSelected(ArrayList<Deck> decks, int positionSelected)
	{
		startActivity(DeckMapAndVenuesActivity.getActivityStartIntent(getContext(), decks, positionSelected, tabToOpenOnDeckSelection));
	}

	/**
	 * When the fragment pages into view, it replays whichever error is pending. The error methods
	 * reset their own flag to true and show the snackbar, since the hint is now true.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			if (showGenericErrorSnackbar)
			{
				showGenericErrorSnackbar();
			}
			else if (showNetworkErrorSnackbar)
			{
				showNetworkErrorSnackbar();
			}
		}
	}
}
