/*
 * Shows a copied list of cruises in a RecyclerView, followed by one trailing button row, and
 * relays add, remove, select and "itinerary not shown" taps to an Interactor. Positions 0 to
 * size-1 map straight to cruise indexes, and the last position is the button, so getItemCount,
 * getItemViewType and onBindViewHolder all depend on that extra row. The add and remove buttons
 * act only when Interactor.canPerformUserAction returns true. FooterButtonItemDecoration pads the
 * button row.
 */
package norrerel.carnival.ui.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.analytics.MyCruisesAnalytics;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.viewholder.AddCruiseViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ButtonViewHolder;

public class AddCruisesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Interactor {
        void showRemoveCruiseDialog(int position);
        void addCruise(int position, Cruise cruise);
        void onCruiseSelected(int adapterPosition, Cruise cruise);
        void onCruiseNotShown();
        boolean canPerformUserAction();
    }

    private static final int CRUISE_VIEW_TYPE = 1;
    private static final int ITIN_NOT_FOUND_BUTTON_VIEW_TYPE = 2;

    private final Interactor interactor;
    private final ArrayList<Cruise> cruises;

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the adapter
     * unless they come through replace or removeCruise.
     */
    public AddCruisesListAdapter(Interactor interactor, List<Cruise> cruises) {
        this.interactor = interactor;
        this.cruises = new ArrayList<>(cruises);
    }

    public void replace(int position, Cruise cruise) {
        cruises.set(position, cruise);
        // The position must be a cruise index, not the button row, or ArrayList.set throws; the
        // cruise is passed as the change payload.
        notifyItemChanged(position, cruise);
    }

    /**
     * The cruise stays in the list and only its added flag is cleared, so positions and the row
     * count do not change; the row is rebound and the cruise returned to the caller.
     */
    public Cruise removeCruise(int position) {
        Cruise cruise = cruises.get(position);
        cruise.setAdded(false);
        notifyItemChanged(position);
        return cruise;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CRUISE_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_cruise_list_item, parent, false);
            AddCruiseViewHolder viewHolder = new AddCruiseViewHolder(view);

            viewHolder.binding.cruiseAddButton.setOnClickListener(v -> {
                MyCruisesAnalytics.logAddCruiseAction(parent.getContext(), "Add Cruise");
                if (interactor.canPerformUserAction()) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // getAdapterPosition is NO_POSITION while a pending data change has not been
                    // laid out yet, and indexing with it would throw.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The button visibility is swapped directly on this holder rather than
                        // through a rebind, and this handler does not set the cruise's added flag
                        // itself.
                        interactor.addCruise(adapterPosition, cruises.get(adapterPosition));
                        viewHolder.binding.cruiseAddButton.setVisibility(View.GONE);
                        viewHolder.binding.cruiseRemoveButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            viewHolder.binding.cruiseRemoveButton.setOnClickListener(v -> {
                if (interactor.canPerformUserAction()) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        interactor.showRemoveCruiseDialog(adapterPosition);
                    }
                }
            });

            // Selecting a row is not gated by canPerformUserAction, unlike the add and remove
            // buttons.
            viewHolder.itemView.setOnClickListener(v -> {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    interactor.onCruiseSelected(adapterPosition, cruises.get(adapterPosition));
                    MyCruisesAnalytics.logAddCruiseAction(v.getContext(), "View Itin");
                }
            });

            return viewHolder;
        }

        // Any view type other than the cruise type gets the "itinerary not shown" button, whose
        // text and listener are fixed here at creation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_item, parent, false);
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view, R.string.itinerary_not_shown);
        buttonViewHolder.binding.button.setOnClickListener(v -> {
            MyCruisesAnalytics.logAddCruiseAction(v.getContext(), "Itin Not Shown");
            interactor.onCruiseNotShown();
        });
        return buttonViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The button row needs nothing at bind time, so only cruise rows are bound.
        if (getItemViewType(position) == CRUISE_VIEW_TYPE) {
            ((AddCruiseViewHolder)holder).bind(cruises.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the trailing button, so an empty cruise list still shows one row.
        return cruises.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cruises, positions 0 to 2 are cruise rows and position 3 is the button.
        return position < cruises.size() ? CRUISE_VIEW_TYPE : ITIN_NOT_FOUND_BUTTON_VIEW_TYPE;
    }

    public static class FooterButtonItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // When the view has no adapter position this is -1, which is below the list size, so
            // getItemViewType reports the cruise type and no padding is applied.
            int position = parent.getChildAdapterPosition(view);
            int padding = view.getResources().getDimensionPixelSize(R.dimen.double_margin);

            if (parent.getAdapter().getItemViewType(position) == ITIN_NOT_FOUND_BUTTON_VIEW_TYPE) {
                // Padding is set on the button view itself rather than on outRect, so outRect
                // stays at zero and the double_margin dimension is applied on all four sides
                // inside the row.
                view.setPadding(padding, padding, padding, padding);
            }
        }
    }
}
