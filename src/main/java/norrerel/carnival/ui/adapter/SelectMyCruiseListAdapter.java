/*
 * Shows a list of cruises the user can pick from, with one footer row after them for reporting
 * that the right cruise is not listed. The footer takes the last position, so the item count is
 * the cruise count plus one, and every position before it indexes straight into the cruise list.
 * Clicks go to the Interactor. A cruise row passes the cruise at the clicked position. The footer
 * button logs an analytics event first and then reports that no listed cruise fits.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.analytics.MyCruisesAnalytics;
import norrerel.carnival.databinding.CruiseNotShownFooterBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.viewholder.ImageTextTwoSubTextViewHolder;

public class SelectMyCruiseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CRUISE_VIEW_TYPE = 0;
    private static final int CRUISE_NOT_SHOWN_FOOTER_VIEW_TYPE = 1;

    public static class CruiseNotShownViewHolder extends RecyclerView.ViewHolder {
        CruiseNotShownFooterBinding binding;
        public CruiseNotShownViewHolder(View view) {
            super(view);
            binding = CruiseNotShownFooterBinding.bind(view);
        }
    }

    private List<Cruise> cruises;

    private final Interactor interactor;

    public interface Interactor {
        void onCruiseSelected(Cruise cruise);

        void onCruiseNotShown();
    }

    public SelectMyCruiseListAdapter(Interactor interactor, List<Cruise> cruises) {
        this.interactor = interactor;
        this.cruises = cruises;
    }

    /**
     * Keeps the new list by reference and redraws every row. The footer moves to the new last
     * position because getItemCount reads the new list's size.
     */
    public void setCruises(List<Cruise> cruises) {
        this.cruises = cruises;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position even when there are no cruises: the count is then 1 and
        // position 0 is the footer.
        if (position == getItemCount() - 1) {
            return CRUISE_NOT_SHOWN_FOOTER_VIEW_TYPE;
        }
        return CRUISE_VIEW_TYPE;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CRUISE_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_text_two_sub_text_list_item, parent, false);
            ImageTextTwoSubTextViewHolder vh = new ImageTextTwoSubTextViewHolder(v);

            vh.itemView.setOnClickListener((clickedView) -> {
                // The position is read at click time, not captured when the holder is created,
                // because a recycled holder shows different cruises over its life. NO_POSITION
                // means the row is being removed or is not laid out yet, so the click is dropped.
                int position = vh.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    interactor.onCruiseSelected(cruises.get(position));
                }
            });

            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cruise_not_shown_footer, parent, false);
            CruiseNotShownViewHolder vh = new CruiseNotShownViewHolder(v);

            // The footer button is wired once per created holder, and the footer needs no binding.
            vh.binding.cruiseNotShownButton.setOnClickListener((clickedView) -> {
                MyCruisesAnalytics.logAddCruiseAction(parent.getContext(), "Itin Not Shown");
                interactor.onCruiseNotShown();
            });

            return vh;
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (getItemViewType(position) == CRUISE_VIEW_TYPE) {
            ImageTextTwoSubTextViewHolder cruiseHolder = (ImageTextTwoSubTextViewHolder) holder;
            cruiseHolder.bind(cruises.get(position), false);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return cruises.size() + 1;
    }

    /**
     * True only when at least one cruise is present, since the footer alone makes the count 1.
     */
    public boolean isPopulated() {
        return getItemCount() > 1;
    }
}
