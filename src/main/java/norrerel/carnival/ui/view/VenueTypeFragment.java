/*
 * Lists the venue types for one cruise ship as a single-column list, with a progress bar and an
 * empty-text state. The ship arrives as a Parcelable argument, and on first creation the presenter
 * fetches its types. The presenter then calls setVenueTypesListAdapter or showEmptyText. Selecting
 * a type opens VenuesOfTypeActivity for that ship and type. The binding exists only between
 * onCreateView and onDestroyView, so any view method called outside that span would find it null.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewWithEmptyTextBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.TypeListAdapter;
import norrerel.carnival.ui.presenter.VenueTypeFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.EvenPaddingItemDecoration;
import norrerel.carnival.utils.MutablePair;
import norrerel.carnival.utils.VenueTypeEnum;

@RequiresPresenter(VenueTypeFragmentPresenter.class)
public class VenueTypeFragment extends BaseFragment<VenueTypeFragmentPresenter>
        implements TypeListAdapter.Interactor {

    public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";

    BasicRecyclerViewWithEmptyTextBinding binding;

    public static VenueTypeFragment newInstance(CruiseShip ship) {
        VenueTypeFragment f = new VenueTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable(CRUISE_SHIP_ARG, ship);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BasicRecyclerViewWithEmptyTextBinding.inflate(inflater, container, false);

        // A grid with one span lays items out as a single column.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        binding.recyclerView.addItemDecoration(
                new EvenPaddingItemDecoration(R.dimen.triple_margin));
        showProgressBar();

        // Fetches only on first creation; after recreation no request is made here.
        if (savedInstanceState == null) {
            CruiseShip cruiseShip = getArguments().getParcelable(CRUISE_SHIP_ARG);
            getPresenter().fetchVenueTypes(cruiseShip);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the destroyed view hierarchy is released. Later calls to the show,
        // hide or adapter methods before a new view is created would fail on null.
        binding = null;
    }

    @Override
    public void onTypeSelected(String type) {
        startActivity(VenuesOfTypeActivity.getActivityStartIntent(getContext(), getPresenter().getShip(), type));
    }

    @Override
    public int getIconForType(String type) {
        return VenueTypeEnum.getVenueTypeIconResource(type);
    }

    public void setVenueTypesListAdapter(List<MutablePair<String, Integer>> types) {
        // A null or empty list returns early, leaving the progress bar visible and the current
        // adapter in place; showEmptyText handles the empty case.
        if (types == null || types.isEmpty()) {
            return;
        }

        hideProgressBar();
        hideEmptyText();
        // Each call installs a fresh adapter instead of updating the old one.
        binding.recyclerView.setAdapter(new TypeListAdapter(this, types));
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and list, then shows the no-venues message.
     */
    public void showEmptyText() {
        hideProgressBar();
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.VISIBLE);
        binding.emptyText.setText(R.string.no_venues_for_deck);
    }

    public void hideEmptyText() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyText.setVisibility(View.GONE);
    }

    public boolean isAdapterPopulated() {
        // Counts as false while no adapter is set, for example before the first successful load.
        return getAdapter() != null && getAdapter().isPopulated();
    }

    public TypeListAdapter getAdapter() {
        return (TypeListAdapter) binding.recyclerView.getAdapter();
    }
}
