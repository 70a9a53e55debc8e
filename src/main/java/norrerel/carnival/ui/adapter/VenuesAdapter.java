/*
 * Lists venues as clickable rows and passes the tapped venue to a selection listener. Each
 * constructor decides which venues are shown: all of them, those not matching any review being
 * written, or those whose type matches a set of venue-type filters. The chosen list is fixed at
 * construction, and a row click looks up its venue by adapter position in that list.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.databinding.VenuesListItemBinding;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.adapter.viewholder.VenueViewHolder;
import norrerel.carnival.utils.VenueTypeEnum;

public class VenuesAdapter extends RecyclerView.Adapter<VenueViewHolder> {

    public interface VenueSelectionListener {
        void onVenueSelected(Venue venue);
    }

    private final VenueSelectionListener venueSelectionListener;
    private final List<Venue> venues;
    /**
     * Only read when row views are created; the filtered and basic constructors leave it false.
     */
    private boolean showCounts;

    public VenuesAdapter(VenueSelectionListener venueSelectionListener, List<Venue> venues, ArrayList<WriteVenueReview> reviews, boolean showCounts) {
        this.venueSelectionListener = venueSelectionListener;
        this.showCounts = showCounts;

        //Modify the list of Venues so that only those without reviews we are writing are displayed
        final List<Venue> venuesToShow = new ArrayList<>(venues);

        if (reviews != null) {
            for (WriteVenueReview review : reviews) {
                for (Venue venue : venues) {
                    // A venue is dropped when its id equals a review's id; for example, venues A,
                    // B and C with a review for B leave A and C.
                    if (venue.getId().equals(review.getId())) {
                        venuesToShow.remove(venue);
                    }
                }
            }
        }
        this.venues = venuesToShow;
    }

    public VenuesAdapter(VenueSelectionListener venueSelectionListener, List<Venue> venues, ArrayList<VenueTypeEnum> venueFilter) {
        this.venueSelectionListener = venueSelectionListener;
        this.showCounts = false;
        // With a null filter list nothing is shown.
        final List<Venue> venuesToShow = new ArrayList<>();
        if(venueFilter != null){
            for(VenueTypeEnum filter : venueFilter){
                for(Venue venue : venues){
                    // Matches when the venue's type text is contained in the enum constant's name,
                    // and a venue is added once for each filter it matches, in filter order.
                    if(filter.name().contains(venue.getType())){
                        venuesToShow.add(venue);
                    }
                }
            }
        }
        this.venues = venuesToShow;
    }

    /**
     * Create a basic VenuesAdapter with no additional filtering/displaying of the Venue list
     */
    public VenuesAdapter(VenueSelectionListener venueSelectionListener, List<Venue> venues) {
        this.venueSelectionListener = venueSelectionListener;
        this.venues = venues;
    }

    @NonNull
    @Override
    public VenueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final VenuesListItemBinding binding =
                VenuesListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // Visibility is set once per created view, so showCounts applies to every row this adapter
        // makes.
        binding.countContainer.setVisibility(showCounts ? View.VISIBLE : View.GONE);

        final VenueViewHolder holder = new VenueViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or not yet laid out, so the tap is
            // ignored.
            if (adapterPosition != RecyclerView.NO_POSITION)
                venueSelectionListener.onVenueSelected(venues.get(adapterPosition));
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VenueViewHolder holder, int position) {
        holder.bind(venues.get(position));
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    /**
     * The null check covers the basic constructor, which keeps the caller's list as given.
     */
    public boolean isPopulated() {
        //If we have at least one venue
        return venues != null && !venues.isEmpty();
    }
}
