/*
 * Shows a paged list of tips for one cruise ship, with data supplied by ShipTipsActivityPresenter.
 * The ship slug selects what to fetch, and the name is used only for the title. A fetch starts
 * only on first creation. The presenter fills the list through setAdapter or addTips. On save, the
 * scroll state goes into the @State field and the current tips go to the presenter. After
 * recreation, the next list fill restores the scroll position once and asks for the following
 * page.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Tip;
import norrerel.carnival.ui.adapter.TipsListAdapter;
import norrerel.carnival.ui.presenter.ShipTipsActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(ShipTipsActivityPresenter.class)
public class ShipTipsActivity extends BaseActivity<ShipTipsActivityPresenter> {

    private final static String CRUISE_SHIP_NAME_ARG = "CRUISE_SHIP_NAME_ARG";
    private final static String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

    public static Intent getActivityStartIntent(Activity activity, String cruiseShipSlug, String cruiseShipName) {
        Intent intent = new Intent(activity, ShipTipsActivity.class);
        intent.putExtra(CRUISE_SHIP_NAME_ARG, cruiseShipName);
        intent.putExtra(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        return intent;
    }

    BasicRecyclerViewBinding binding;

    /**
     * Non-null only between a restore and the first list fill that follows it.
     * restorePageIfNecessary consumes it and then clears it.
     */
    @State Parcelable savedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // For a ship named "Dream" this yields "Dream " followed by the tips string.
        setTitle(getIntent().getStringExtra(CRUISE_SHIP_NAME_ARG) + " " + getString(R.string.tips));
        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new TipsItemDecoration());

        // A non-null bundle means the activity is being recreated, so no new fetch is started
        // here.
        if (savedInstanceState == null) {
            String cruiseShipSlug = getIntent().getStringExtra(CRUISE_SHIP_SLUG_ARG);
            getPresenter().fetchTips(cruiseShipSlug);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captured before calling super, so the @State field holds the current scroll position
        // when state is written.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        // The adapter exists only after setAdapter has run, so a save before then skips handing
        // tips over.
        if (getAdapter() != null) {
            getPresenter().saveTips(getAdapter().getTips());
        }
        super.onSaveInstanceState(outState);
    }

    public void addTips(List<Tip> tips) {
        hideProgressBar();
        // Assumes setAdapter has already installed an adapter.
        getAdapter().addTips(tips);
        restorePageIfNecessary();
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            // Clearing the field afterwards makes this run once per restore, not on every later
            // page.
            getPresenter().requestNextPage();
            savedLayoutManager = null;
        }
    }

    private TipsListAdapter getAdapter() {
        return ((TipsListAdapter) binding.recyclerView.getAdapter());
    }

    public void setAdapter(ArrayList<Tip> tips) {
        // An empty list leaves the progress bar showing.
        if (!tips.isEmpty()) {
            hideProgressBar();
        }
        binding.recyclerView.setAdapter(new TipsListAdapter(this, tips));
        restorePageIfNecessary();
    }

    public boolean isAdapterPopulated() {
        // No adapter, or exactly one item, counts as not populated. Zero items counts as
        // populated.
        return getAdapter() != null && getAdapter().getItemCount() != 1;
    }

    public void showProgressBar() {
        if (!isAdapterPopulated()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    protected static class TipsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Top and bottom get the same offset, so neighbouring tips are spaced twice
            // double_margin apart. If that dimension is 16px, the gap is 32px.
            outRect.top = outRect.bottom = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.double_margin);
        }
    }
}
