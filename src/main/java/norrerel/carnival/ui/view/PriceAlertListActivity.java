/*
 * Shows the price alerts of one cruise in a card list whose data comes from a nucleus presenter.
 * The launch intent carries the Cruise, and on a fresh start onCreate hands it to the presenter's
 * fetchPriceAlerts. Results reach the view through the public setAdapter, showEmptyStateView and
 * updateList. Taps on adapter rows arrive through the Interactor methods startWatching and
 * stopWatching, which forward to the presenter with the row position so that a single row can
 * later be refreshed.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.PriceAlert;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.PriceAlertListAdapter;
import norrerel.carnival.ui.presenter.PriceAlertListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DimenUtil;

/**
 * Nucleus reads this annotation to create and attach a PriceAlertListActivityPresenter, which
 * getPresenter() then returns.
 */
@RequiresPresenter(PriceAlertListActivityPresenter.class)
public class PriceAlertListActivity extends BaseActivity<PriceAlertListActivityPresenter> implements PriceAlertListAdapter.Interactor {

    /**
     * Set in onCreate; every other method reads views through it, so none of them may run before
     * onCreate.
     */
    BasicRecyclerViewBinding binding;

    private static final String CRUISE_ARG = "CRUISE_ARG";

    /**
     * The cruise is stored under CRUISE_ARG and read back in onCreate with getParcelableExtra, so
     * both sides depend on the same key.
     */
    public static Intent getActivityStartIntent(Context context, @NonNull Cruise cruise) {
        Intent intent = new Intent(context, PriceAlertListActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.price_alert);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new PriceAlertMarginDecoration());
        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));

        // Fetching only when there is no saved state keeps a recreation of the activity from
        // sending a second request.
        if (savedInstanceState == null) {
            getPresenter().fetchPriceAlerts(getIntent().getParcelableExtra(CRUISE_ARG));
        }
    }

    private PriceAlertListAdapter getAdapter() {
        return (PriceAlertListAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * An empty list changes nothing here, and the progress bar stays visible; showEmptyStateView
     * is the separate path that hides it when there are no results.
     */
    public void setAdapter(ArrayList<PriceAlert> priceAlertList) {
        if (!priceAlertList.isEmpty()) {
            hideProgressBar();
            // The adapter gets this activity as its Interactor and the presenter's cruise, so row
            // actions come back through startWatching and stopWatching.
            binding.recyclerView.setAdapter(new PriceAlertListAdapter(this, priceAlertList, getPresenter().getCruise()));
        }
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void startWatching(int position, PriceAlert priceAlert) {
        // A row action is forwarded only when canPerformUserAction allows it; otherwise the tap is
        // dropped without feedback here.
        if(canPerformUserAction()) {
            getPresenter().startWatching(position, priceAlert);
        }
    }

    @Override
    public void stopWatching(int position, PriceAlert priceAlert) {
        if(canPerformUserAction()) {
            getPresenter().stopWatching(position, priceAlert);
        }
    }

    /**
     * Requires an adapter installed by setAdapter; if none was set, getAdapter returns null and
     * this call fails.
     */
    public void updateList(int position) {
        getAdapter().notifyItemChanged(position);
    }

    public void showEmptyStateView() {
        hideProgressBar();
        binding.emptyStateView.emptyStateTitle.setText(R.string.price_alert_empty_state_title);
        binding.emptyStateView.emptyStateDescription.setText(R.string.price_alert_empty_state_description);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * The class is static, so the decoration holds no reference to the activity; margin is
     * converted from the dimen resource once per decoration instance.
     */
    private static class PriceAlertMarginDecoration extends RecyclerView.ItemDecoration {
        private final int margin = DimenUtil.dimenToPx(R.dimen.single_margin);

        PriceAlertMarginDecoration() {}

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first item gets a double top margin and the last gets a double bottom margin, so
            // the list edges get twice the gap that sits between cards; with margin 8 px, the
            // first card gets 16 above and 8 below, a middle card gets 8 and 8, and a list with
            // one item gets 16 on both sides.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = margin * 2;
            } else {
                outRect.top = margin;
            }
            //noinspection ConstantConditions
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = margin * 2;
            } else {
                outRect.bottom = margin;
            }
        }
    }
}
