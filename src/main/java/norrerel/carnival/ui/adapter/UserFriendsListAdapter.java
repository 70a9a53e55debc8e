/*
 * Shows a paged list of friends followed by a loading footer, and asks the Interactor for the next
 * page when the row five from the end is bound. addFriends appends new pages to the same list the
 * caller passed in, which getFriends also returns. Tapping a friend row opens that user's profile
 * through the Interactor.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.FriendViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;

public class UserFriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Interactor {
        boolean canLoadMore();
        void requestNextPage();
        void startUserProfileActivity(User user);
    }

    private final Interactor interactor;

    public static final int FRIEND_VIEW_TYPE = 1;
    public static final int LOADING_FOOTER_VIEW_TYPE = 2;

    private final List<User> friends;

    public UserFriendsListAdapter(Interactor interactor, List<User> friends) {
        this.interactor = interactor;

        this.friends = friends;
    }

    /**
     * New friends start at the old size, which was also the footer's position, so the footer moves
     * down by the number added.
     */
    public void addFriends(List<User> friends) {
        int previousLastItemIndex = this.friends.size();
        this.friends.addAll(friends);
        notifyItemRangeInserted(previousLastItemIndex, friends.size());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FRIEND_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_item, parent, false);

            FriendViewHolder vh = new FriendViewHolder(v);

            vh.itemView.setOnClickListener((clickedView) -> {
                // Read at click time because the holder is recycled across positions; clicks at
                // NO_POSITION are dropped.
                int position = vh.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    interactor.startUserProfileActivity(friends.get(position));
                }
            });

            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
            return new LoadingFooterViewHolder(v);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (getItemViewType(position) == FRIEND_VIEW_TYPE) {
            FriendViewHolder friendHolder = (FriendViewHolder) holder;
            friendHolder.bind(friends.get(position));
        } else {
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;

            // The spinner shows only when more pages exist and at least one friend is loaded.
            if (interactor.canLoadMore() && friends.size() != 0) {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
            }
        }

        // Requests a page only at exactly five from the end and only when the count is above 5.
        // With 20 friends the count is 21, so binding position 16 requests it; with 3 friends no
        // request is made here.
        int loadMoreItemPosition = getItemCount() - 5;
        if (interactor.canLoadMore() && position == loadMoreItemPosition && getItemCount() > 5) {
            interactor.requestNextPage();
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return friends.size() + 1; // Add 1 for loading footer
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position, so with no friends position 0 is the footer.
        if (position == getItemCount() - 1) { // Loading footer
            return LOADING_FOOTER_VIEW_TYPE;
        } else {
            return FRIEND_VIEW_TYPE;
        }
    }

    public boolean isPopulated() {
        // False for a null or empty list; the footer row is not counted.
        return friends != null && !friends.isEmpty();
    }

    public List<User> getFriends() {
        return friends;
    }
}
