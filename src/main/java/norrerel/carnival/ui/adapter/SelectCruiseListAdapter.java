/*
 * Shows a list of cruises to pick from, one row per cruise at the same index, and reports a tap on
 * the row or on its add button to the Interactor as the chosen cruise. The constructor copies the
 * given list, so later changes to the caller's list do not reach the adapter.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.viewholder.AddCruiseViewHolder;

/**
 * Adapter for selecting a cruise from a list
 */

public class SelectCruiseListAdapter extends RecyclerView.Adapter<AddCruiseViewHolder> {

    private final Interactor interactor;
    private final ArrayList<Cruise> cruises;

    public SelectCruiseListAdapter(Interactor interactor, List<Cruise> cruises) {
        this.interactor = interactor;
        this.cruises = new ArrayList<>(cruises);
    }

    @Override
    public AddCruiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_cruise_list_item, parent, false);
        // The holder is given the select_cruise string resource for its button.
        AddCruiseViewHolder viewHolder = new AddCruiseViewHolder(view, R.string.select_cruise);

        View.OnClickListener clickListener = (v) -> {
            int position = viewHolder.getAdapterPosition();
            // NO_POSITION means the view holder is no longer tied to a particular position
            if (position != RecyclerView.NO_POSITION) {
                // The position is read when clicked, so the cruise matches the row's current
                // place.
                interactor.onCruiseSelected(cruises.get(position));
            }
        };

        // set on click listener for add button
        viewHolder.binding.cruiseAddButton.setOnClickListener(clickListener);
        viewHolder.itemView.setOnClickListener(clickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AddCruiseViewHolder holder, int position) {
        holder.bind(cruises.get(position));
    }

    @Override
    public int getItemCount() {
        return cruises.size();
    }

    public interface Interactor {
        void onCruiseSelected(Cruise cruise);
    }
}
