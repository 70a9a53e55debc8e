/*
 * Renders a mixed list in which String entries become section headers and CabinCategory entries
 * become tappable rows. getItemViewType decides only by instanceof String, so every other entry is
 * cast to CabinCategory when bound and when clicked, and an entry of any other type throws
 * ClassCastException. Header rows get no click listener.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.ui.adapter.viewholder.ImageTextSubTextItem;
import norrerel.carnival.ui.adapter.viewholder.SectionHeaderViewHolder;

public class CabinCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Interactor {
        void onCabinCategorySelected(CabinCategory cabinCategory);
    }

    public static final int STATEROOM_NAME_VIEW_TYPE = 0;
    public static final int CABIN_CATEGORY_VIEW_TYPE = 1;

    private final Interactor interactor;
    private final ArrayList<Object> stateroomsAndCabinCategories;

    public CabinCategoryListAdapter(Interactor interactor, ArrayList<Object> stateroomsAndCabinCategories) {
        this.interactor = interactor;
        this.stateroomsAndCabinCategories = stateroomsAndCabinCategories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the header type gets a header view; every other view type falls to the category
        // branch.
        if (viewType == STATEROOM_NAME_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_text_sub_text_list_item, parent, false);
            ImageTextSubTextItem cabinCategoryViewHolder = new ImageTextSubTextItem(view, true);
            cabinCategoryViewHolder.itemView.setOnClickListener(v -> {
                int adapterPosition = cabinCategoryViewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Header rows have no listener, so a click here always comes from a category
                    // position.
                    interactor.onCabinCategorySelected((CabinCategory) stateroomsAndCabinCategories.get(adapterPosition));
                }
            });
            return cabinCategoryViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == STATEROOM_NAME_VIEW_TYPE) {
            ((SectionHeaderViewHolder)holder).bind((String)stateroomsAndCabinCategories.get(position));
        } else {
            ((ImageTextSubTextItem) holder).bind((CabinCategory) stateroomsAndCabinCategories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Headers count as rows; for example, a header followed by two categories gives 3 rows,
        // with the header at position 0.
        return stateroomsAndCabinCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the runtime class of each entry, so headers and categories may be
        // interleaved in any order.
        return stateroomsAndCabinCategories.get(position) instanceof String ? STATEROOM_NAME_VIEW_TYPE : CABIN_CATEGORY_VIEW_TYPE;
    }
}
