/*
 * Lists the venues of one type on a cruise ship, titled with the type name. The start intent
 * carries the ship and the type string; onCreate sets up the list and, on first creation, asks the
 * presenter to fetch venues for that pair. setVenuesOfTypeAdapter receives a mixed list of section
 * headers and venues. The inner decoration pads each row by asking that same adapter for the view
 * type at its position, so it depends on the adapter kept in the field.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.VenuesOfTypeAdapter;
import norrerel.carnival.ui.presenter.VenuesOfTypeActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(VenuesOfTypeActivityPresenter.class)
public class VenuesOfTypeActivity extends BaseActivity<VenuesOfTypeActivityPresenter> {

    public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";
    public static final String VENUE_TYPE_ARG = "VENUE_TYPE_ARG";
    BasicRecyclerViewBinding binding;

    private VenuesOfTypeAdapter venuesOfTypeAdapter;

    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip, String venueType) {

        Intent intent = new Intent(context, VenuesOfTypeActivity.class);

        intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
        intent.putExtra(VENUE_TYPE_ARG, venueType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewBinding.inflate(this.getLayoutInflater());

        setContentView(binding.getRoot());

        String venuesType = getIntent().getStringExtra(VENUE_TYPE_ARG);

        setTitle(venuesType);

        showProgressBar();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new VenuesOfTypeListItemDecoration());

        if (savedInstanceState == null) {
            CruiseShip cruiseShip = getIntent().getParcelableExtra(CRUISE_SHIP_ARG);
            getPresenter().fetchVenues(cruiseShip,venuesType);
        }
    }

    public void setVenuesOfTypeAdapter(List<Object> venues) {
        hideProgressBar();

        // Kept in a field because VenuesOfTypeListItemDecoration reads view types from it; the
        // list has no rows to decorate before this adapter is attached.
        venuesOfTypeAdapter = new VenuesOfTypeAdapter(this,venues);
        binding.recyclerView.setAdapter(venuesOfTypeAdapter);
    }

    public void onVenueSelected(Venue venue) {
        startActivity(VenueDetailActivity.getActivityStartIntent(this, venue));
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Spaces rows by setting padding on the row view itself rather than filling the offsets rect,
     * which is left untouched.
     */
    protected class VenuesOfTypeListItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);

            int doubleMargin = getResources().getDimensionPixelSize(R.dimen.double_margin);
            // Both margins come from double_margin by integer division: at 32 px, margin is 16 and
            // smallMargin 2; at 20 px they are 10 and 1.
            int margin = doubleMargin / 2;
            int smallMargin = doubleMargin / 16;

            switch (venuesOfTypeAdapter.getItemViewType(position)) {
                case VenuesOfTypeAdapter.SECTION_HEADER_VIEW_TYPE:
                    view.setPadding(doubleMargin, doubleMargin, doubleMargin, margin);
                    break;
                case VenuesOfTypeAdapter.VENUE_VIEW_TYPE:
                    // A venue gets a small top gap only when the row above is also a venue, so the
                    // first venue under a header or at position 0 sits flush; other view types
                    // fall through with no padding.
                    if (position != 0 && venuesOfTypeAdapter.getItemViewType(position - 1) == VenuesOfTypeAdapter.VENUE_VIEW_TYPE) {
                        view.setPadding(0, smallMargin, 0, 0);
                    }
            }
        }
    }

}
