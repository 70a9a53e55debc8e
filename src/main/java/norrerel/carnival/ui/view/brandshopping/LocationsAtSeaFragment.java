/*
 * Lists the cruise lines and ships on which a brand has shops. newInstance passes the brand in the
 * arguments. If the brand already carries locations, the list adapter is built at once. Otherwise
 * its rows are queried from the brand_locations table through StorIO, stored on the brand, and the
 * adapter is set on the UI thread. getAdapter groups the brand's ship locations by cruise line
 * name for SeaLocationAdapter. onDestroyView releases the query subscription and the binding.
 */
package norrerel.carnival.ui.view.brandshopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.databinding.LayoutBrandLocationSeaBinding;
import norrerel.carnival.model.database.Brand;
import norrerel.carnival.model.database.BrandLocation;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.brandshopping.adapters.SeaLocationAdapter;

import timber.log.Timber;

public class LocationsAtSeaFragment extends BaseFragment {

	public static final String BRAND_ARG = "brand_arg";

	LayoutBrandLocationSeaBinding binding;
	private Brand brand;
	private Subscription locationsSubscription;

	public static LocationsAtSeaFragment newInstance(Brand brand) {
		Bundle args = new Bundle();
		args.putParcelable(BRAND_ARG, brand);

		LocationsAtSeaFragment fragment = new LocationsAtSeaFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = LayoutBrandLocationSeaBinding.inflate(inflater, container, false);
		final View view = binding.getRoot();

		// The brand is read from the arguments that newInstance stored.
		brand = getArguments().getParcelable(BRAND_ARG);

		if (brand.getLocations() != null && !brand.getLocations().isEmpty()) {
			binding.mainListview.setAdapter(getAdapter());
		}
		else {
			// Load the brand's locations from the database, then build the adapter
			locationsSubscription = DatabaseModule.getStorIOSQLite().get()
							.listOfObjects(BrandLocation.class)
							.withQuery(Query.builder()
											.table("brand_locations")
											.where("brand_id = ?")
											.whereArgs(brand.getId())
											.build()
							)
							.prepare()
							.asRxObservable()
							.map(locations -> {
								// The map step is used only for its side effects: the loaded rows
								// replace the brand's locations, and the adapter is rebuilt. The
								// StorIO observable can emit again when the table changes,
								// repeating this.
								brand.setLocations(locations);
								// Emissions may arrive off the main thread, so the view is touched
								// on the UI thread.
								requireActivity().runOnUiThread(() -> {
									// The binding is null once onDestroyView has run, so a late
									// result does not touch a destroyed view.
									if (binding != null) {
										binding.mainListview.setAdapter(getAdapter());
									}
								});
								// The mapped value is discarded; the subscriber ignores items and
								// logs errors with Timber.
								return null;
							})
							.subscribe(o -> {
							}, Timber::e);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (locationsSubscription != null) {
			// Unsubscribing stops further database emissions after the view is gone.
			locationsSubscription.unsubscribe();
			locationsSubscription = null;
		}

		// Memory leak prevention
		binding = null;
	}

	/**
	 * Example: ship locations (LineB, Ship2), (LineA, Ship1), (LineB, ship3) give lines [LineA,
	 * LineB] and LineB → [Ship2, ship3]. LineB's location in the location map is the (LineB,
	 * Ship2) entry.
	 */
	private SeaLocationAdapter getAdapter(){
		ArrayList<String> cruiseLine = new ArrayList<>();
		HashMap<String, List<String>> cruiseLineShipMap = new HashMap<>();
		HashMap<String, BrandLocation> cruiseLocationMap = new HashMap<>();

		for (BrandLocation location : brand.getShipLocations()) {
			// Only the first location seen for each cruise line is kept in the location map.
			if (!cruiseLine.contains(location.getShip().getCruiseLineName())) {
				cruiseLine.add(location.getShip().getCruiseLineName());
				cruiseLocationMap.put(location.getShip().getCruiseLineName(), location);
			}
		}

		// Get list of cruise ships and line
		for (BrandLocation location : brand.getShipLocations()) {
			if (!cruiseLineShipMap.containsKey(location.getShip().getCruiseLineName())) {
				List<String> shipNames = new ArrayList<>();
				shipNames.add(location.getShip().getName());
				cruiseLineShipMap.put(location.getShip().getCruiseLineName(), shipNames);
			}
			else {
				cruiseLineShipMap.get(location.getShip().getCruiseLineName()).add(location.getShip().getName());
				// The list is re-sorted after each added name, case-insensitively; a list holding
				// a single name is never sorted.
				Collections.sort(cruiseLineShipMap.get(location.getShip().getCruiseLineName()), (a1, a2) -> a1.compareToIgnoreCase(a2));
			}
		}

        // Case-insensitive order puts "alpha" before "Beta", whereas plain compareTo would put
        // "Beta" first.
        Collections.sort(cruiseLine, (a1, a2) -> a1.compareToIgnoreCase(a2));

		return new SeaLocationAdapter(requireActivity(), cruiseLine, cruiseLineShipMap, cruiseLocationMap);
	}
}
