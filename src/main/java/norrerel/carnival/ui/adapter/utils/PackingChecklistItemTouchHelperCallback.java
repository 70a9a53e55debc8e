package norrerel.carnival.ui.adapter.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.ui.adapter.PackingChecklistAdapter;

/**
 * Note: This callback behaves differently within different item type constraints. Here's a rundown:
 * getMovementFlags - returns 0 if the item type is header (2). This
 * prevents drag and drop AND swipe movements. Otherwise, returns enabled movement flags.
 * onMove - if the item type is header(2) return false, as we do not want to move header items
 * onSwiped - calls the onItemDismiss interface method with the position of the swiped item.
 * isItemVIewSwipeEnabled - allows all items to be swiped since we won't allow other types of items
 * to be moved/swiped
 * isLongPressDragEnabled - disabled here for custom drag initiation
 */
public class PackingChecklistItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final Interactor interactor;

    public PackingChecklistItemTouchHelperCallback(Interactor interactor) {
        this.interactor = interactor;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int viewType = viewHolder.getItemViewType();
        if (viewType == PackingChecklistAdapter.ADD_VIEW_TYPE) {
            return 0;
        } else {
            // Non-header rows can be dragged up or down and swiped either way. START and END
            // follow layout direction, so swipes mirror in right-to-left layouts.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Only the target's type is checked. A non-header row cannot be dropped onto a header, and
        // a header never starts a drag because its flags are 0.
        int targetType = target.getItemViewType();
        if (targetType == PackingChecklistAdapter.ADD_VIEW_TYPE) {
            return false;
        }
        // True is returned whatever onItemMove reports, and ItemTouchHelper treats true as the
        // item having moved. The Interactor must move the item and notify the adapter itself.
        interactor.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) if the holder lost its
        // position after an update; it is passed on unchanged.
        interactor.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press never starts a drag, so a drag has to be started with
        // ItemTouchHelper.startDrag.
        return false;
    }

    /**
     * Positions passed here are adapter positions read from the swiped, dragged or target holder.
     */
    public interface Interactor {
        /**
         * Called when an item has been dragged to a new position
         *
         * @param source   the position of the item that was dragged
         * @param toPosition the position to which it was dragged
         * @return true if the item was able to be moved, false otherwise
         */
        boolean onItemMove(int source, int toPosition);

        /**
         * Called when a view has been swiped left or right to dismiss it.
         *
         * @param index Position of item which has been swiped away to trigger the removal.
         */
        void onItemDismiss(int index);

    }
}
