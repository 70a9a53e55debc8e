/*
 * Shows the venues of a cruise ship and returns the one the user taps. The result comes back as
 * RESULT_OK with VENUE_RESULT_ARG, and the screen then finishes. Each of the three start-intent
 * factories sets a different set of extras. onCreate copies those extras into showCounts,
 * hiddenVenues and venueTypes, and setAdapter uses them to pick a VenuesAdapter constructor. The
 * presenter fetches the venues on first creation and calls back setAdapter, showEmptyStateView or
 * isAdapterPopulated through AllVenuesListViewPresenter.Contract.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.VenuesAdapter;
import norrerel.carnival.ui.presenter.AllVenuesListViewPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;
import norrerel.carnival.utils.VenueTypeEnum;

@RequiresPresenter(AllVenuesListViewPresenter.class)
public class AddPhotoTagVenueListActivity extends BaseActivity<AllVenuesListViewPresenter>
        implements VenuesAdapter.VenueSelectionListener, AllVenuesListViewPresenter.Contract {

    public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";
    public static final String VENUE_RESULT_ARG = "VENUE_RESULT_ARG";
    public static final String VENUE_TYPE_ARG = "VENUE_TYPE_ARG";
    public static final String SHOW_COUNTS_ARG = "SHOW_COUNTS_ARG";
    public static final String HIDDEN_VENUES_ARG = "HIDDEN_VENUES_ARG";

    BasicRecyclerViewBinding binding;

    private boolean showCounts;
    private ArrayList<WriteVenueReview> hiddenVenues;
    private ArrayList<VenueTypeEnum> venueTypes;

    /**
     * Carries only the ship, so setAdapter falls through to the plain VenuesAdapter constructor.
     */
    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip) {
        Intent intent = new Intent(context, AddPhotoTagVenueListActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, (Parcelable) cruiseShip);
        return intent;
    }

    /**
     * Adds venue types, which makes onCreate force showCounts to false and setAdapter use the
     * type-filtered constructor.
     */
    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip, ArrayList<VenueTypeEnum> venueTypes) {
        Intent intent = new Intent(context, AddPhotoTagVenueListActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, (Parcelable) cruiseShip);
        intent.putParcelableArrayListExtra(VENUE_TYPE_ARG, venueTypes);
        return intent;
    }

    /**
     * Adds hidden venues and the counts flag; in setAdapter this combination wins over any
     * venue-type list.
     */
    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip, boolean showCounts, ArrayList<WriteVenueReview> hiddenVenues) {
        Intent intent = new Intent(context, AddPhotoTagVenueListActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, (Parcelable) cruiseShip);
        intent.putExtra(SHOW_COUNTS_ARG, showCounts);
        intent.putParcelableArrayListExtra(HIDDEN_VENUES_ARG, hiddenVenues);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedBundleState) {
        super.onCreate(savedBundleState);
        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.venues);

        // Stays visible until setAdapter or showEmptyStateView hides it.
        showProgressBar();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());

        // Extras are read on every creation, so a recreated screen builds the same list from the
        // venues the presenter delivers again. The fetch is started only on first creation.
        if (getIntent().hasExtra(HIDDEN_VENUES_ARG)) {
            hiddenVenues = getIntent().getParcelableArrayListExtra(HIDDEN_VENUES_ARG);
        }
        if (getIntent().hasExtra(SHOW_COUNTS_ARG)) {
            // The default of true is never used, because the extra's presence was just checked.
            showCounts = getIntent().getBooleanExtra(SHOW_COUNTS_ARG, true);
        }
        if (getIntent().hasExtra(VENUE_TYPE_ARG)) {
            venueTypes = getIntent().getParcelableArrayListExtra(VENUE_TYPE_ARG);
            // A venue-type list turns counts off even if SHOW_COUNTS_ARG was also set.
            showCounts = false;
        }
        if (savedBundleState == null) {
            CruiseShip cruiseShip = getIntent().getParcelableExtra(CRUISE_SHIP_ARG);
            // The ship extra is read only here, so it is only needed for the first fetch.
            getPresenter().fetchVenues(cruiseShip);
        }
    }

    @Override
    public void onVenueSelected(Venue venue) {
        Intent resultData = new Intent();
        // The chosen venue goes back to the caller under VENUE_RESULT_ARG, paired with RESULT_OK
        // below.
        resultData.putExtra(VENUE_RESULT_ARG, venue);

        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyStateView() {
        hideProgressBar();

        // Only the title and description are shown; the icon stays hidden.
        binding.emptyStateView.emptyStateIcon.setVisibility(View.GONE);

        binding.emptyStateView.emptyStateTitle.setText(R.string.venue_empty_state_title);

        binding.emptyStateView.emptyStateDescription.setText(R.string.venue_empty_state_description);

        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isAdapterPopulated() {
        // False before the first setAdapter call, since no adapter exists yet.
        return getAdapter() != null && getAdapter().isPopulated();
    }

    private VenuesAdapter getAdapter() {
        return (VenuesAdapter) binding.recyclerView.getAdapter();
    }

    @Override
    public void setAdapter(List<Venue> venues) {
        hideProgressBar();
        // The checks run in a fixed order: hidden venues, then venue types, then neither. For
        // example, an intent from the third factory sets HIDDEN_VENUES_ARG, so its adapter gets
        // the hidden list and the counts flag. Each call puts in a fresh adapter.
        if (hiddenVenues != null) {
            binding.recyclerView.setAdapter(new VenuesAdapter(this, venues, hiddenVenues, showCounts));
        } else if (venueTypes != null) {
            binding.recyclerView.setAdapter(new VenuesAdapter(this, venues, venueTypes));
        } else {
            binding.recyclerView.setAdapter(new VenuesAdapter(this, venues));
        }
    }

    /**
     * The progress bar is shown first, so it stays up until the retried fetch ends in setAdapter
     * or showEmptyStateView.
     */
    private void retryFetch() {
        showProgressBar();

        getPresenter().retryFetchVenuesFromServer();
    }
}
