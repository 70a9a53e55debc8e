/*
 * Lists one row per month, showing a pluralized cruise count, and tells the
 * SelectCruiseMonthFragment which month was tapped. The list is held by reference rather than
 * copied, so whoever changes it must also notify this adapter.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.CruisesPerMonth;
import norrerel.carnival.ui.adapter.viewholder.NameValueViewHolder;
import norrerel.carnival.ui.view.base.SelectCruiseMonthFragment;

public class AddCruisesMonthListAdapter extends RecyclerView.Adapter<NameValueViewHolder> {
    private final SelectCruiseMonthFragment selectCruiseMonthFragment;
    private final ArrayList<CruisesPerMonth> cruisesPerMonthList;

    public AddCruisesMonthListAdapter(SelectCruiseMonthFragment selectCruiseMonthFragment, ArrayList<CruisesPerMonth> cruisesPerMonthList) {
        this.selectCruiseMonthFragment = selectCruiseMonthFragment;
        this.cruisesPerMonthList = cruisesPerMonthList;
    }

    @NonNull
    @Override
    public NameValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_name_value_item, parent, false);
        NameValueViewHolder nameValueViewHolder = new NameValueViewHolder(view, true);
        nameValueViewHolder.itemView.setOnClickListener(v -> {
            int adapterPosition = nameValueViewHolder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // Only the month value is passed on, not the whole CruisesPerMonth entry.
                selectCruiseMonthFragment.onMonthSelected(cruisesPerMonthList.get(adapterPosition).getMonth());
            }
        });
        return nameValueViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NameValueViewHolder holder, int position) {
        CruisesPerMonth cruisesPerMonth = cruisesPerMonthList.get(position);
        // The cruise count is used twice, once to pick the plural form and once as the format
        // argument; for example, a count of 1 selects the singular form with "1" filled in.
        holder.bind(cruisesPerMonth.getMonthName(), selectCruiseMonthFragment.getResources().getQuantityString(R.plurals.cruise_plural, cruisesPerMonth.getCruiseCount(), cruisesPerMonth.getCruiseCount()));
    }

    @Override
    public int getItemCount() {
        return cruisesPerMonthList.size();
    }
}
