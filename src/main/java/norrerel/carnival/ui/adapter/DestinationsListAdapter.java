/*
 * Shows a list of Destination rows, each with a name and an image loaded through GlideUtil, and
 * passes row taps to the owning DestinationListFragment. The whole list can be replaced with
 * setDestinations, which redraws every row. Binding and the item count both read the current list
 * directly, so it must not be null.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.ui.adapter.viewholder.LargeImageAndTextViewHolder;
import norrerel.carnival.ui.view.DestinationListFragment;
import norrerel.carnival.utils.glide.GlideUtil;

public class DestinationsListAdapter extends RecyclerView.Adapter<LargeImageAndTextViewHolder> {

    private List<Destination> destinations;
    private final DestinationListFragment destinationListFragment;

    public DestinationsListAdapter(
            final DestinationListFragment destinationListFragment,
            final List<Destination> destinations) {
        this.destinationListFragment = destinationListFragment;
        this.destinations = destinations;
    }

    public void setDestinations(final List<Destination> destinations) {
        this.destinations = destinations;
        // The new list is not diffed against the old one, so a full refresh is needed; without it
        // the RecyclerView would keep stale rows and a stale count.
        notifyDataSetChanged();
    }

    @Override
    public LargeImageAndTextViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.basic_large_image_and_text_item, parent, false);
        final LargeImageAndTextViewHolder holder = new LargeImageAndTextViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the holder is created, because
            // holders are reused for different rows. NO_POSITION means the row is leaving or the
            // data was just replaced, so the tap is dropped.
            final int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                destinationListFragment.onDestinationSelected(destinations.get(pos));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final LargeImageAndTextViewHolder holder, final int position) {

        final Destination destination = destinations.get(position);
        holder.binding.itemText.setText(destination.getName());
        GlideUtil.loadDestinationImage(destination, holder.binding.itemImage);
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }
}
