package norrerel.carnival.ui.adapter;

import android.graphics.Rect;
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
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.viewholder.ButtonViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LargeImageAndTextViewHolder;
import norrerel.carnival.ui.view.utils.OneDpMarginItemDecoration;
import norrerel.carnival.utils.glide.GlideUtil;

import timber.log.Timber;

/**
 * Adapter that displays a list of CruiseShip objects populated with a list of ships. The list items display the ship name and image. The adapter
 * also provides a footer button item that communicates with the adapter's interacting class.
 */
public class CruiseShipsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /** The interactor object provides communication between the adapter and the activity containing the adapter. */
    public interface Interactor {
        void onCruiseShipSelected(CruiseShip cruiseShip);
        int getFooterButtonText();
        void onFooterButtonClicked();
        boolean showFooterButton();
    }

    private final Interactor interactor;
    private final ShipFilter filter;

    /**
     * A ship matches when its size string equals the constant name exactly, case included. NONE
     * clears the size filter.
     */
    public enum ShipSize {
        NONE,
        S,
        M,
        L,
        XL
    }

    // Distinct view types
    public static final int CRUISESHIP_VIEW_TYPE = 1;        // inflates a large image and text item
    private static final int FOOTER_BUTTON_VIEW_TYPE = 2;            // inflates a footer button
    private static final int NO_FILTERED_SHIPS_VIEW_TYPE = 3;

    // List of ships
    private List<CruiseShip> cruiseShips;
    /**
     * The rows actually shown. It starts as the very list passed in, not a copy.
     */
    private List<CruiseShip> filteredShips;
    /** The rows the text filter last gave, before any size filter. */
    private List<CruiseShip> searchedShips;

    public CruiseShipsListAdapter(Interactor interactor, List<CruiseShip> cruiseShips) {
        this.interactor = interactor;
        this.cruiseShips = cruiseShips;
        this.filteredShips = cruiseShips;
        this.searchedShips = cruiseShips;
        this.filter = new ShipFilter();
    }

    /**
     * The text filter runs asynchronously, so the notify below redraws with the old filteredShips;
     * the new result arrives in publishResults. An empty or null query shows every ship.
     */
    public void setCruiseShips(@NonNull List<CruiseShip> cruiseShips, String query) {
        this.cruiseShips = cruiseShips;
        getFilter().filter(query);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filters the shown ships so that only ships of the given size remain
     */
    public void filterMenu(ShipSize size) {
        // Resetting to the full list also drops any text filter.
        if (size == ShipSize.NONE) {
            filteredShips = cruiseShips;
            searchedShips = cruiseShips;
        } else {
            // Otherwise the size filter narrows the text results, not an earlier size filter; only
            // an empty text result restarts from the full list.
            List<CruiseShip> shownShips = searchedShips;
            if (shownShips.isEmpty()) {
                shownShips = cruiseShips;
            }
            List<CruiseShip> tempShips = new ArrayList<>();
            for (CruiseShip ship : shownShips) {
                // Ships without a size never match a size filter.
                if (ship.getSize() != null) {
                    if (ship.getSize().equals(size.name())) {
                        tempShips.add(ship);
                    }
                }
            }
            filteredShips = tempShips;
        }
        notifyDataSetChanged();
    }

    /**
     * Inflate the appropriate view holder layout according to the selected view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == CRUISESHIP_VIEW_TYPE) { // LargeImageAndTextViewHolder displaying an image and the ship name
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_large_image_and_text_item, parent, false);
            LargeImageAndTextViewHolder largeImageAndTextViewHolder = new LargeImageAndTextViewHolder(view);
            largeImageAndTextViewHolder.itemView.setOnClickListener(v -> {
                int position = largeImageAndTextViewHolder.getAdapterPosition();
                // Ships take positions 0..n-1, so the adapter position is the index into
                // filteredShips.
                if (position != RecyclerView.NO_POSITION && !filteredShips.isEmpty()) {
                    try {
                        interactor.onCruiseShipSelected(filteredShips.get(position));
                    } catch (Exception exception) {
                        Timber.e(exception, "error filtering ships");
                    }
                }
            });
            return largeImageAndTextViewHolder;

        } else {                                    // ButtonViewHolder for the footer button
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_item, parent, false);
            ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view, interactor.getFooterButtonText());
            buttonViewHolder.binding.button.setOnClickListener(v -> interactor.onFooterButtonClicked());
            return buttonViewHolder;
        }
    }

    /**
     * Bind the ship's name and image to ship items; the footer button needs no binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == CRUISESHIP_VIEW_TYPE) {
            LargeImageAndTextViewHolder largeImageAndTextViewHolder = (LargeImageAndTextViewHolder) holder;
            try {
                CruiseShip ship = filteredShips.get(position);
                largeImageAndTextViewHolder.binding.itemText.setText(ship.getName());
                GlideUtil.loadShipImage(ship, largeImageAndTextViewHolder.binding.itemImage);
            } catch (Exception exception) {
                // Ignore exception
            }

        }
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, so the count is at least 1.
        return filteredShips.size() + 1;    // +1 accounts for the footer button
    }

    @Override
    public int getItemViewType(int position) {
        if (position < filteredShips.size()) {
            return CRUISESHIP_VIEW_TYPE;
        } else {                                    // footer button view type
            return FOOTER_BUTTON_VIEW_TYPE;
        }
    }

    /** Helper method for the Fragment to determine whether the adapter is populated with cruise ships list. */
    public boolean isPopulated() {
        // Only the ship list counts; the footer row is not a ship.
        return !cruiseShips.isEmpty();
    }

    /**
     * The Filter class used to filter the ship list represented in the Adapter.  Filtering is done on a background thread.
     */
    private class ShipFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence s) {
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(s)){
                results.values = cruiseShips;
                results.count = cruiseShips.size();
            } else {
                // Case-insensitive substring match on the ship name, using the default locale.
                s = s.toString().toLowerCase();
                final List<CruiseShip> ships = cruiseShips;
                int size = ships.size();
                final ArrayList<CruiseShip> filteredShips = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Reads one snapshot of cruiseShips, since the main thread may replace
                    // it.
                    final String text = ships.get(i).getName().toLowerCase();
                    if (text.contains(s)) {
                        filteredShips.add(ships.get(i));
                    }
                }
                results.values = filteredShips;
                results.count = filteredShips.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list wholesale, so any earlier size filter is discarded.
            filteredShips = (List<CruiseShip>) results.values;
            searchedShips = filteredShips;
            CruiseShipsListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * The ItemDecoration class used by the RecyclerView to decorate the cruise ships list. This method overrides the base class's getItemOffsets() method in order
     * to change the amount of space around the RecyclerView items.
     */
    public static class CruiseShipsListItemDecoration extends OneDpMarginItemDecoration {

        /**
         * Ship items get the base class offsets; any other item gets a double margin padding instead.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int padding = view.getResources().getDimensionPixelSize(R.dimen.double_margin);

            // Set padding around non-ship items
            if (parent.getAdapter().getItemViewType(position) == CRUISESHIP_VIEW_TYPE) {
                super.getItemOffsets(outRect, view, parent, state);
            } else {
                view.setPadding(padding, padding, padding, padding);
            }
        }
    }
}
