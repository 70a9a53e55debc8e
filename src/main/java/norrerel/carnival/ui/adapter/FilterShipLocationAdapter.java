/*
 * Backs a checkbox list of ship-location choices, where each entry is either a String or an
 * AirMapMarker that carries a ShipLocationEntity. While the Interactor reports checked markers, a
 * clear-all row takes position 0 and every data row shifts down by one. For that reason getCount,
 * getItemViewType and getCheckableObject must apply the same offset. Check state is held by the
 * Interactor: rows ask it what to display and report toggles back to it. ShipLocationFilter
 * narrows the shown list by search text, and publishResults swaps that list in.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.android.airmapview.AirMapMarker;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShipLocationEntity;
import norrerel.carnival.ui.adapter.viewholder.CheckableItemViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ClearAllSelectionsViewHolder;

public class FilterShipLocationAdapter extends ArrayAdapter<Object> {
	private final List<Object> originalData;
	private final ShipLocationFilter filter;
	private List<Object> filteredData;
	private final Interactor interactor;
	private final int CLEAR_ALL_VIEW_TYPE = 0;
	private final int CHECKABLE_ITEM_VIEW_TYPE = 1;

	public FilterShipLocationAdapter(Interactor interactor, List<Object> data) {
		super(interactor.getContext(), 0, data);

		this.originalData = data;
		this.filteredData = data;
		this.interactor = interactor;
		filter = new ShipLocationFilter();
	}

	/**
	 * The count comes from the filtered list, not from the list passed to the superclass, plus one
	 * for the clear-all row. Example: 5 matches with some markers checked gives 6 rows.
	 */
	@Override
	public int getCount() {
		if (interactor.hasCheckedMarkers()) {
			return filteredData.size() + 1;
		}

		return filteredData.size();
	}

	@Override
	public int getViewTypeCount() {
		if (interactor.hasCheckedMarkers()) {
			return 2;
		}

		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (interactor.hasCheckedMarkers() && position == 0) {
			return CLEAR_ALL_VIEW_TYPE;
		}

		return CHECKABLE_ITEM_VIEW_TYPE;
	}

	@Nullable
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		int type = getItemViewType(position);

		if (type == CLEAR_ALL_VIEW_TYPE) {
			// A recycled clear-all view already has its click listener, so it is returned
			// unchanged.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.clear_all_selections_list_item, parent, false);
				ClearAllSelectionsViewHolder holder = new ClearAllSelectionsViewHolder(convertView);

				holder.binding.container.setOnClickListener(v -> {
					interactor.clearCheckedMarkers();
				});
			}
		} else if (type == CHECKABLE_ITEM_VIEW_TYPE) {
			CheckableItemViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.checkable_list_item, parent, false);
				holder = new CheckableItemViewHolder(convertView);
				CheckableItemViewHolder finalHolder = holder;
				// Listeners are attached once per new view. They resolve the item through the
				// holder's stored position when the event fires, so a recycled view reports the
				// row it was last bound to.
				holder.binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					interactor.onChecked(getCheckableObject(finalHolder.position), isChecked);
				});

				holder.binding.container.setOnClickListener(v -> {
					// Tapping anywhere on the row flips the checkbox, and that fires the
					// checked-change listener above.
					finalHolder.binding.checkbox.setChecked(!finalHolder.binding.checkbox.isChecked());
				});

				convertView.setTag(holder);
			} else {
				holder = (CheckableItemViewHolder) convertView.getTag();
			}

			holder.bind(position, getCheckableObject(position), interactor.isChecked(getCheckableObject(position)));
		}
		return convertView;
	}

	/**
	 * Converts an adapter position to a data index. With the clear-all row present, position 3
	 * reads filteredData index 2.
	 */
	private Object getCheckableObject(int position) {
		if (interactor.hasCheckedMarkers()) {
			return filteredData.get(position - 1);
		}

		return filteredData.get(position);
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return filter;
	}

	public interface Interactor {
		boolean isChecked(Object data);
		void onChecked(Object data, boolean isChecked);
		void clearCheckedMarkers();
		Context getContext();
		boolean hasCheckedMarkers();
	}

	private class ShipLocationFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterText;

			// The text is trimmed, so a constraint of only spaces becomes empty and returns the
			// full list, the same as null or "".
			if (!TextUtils.isEmpty(constraint)) {
				filterText = constraint.toString().toLowerCase().trim();
			} else {
				filterText = null;
			}

			FilterResults results = new FilterResults();
			if (TextUtils.isEmpty(filterText)) {
				results.values = originalData;
				results.count = originalData.size();
			} else {
				ArrayList<Object> tempList = new ArrayList<>();

				for (int i = 0; i < originalData.size(); i++) {
					// A String matches if it contains the text, ignoring case. A marker matches on
					// ship name or cruise line name, and is added only once even when both match.
					// Entries of any other type are dropped while a search is active.
					if (originalData.get(i) instanceof String) {
						if (((String) originalData.get(i)).toLowerCase().contains(filterText)) {
							tempList.add(originalData.get(i));
						}
					} else if (originalData.get(i) instanceof AirMapMarker) {
						// The marker's attached object must be a ShipLocationEntity, otherwise
						// this cast throws.
						ShipLocationEntity entity = (ShipLocationEntity) ((AirMapMarker)originalData.get(i)).object();
						String shipName = entity.getShipName().toLowerCase();
						String cruiseLine = entity.getCruiselineName().toLowerCase();

						if (shipName.contains(filterText)) {
							tempList.add(originalData.get(i));
						} else if (cruiseLine.contains(filterText)) {
							tempList.add(originalData.get(i));
						}
					}
				}

				results.values = tempList;
				results.count = tempList.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread after filtering. A missing result falls back to the full list.
			if (results == null || results.values == null) {
				filteredData = originalData;
			} else {
				filteredData = (List<Object>) results.values;
			}

			notifyDataSetChanged();
		}
	}
}
