/*
 * Shows the venues of one deck in a vertical list, with an empty-state message when there are
 * none. newInstance stores the Deck in the arguments. onCreateView inflates the layout, shows the
 * progress bar and, on a first creation only, asks the presenter to fetch venues by the deck's id.
 * setVenuesAdapter then hides the progress bar and either shows the empty text or attaches a
 * VenuesAdapter, which is given this fragment as its selection listener so a tap opens the venue's
 * detail screen.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewWithEmptyTextBinding;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.VenuesAdapter;
import norrerel.carnival.ui.presenter.VenuesOfDeckFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

@RequiresPresenter(VenuesOfDeckFragmentPresenter.class)
public class VenuesOfDeckFragment extends BaseFragment<VenuesOfDeckFragmentPresenter> implements VenuesAdapter.VenueSelectionListener {

    public static final String DECK_ARG = "DECK_ARG";
    BasicRecyclerViewWithEmptyTextBinding binding;

    public static VenuesOfDeckFragment newInstance(Deck deck) {

        VenuesOfDeckFragment venuesOfDeckFragment = new VenuesOfDeckFragment();

        Bundle bundle = new Bundle();
        // The deck travels as a Parcelable under DECK_ARG and is read back in onCreateView; a null
        // deck would fail there at getId.
        bundle.putParcelable(DECK_ARG, deck);
        venuesOfDeckFragment.setArguments(bundle);

        return venuesOfDeckFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = BasicRecyclerViewWithEmptyTextBinding.inflate(inflater, container, false);

        View rootView = binding.getRoot();

        showProgressBar();

        binding.emptyText.setText(R.string.no_venues_for_deck);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());

        // A fetch starts only on first creation; on recreation the progress bar shown above stays
        // visible until setVenuesAdapter is called.
        if (savedInstanceState == null) {
            Deck deck = getArguments().getParcelable(DECK_ARG);
            getPresenter().fetchVenues(deck.getId());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the binding is gone, so setVenuesAdapter, showProgressBar and hideProgressBar
        // must not run until the view is created again.
        binding = null;
    }

    public void setVenuesAdapter(List<Venue> venues) {
        hideProgressBar();
        // Null and empty lists are handled alike: the list is hidden and the no_venues_for_deck
        // text is shown instead.
        if (venues == null || venues.isEmpty()) {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setAdapter(new VenuesAdapter(this,venues));
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVenueSelected(Venue venue) {
        startActivity(VenueDetailActivity.getActivityStartIntent(getContext(), venue));
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

}
