/*
 * Abstract fragment that lists the years for one cruise ship, using
 * AddCruiseSelectYearFragmentPresenter through the RequiresPresenter annotation. On view creation
 * it asks the presenter to fetch years for the ship slug argument, unless the presenter already
 * has data. setAdapter then installs the list and hides the progress bar. Subclasses decide what
 * picking a year does.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.adapter.AddCruisesYearListAdapter;
import norrerel.carnival.ui.presenter.AddCruiseSelectYearFragmentPresenter;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@RequiresPresenter(AddCruiseSelectYearFragmentPresenter.class)
public abstract class SelectCruiseYearFragment extends BaseFragment<AddCruiseSelectYearFragmentPresenter> {

    protected static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

    public BasicRecyclerViewBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BasicRecyclerViewBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        requireActivity().setTitle(R.string.select_year);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));

        // Skips the fetch when the presenter already holds data, for example after the view has
        // been recreated.
        if (!getPresenter().hasFetchedData()) {
            getPresenter().fetchYears(getArguments().getString(CRUISE_SHIP_SLUG_ARG));
        }

        return view;
    }

    /**
     * Each subclass defines what happens when a year is picked from the list.
     */
    public abstract void onYearSelected(CruisesPerYear year);

    /**
     * No-op by default; subclasses may override it.
     */
    public void onYearNotFound() {

    }

    public void setAdapter(ArrayList<CruisesPerYear> data) {
        hideProgressBar();
        // A new adapter is built on every call and replaces any earlier list.
        binding.recyclerView.setAdapter(new AddCruisesYearListAdapter(this, data));
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }
}
