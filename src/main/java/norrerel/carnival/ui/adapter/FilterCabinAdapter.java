/*
 * Shows cabin numbers in a RecyclerView and narrows them to a typed prefix through its Filter. The
 * constructor uses one list as both the full and the shown data. CabinFilter builds a new shown
 * list off the UI thread, and publishResults swaps that list in and redraws. A tap reports the
 * Cabin at the tapped row of the shown list to the Interactor.
 */
package norrerel.carnival.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Cabin;
import norrerel.carnival.ui.adapter.viewholder.CabinSearchItemViewHolder;

public class FilterCabinAdapter extends RecyclerView.Adapter<CabinSearchItemViewHolder> implements Filterable {
	/**
	 * This is the full list. The filter reads from it on every pass and does not modify it.
	 */
	private final List<Cabin> originalData;
	private final CabinFilter filter;
	private List<Cabin> filteredData;
	private final Interactor interactor;

	public FilterCabinAdapter(List<Cabin> originalData, Interactor interactor) {
		this.originalData = originalData;
		this.filteredData = originalData;
		this.interactor = interactor;

		filter = new CabinFilter();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public CabinSearchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cabin_search_item, parent, false);

		final CabinSearchItemViewHolder holder = new CabinSearchItemViewHolder(view);

		holder.itemView.setOnClickListener(v -> {
			// The position is read when the tap happens, not when the row is bound, so after a
			// refilter the callback still gets the row's current item. NO_POSITION means the
			// holder no longer maps to a laid-out row.
			int pos = holder.getAdapterPosition();
			if (pos != RecyclerView.NO_POSITION) {
				interactor.onItemSelected(filteredData.get(pos));
			}
		});

		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull CabinSearchItemViewHolder holder, int position) {
		Cabin item = filteredData.get(position);
		holder.binding.cabin.setText(item.getNumber());
	}

	@Override
	public int getItemCount() {
		return filteredData.size();
	}

	public interface Interactor {
		void onItemSelected(Cabin cabin);
	}

	private class CabinFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterText = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();
			if (TextUtils.isEmpty(constraint)) {
				results.values = originalData;
				results.count = originalData.size();
			} else {
				// The capacity is one more than the number of originals, leaving room for the
				// injected entry. Example: typing "12" over "120", "12" and "3" starts the list
				// with a typed "12" Cabin, adds "120", then adds the real "12". That exact match
				// removes index 0, which gives "120", "12". The prefix test ignores case, but the
				// exact-match test does not.
				ArrayList<Cabin> tempList = new ArrayList<>(originalData.size() + 1);
				// inject the user's entered value as the first item in the list
				tempList.add(new Cabin.Builder().number(constraint.toString()).build());

				for (int i = 0, size = originalData.size(); i < size; i++) {
					String number = originalData.get(i).getNumber();

					if (number.toLowerCase().startsWith(filterText)) {
						tempList.add(originalData.get(i));

						// don't duplicate entries
						if (number.contentEquals(constraint)) {
							tempList.remove(0);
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
			if (results.values != null) {
				filteredData = (ArrayList<Cabin>) results.values;
			}

			notifyDataSetChanged();
		}
	}
}
