package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.utils.MutablePair;

/**
 * One row per type and count pair, so positions map directly to list indices. The interactor picks
 * the icon for each type name.
 */
public class TypeListAdapter extends RecyclerView.Adapter<TypeItemViewHolder> {

    public interface Interactor {
        void onTypeSelected(String type);
        int getIconForType(String type);
    }

    private final Interactor interactor;
    /**
     * first holds the type name and second holds the shop count. second is unboxed to an int when
     * bound, so a null count throws NullPointerException.
     */
    private final List<MutablePair<String, Integer>> typeAndCountList;

    public TypeListAdapter(
            Interactor interactor,
            List<MutablePair<String, Integer>> typeAndCountList
    ) {
        this.interactor = interactor;
        this.typeAndCountList = typeAndCountList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TypeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_list_item, parent, false);
        TypeItemViewHolder vh = new TypeItemViewHolder(v);

        vh.itemView.setOnClickListener((clickedView) -> {
            // Read at click time because holders are recycled. Only the type name is passed back,
            // not the count.
            int position = vh.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                interactor.onTypeSelected(typeAndCountList.get(position).first);
            }
        });

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TypeItemViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        MutablePair<String, Integer> typeAndCount = typeAndCountList.get(position);
        holder.bind(
                interactor.getIconForType(typeAndCount.first),
                typeAndCount.first,
                typeAndCount.second
        );
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return typeAndCountList.size();
    }

    public boolean isPopulated() {
        // There is no footer here, so zero items means no types.
        return getItemCount() > 0;
    }

}
