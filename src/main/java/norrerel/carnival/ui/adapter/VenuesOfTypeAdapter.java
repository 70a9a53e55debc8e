/*
 * Shows venues grouped under deck headers from one mixed list, in which String entries are section
 * headers and Venue entries are rows. Each position's view type comes from the entry's class, and
 * creation, binding and click handling all cast on that basis. Tapping a venue row forwards that
 * venue to the owning activity.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.viewholder.SectionHeaderViewHolder;
import norrerel.carnival.ui.adapter.viewholder.VenueViewHolder;
import norrerel.carnival.ui.view.VenuesOfTypeActivity;

public class VenuesOfTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order is display order: a header string followed by the venues under it, for example "Deck
     * 3", venueA, venueB.
     */
    private final List<Object> deckNamesAndVenues;
    private final VenuesOfTypeActivity venuesOfTypeActivity;
    public static final int SECTION_HEADER_VIEW_TYPE = 0;
    public static final int VENUE_VIEW_TYPE = 1;

    public VenuesOfTypeAdapter(VenuesOfTypeActivity venuesOfTypeActivity, List<Object> venues) {
        this.venuesOfTypeActivity = venuesOfTypeActivity;
        this.deckNamesAndVenues = venues;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW_TYPE) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_section_header, parent, false);
            return new SectionHeaderViewHolder(v);
        } else {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.venues_list_item, parent, false);
            VenueViewHolder venueViewHolder = new VenueViewHolder(v);
            // The position is read at tap time rather than captured at creation, because a holder
            // is reused for different positions.
            venueViewHolder.itemView.setOnClickListener(view -> {
                int adapterPosition = venueViewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    venuesOfTypeActivity.onVenueSelected((Venue) deckNamesAndVenues.get(adapterPosition));
                }
            });
            return venueViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == SECTION_HEADER_VIEW_TYPE) {
            String sectionHeader = (String) deckNamesAndVenues.get(position);
            ((SectionHeaderViewHolder) holder).bind(sectionHeader);
        } else {
            final Venue venue = (Venue) deckNamesAndVenues.get(position);
            ((VenueViewHolder) holder).bind(venue, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a String is treated as a venue, so other types would fail at the
        // Venue casts.
        return deckNamesAndVenues.get(position) instanceof String ? SECTION_HEADER_VIEW_TYPE : VENUE_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return deckNamesAndVenues.size();
    }
}
