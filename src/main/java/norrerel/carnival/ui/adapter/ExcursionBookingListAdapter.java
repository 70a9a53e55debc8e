/*
 * Displays ExcursionBooking rows and reports a tap or long press on a row to an Interactor,
 * passing the booking at that row. Replacing the list goes through updateList. It uses DiffUtil to
 * compare the old and new lists, matching bookings by id and comparing them with equals. It then
 * dispatches only the inserts, removals, moves and changes to the RecyclerView. The diff is
 * computed on the calling thread while the old list is still the current field.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.adapter.viewholder.ImageTextTwoSubTextViewHolder;

public class ExcursionBookingListAdapter
        extends RecyclerView.Adapter<ImageTextTwoSubTextViewHolder> {

    public interface Interactor {

        /**
         * Called when an ExcursionBooking is clicked.
         *
         * @param excursionBooking The clicked ExcursionBooking.
         */
        void onExcursionBookingClicked(ExcursionBooking excursionBooking);

        /**
         * Called when a booking row is long-pressed; the adapter marks the long press as handled
         * whatever the interactor does with it.
         */
        void onExcursionBookingLongClicked(ExcursionBooking excursionBooking);

    }

    private ArrayList<ExcursionBooking> excursionBookings;
    private final Interactor interactor;

    public ExcursionBookingListAdapter(
            final Interactor interactor,
            final ArrayList<ExcursionBooking> excursionBookings) {

        this.interactor = interactor;
        this.excursionBookings = excursionBookings;
    }

    public void updateList(final ArrayList<ExcursionBooking> newList) {

        // Passing true turns on move detection, so a booking that changes place is animated as a
        // move rather than a removal plus an insertion. The old list must still be the field at
        // this point.
        final DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(
                        new ExcursionBookingListDiffCallback(excursionBookings, newList), true);

        // The field must hold the new list before dispatchUpdatesTo, because the notify calls it
        // makes can rebind rows, and binding reads excursionBookings.
        this.excursionBookings = newList;

        result.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ImageTextTwoSubTextViewHolder onCreateViewHolder(
            @NonNull final ViewGroup viewGroup, final int viewType) {

        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.image_text_two_sub_text_list_item_v3, viewGroup, false);
        final ImageTextTwoSubTextViewHolder holder = new ImageTextTwoSubTextViewHolder(view, true);
        holder.itemView.setOnClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                interactor.onExcursionBookingClicked(excursionBookings.get(position));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                interactor.onExcursionBookingLongClicked(excursionBookings.get(position));
            }
            // Returning true consumes the long press, so no click follows it; this happens even
            // when the position was NO_POSITION and nothing was reported.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(
            final ImageTextTwoSubTextViewHolder holder, final int position) {

        holder.bind(excursionBookings.get(position));
    }

    @Override
    public int getItemCount() {
        return excursionBookings.size();
    }

    /**
     * A DiffUtil callback that matches ExcursionBookings by id and compares their
     * contents with equals.
     *
     */
    private static class ExcursionBookingListDiffCallback extends DiffUtil.Callback {

        private final ArrayList<ExcursionBooking> oldList;
        private final ArrayList<ExcursionBooking> newList;

        public ExcursionBookingListDiffCallback(
                final ArrayList<ExcursionBooking> oldList,
                final ArrayList<ExcursionBooking> newList) {

            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            // Rows count as the same booking when their ids match. A booking whose other fields
            // changed but whose id stayed is reported as changed in place, not removed and
            // re-added.
            return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            // Only asked for pairs that areItemsTheSame matched; false here makes DiffUtil report
            // a change, so that row is rebound.
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }
}
