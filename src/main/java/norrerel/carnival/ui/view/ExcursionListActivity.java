/*
 * Lists the excursions for one port, optionally tied to a cruise, with search, a separate filter
 * screen and paged loading. Data comes from the presenter: a fresh start triggers fetchExcursions,
 * the presenter answers through setAdapter and addExcursions, and each change to items, query or
 * filter re-runs filter(). Search text and the filter live in the presenter so they outlast the
 * view. On recreation the scroll position is kept in savedLayoutManager, and the next setAdapter
 * applies it and asks for another page. Tapping an item opens a detail screen chosen by the item's
 * runtime type.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ExcursionAnalytics;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.databinding.ExcursionListActivityBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.adapter.ExcursionListAdapter;
import norrerel.carnival.ui.presenter.ExcursionListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;
import norrerel.carnival.utils.ExcursionFilter;

/**
 * Nucleus creates and attaches this presenter, which getPresenter() returns throughout.
 */
@RequiresPresenter(ExcursionListActivityPresenter.class)
public class ExcursionListActivity extends BaseActivity<ExcursionListActivityPresenter> implements ExcursionListAdapter.Interactor {
    private static final String PORT_ARG = "PORT_ARG";
    private static final String CRUISE_ARG = "CRUISE_ARG";
    /**
     * Matched in onActivityResult to recognise a result coming back from the filter screen.
     */
    private static final int REQUEST_CODE_EXCURSION_FILTER = 1;

    ExcursionListActivityBinding binding;

    /**
     * Holds layout manager state from save until the next setAdapter; non-null means a scroll
     * restore is still pending.
     */
    @State
    Parcelable savedLayoutManager;

    public static Intent getActivityStartIntent(Context context, Port port) {
        Intent intent = new Intent(context, ExcursionListActivity.class);
        intent.putExtra(PORT_ARG, port);
        return intent;
    }

    /**
     * Adds the cruise to the port-only intent; the port-only form leaves CRUISE_ARG absent, which
     * the hasExtra checks later rely on.
     */
    public static Intent getActivityStartIntent(Context context, Port port, Cruise cruise) {
        Intent intent = getActivityStartIntent(context, port);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExcursionListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Port port = getPort();
        // getPort() must not be null here, so every start intent has to carry PORT_ARG.
        setTitle(getResources().getString(R.string.port_excursions, port.getName()));

        startSearchObservable();

        binding.filterButton.setOnClickListener(v -> startExcursionFilterActivity());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keyboard is hidden only on vertical movement; a dy of 0 means no vertical scroll
                // took place.
                if (dy != 0) {
                    hideKeyboard();
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Analytics and the fetch run only on a fresh start; after recreation no new fetch is
        // started here.
        if (savedInstanceState == null) {
            ExcursionAnalytics.logViewExcursionsList(this, port, getIntent().hasExtra(CRUISE_ARG));
            Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
            getPresenter().fetchExcursions(port.getSlug(), cruise);
        }

        // Puts the presenter's query back into the SearchView without submitting; the change
        // reaches the subscription from startSearchObservable, which stores the same query and
        // filters again.
        if (!TextUtils.isEmpty(getPresenter().getSearchQuery())) {
            binding.searchView.setQuery(getPresenter().getSearchQuery(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the filter request that carries a filter updates the presenter
        // and re-filters; a cancelled result leaves the list as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EXCURSION_FILTER && data.hasExtra("EXCURSION_FILTER_ARG")) {
            ExcursionFilter filter = data.getParcelableExtra("EXCURSION_FILTER_ARG");
            getPresenter().setExcursionFilter(filter);
            filter();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captured before calling super so the @State field already holds the current scroll
        // position when the superclass saves state.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        // getAdapter is null until setAdapter has run, so items are handed to the presenter only
        // once a list exists.
        if (getAdapter() != null) {
            getPresenter().saveExcursions(getAdapter().getExcursions());
        }

        super.onSaveInstanceState(outState);
    }

    void startExcursionFilterActivity() {
        ExcursionAnalytics.logEnteredFilterPage(this, getPort());
        // The last argument is true only when the presenter reports no further pages to load.
        startActivityForResult(
                ExcursionFilterActivity.getActivityStartIntent(
                        this,
                        getPresenter().getExcursionFilter(),
                        getPort(),
                        !getPresenter().canLoadMore()
                ),
                REQUEST_CODE_EXCURSION_FILTER
        );
    }

    /**
     * Runs once per saved state: applies the saved scroll position to the new layout manager, asks
     * for the next page, then clears the field so later setAdapter calls do not scroll again.
     */
    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            getPresenter().requestNextPage();
            savedLayoutManager = null;
        }
    }

    private ExcursionListAdapter getAdapter() {
        return (ExcursionListAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * A new adapter is created each time, replacing any items the old one held, and the current
     * search and filter are applied to it. Until this first runs, getAdapter returns null.
     */
    public void setAdapter(ArrayList<ExcursionEntity> list) {
        binding.recyclerView.setAdapter(new ExcursionListAdapter(this, getPort().getId(), list));
        filter();
        restorePageIfNecessary();
    }

    public void addExcursions(ArrayList<ExcursionEntity> list) {
        // An empty page shows the empty state and leaves the adapter untouched; a non-empty page
        // needs setAdapter to have run already, since getAdapter is otherwise null.
        if (list.isEmpty()) {
            showEmptyStateView();
        } else {
            hideEmptyStateView();
            getAdapter().addExcursions(list);
            filter();
        }
    }

    private void showEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
        binding.emptyStateView.emptyStateDescription.setText(R.string.no_excursions_available);
        binding.emptyStateView.emptyStateTitle.setText(R.string.no_matching_excursions);
        binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_excursions);
    }

    private void hideEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
    }

    public boolean isAdapterPopulated() {
        // A count of exactly one counts as not populated: with 1 item this returns false, with 5
        // items true, and it is false while no adapter exists.
        return (getAdapter() != null && getAdapter().getItemCount() != 1);
    }

    private void startSearchObservable() {
        // Each query change, typed or submitted, stores the text in the presenter and re-filters;
        // the subscription goes through addSubscription, and errors go to showGenericErrorDialog.
        addSubscription(RxSearchView.queryTextChangeEvents(binding.searchView).subscribe(
                searchViewQueryTextEvent -> {
                    getPresenter().setSearchQuery(searchViewQueryTextEvent.queryText().toString());
                    filter();

                    // hides keyboard on submitted query
                    if (searchViewQueryTextEvent.isSubmitted()) {
                        hideKeyboard();
                    }
                },
                this::showGenericErrorDialog
        ));
    }

    /**
     * Called after every change to items, query or filter; it does nothing until setAdapter has
     * installed an adapter.
     */
    public void filter() {
        if (getAdapter() != null) {
            getAdapter().getFilter().filter();
        }
    }

    /**
     * Private Methods
     */
    private Port getPort() {
        // Reads the intent on each call; getParcelableExtra gives null when PORT_ARG is missing.
        return getIntent().getParcelableExtra(PORT_ARG);
    }

    /**
     * Adapter Interactor
     */

    @Override
    public void startExcursionDetailActivity(ExcursionEntity excursion) {
        // Sends the item to the overload for its runtime type, checking ShoreFox first; any other
        // ExcursionEntity subtype opens nothing.
        if (excursion instanceof ShoreFoxExcursionEntity) {
            startExcursionDetailActivity((ShoreFoxExcursionEntity) excursion);
        } else if (excursion instanceof ShoreExExcursionEntity) {
            startExcursionDetailActivity((ShoreExExcursionEntity) excursion);
        } else if (excursion instanceof RFADExcursionEntity) {
            startExcursionDetailActivity((RFADExcursionEntity) excursion);
        }
    }

    /**
     * These Interactor methods let the adapter reach paging state and the filter without holding
     * the presenter itself.
     */
    @Override
    public boolean canLoadMore() {
        return getPresenter().canLoadMore();
    }

    @Override
    public void requestNextPage() {
        getPresenter().requestNextPage();
    }

    @Override
    public ExcursionFilter getExcursionFilter() {
        return getPresenter().getExcursionFilter();
    }

    private void startExcursionDetailActivity(ShoreExExcursionEntity data) {
        Port port = getPort();
        // The cruise is passed on only when this list was opened with one, so the detail screen
        // gets the same context.
        if (getIntent().hasExtra(CRUISE_ARG)) {
            startActivity(ShoreExExcursionDetailActivity.getActivityStartIntent(this, data, port, getIntent().getParcelableExtra(CRUISE_ARG)));
        } else {
            startActivity(ShoreExExcursionDetailActivity.getActivityStartIntent(this, data, port));
        }
    }

    private void startExcursionDetailActivity(ShoreFoxExcursionEntity data) {
        Port port = getPort();
        if (getIntent().hasExtra(CRUISE_ARG)) {
            startActivity(ShoreFoxExcursionDetailActivity.getActivityStartIntent(this, data, port, getIntent().getParcelableExtra(CRUISE_ARG)));
        } else {
            startActivity(ShoreFoxExcursionDetailActivity.getActivityStartIntent(this, data, port));
        }
    }

    private void startExcursionDetailActivity(RFADExcursionEntity data) {
        Port port = getPort();
        if (getIntent().hasExtra(CRUISE_ARG)) {
            startActivity(RFADExcursionDetailActivity.getActivityStartIntent(this, data, port, getIntent().getParcelableExtra(CRUISE_ARG)));
        } else {
            startActivity(RFADExcursionDetailActivity.getActivityStartIntent(this, data, port));
        }
    }

}
