/*
 * Lists notifications followed by one loading footer row that is always last, so the item count is
 * the list size plus one even when empty. The footer shows an error view when offline, a progress
 * bar while more pages can load and there are rows, and is hidden otherwise; its retry button asks
 * the Interactor for the next page. Binding the row five from the end also requests the next page,
 * and add appends the result with a range insert. The first unreadCount rows are drawn as unread.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NotificationViewHolder;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADING_FOOTER_VIEW_TYPE = 0;
    public static final int NOTIFICATION_VIEW_TYPE = 1;
    private final Interactor interactor;
    /**
     * Fixed at construction; reset and add leave it alone, so the unread marks stay on the first
     * that many positions.
     */
    private final int unreadCount;
    private ArrayList<Notification> notifications;

    public NotificationListAdapter(Interactor interactor, ArrayList<Notification> notifications, int unreadCount) {
        this.interactor = interactor;
        this.notifications = notifications;
        this.unreadCount = unreadCount;
    }

    /**
     * Swaps the list reference and redraws every row; later calls to add append to this same list.
     */
    public void reset(ArrayList<Notification> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    public void add(List<Notification> list) {
        int index = notifications.size();
        notifications.addAll(list);
        // With 20 notifications and 10 added, positions 20 to 29 are inserted and the footer moves
        // from 20 to 30.
        notifyItemRangeInserted(index, list.size());
        // The footer moves down unbound, so it is rebound for whether more pages can load.
        notifyLoadingFooterChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the only row, position 0, is the footer.
        if (position == getItemCount() - 1) {
            return LOADING_FOOTER_VIEW_TYPE;
        } else {
            return NOTIFICATION_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NOTIFICATION_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
            final NotificationViewHolder holder = new NotificationViewHolder(v);
            holder.itemView.setOnClickListener(view -> {
                final int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    interactor.onNotificationClicked(notifications.get(pos));
                }
            });
            holder.binding.notificationIcon.setOnClickListener(view -> {
                final int pos = holder.getAdapterPosition();
                // Only notifications of type "pic" make the icon open a photo; for other types an
                // icon tap does nothing.
                if (pos != RecyclerView.NO_POSITION && notifications.get(pos).getType().equals("pic")) {
                    interactor.onPhotoClicked(notifications.get(pos).getPhotoId());
                }
            });
            return holder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
            final LoadingFooterViewHolder loadingFooterViewHolder = new LoadingFooterViewHolder(v);
            loadingFooterViewHolder.binding.retryButton.setOnClickListener(view -> {
                final int pos = loadingFooterViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    if (interactor.isOnline()) {
                        interactor.requestNextPage();
                        // Rebinding the footer makes it check again whether it is online and can
                        // load more.
                        notifyLoadingFooterChanged();
                    } else {
                        interactor.showNoNetworkDialog();
                    }
                }
            });
            return loadingFooterViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NOTIFICATION_VIEW_TYPE) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            // The first unreadCount items are shown as unread
            notificationViewHolder.bind(notifications.get(position), position < unreadCount);
        } else {
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
            if (!interactor.isOnline()) {
                loadingFooterViewHolder.showErrorView();
            } else if (interactor.canLoadMore() && isPopulated()) {
                loadingFooterViewHolder.showProgressBar();
            } else {
                loadingFooterViewHolder.hide();
            }
        }

        // With 25 notifications the count is 26, so binding position 21 requests the next page;
        // the check uses the holder's adapter position.
        final int load_more_trigger_position = getItemCount() - 5;
        if (interactor.canLoadMore()) {
            if (holder.getAdapterPosition() == load_more_trigger_position) {
                interactor.requestNextPage();
            }
        }
    }

    public void notifyLoadingFooterChanged() {
        notifyItemChanged(getItemCount() - 1);
    }

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }

    public boolean isPopulated() {
        // True once there is at least one notification beside the footer row.
        return getItemCount() > 1;
    }

    public interface Interactor {
        boolean canLoadMore();

        void requestNextPage();

        void onNotificationClicked(Notification item);

        boolean isOnline();

        void showNoNetworkDialog();

        void onPhotoClicked(long id);
    }
}
