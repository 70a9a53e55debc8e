/*
 * Abstract base activity that shows a list of cams in a vertical recycler view, with a progress
 * bar in the same layout. The layout is inflated and the list configured in onCreate, so every
 * other method depends on that having run first. A subclass or its presenter calls showProgressBar
 * while loading, then setCamsListAdapter once the data arrives.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.Cam;
import norrerel.carnival.ui.adapter.CamsListAdapter;
import norrerel.carnival.ui.presenter.base.CamsActivityPresenter;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;

public abstract class CamsActivity<PresenterType extends CamsActivityPresenter> extends BaseActivity<PresenterType> {
    /**
     * Set only in onCreate, so it is null before that.
     */
    BasicRecyclerViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider decoration is added once here, so adapters swapped in later keep the same
        // spacing.
        binding.recyclerView.addItemDecoration(new OneDpMarginItemDecoration());
    }

    /**
     * Hides the progress bar first, then builds a new adapter on each call and replaces any
     * previous one.
     */
    public void setCamsListAdapter(List<Cam> cams) {
        hideProgressBar();
        CamsListAdapter adapter = new CamsListAdapter(cams, this);
        binding.recyclerView.setAdapter(adapter);
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }
}
