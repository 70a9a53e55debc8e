/*
 * Shows pending friend requests and friends in one RecyclerView list, each section under its own
 * header. Positions are worked out on the fly from the two list sizes: requests header at 0,
 * requests next, then the friends header and friends. getItemViewType, getItemCount, getUser,
 * addFriend and replaceFriend all rely on this same layout, so a change to it must be made in each
 * of them together. Row clicks are turned back into a User through getUser and handed to the
 * Interactor, which also drives paging when a row near the end is bound. The lists are held by
 * reference and edited in place, so the caller shares them with the adapter.
 */
package norrerel.carnival.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.FriendViewHolder;
import norrerel.carnival.ui.adapter.viewholder.SectionHeaderViewHolder;

public class MyFriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder only tells headers from rows,
     * so request rows and friend rows share one holder and layout.
     */
    public static final int SECTION_HEADER_REQUEST_VIEW_TYPE = 0;
    public static final int SECTION_HEADER_FRIENDS_VIEW_TYPE = 1;
    public static final int REQUEST_VIEW_TYPE = 2;
    public static final int FRIEND_VIEW_TYPE = 3;

    private final Interactor interactor;
    /**
     * Either list may be null or empty; hasRequests and hasFriends treat both the same, and the
     * section is then left out together with its header.
     */
    private List<User> friends;
    private List<User> requested;

    public MyFriendsListAdapter(Interactor interactor, List<User> requested, List<User> friends) {
        this.interactor = interactor;
        this.friends = friends;
        this.requested = requested;
    }

    /**
     * Replaces both references without copying and redraws everything, since every row position
     * may shift.
     */
    public void updateLists(List<User> requested, List<User> friends) {
        this.friends = friends;
        this.requested = requested;
        notifyDataSetChanged();
    }

    // Has pending friend requests boolean
    private boolean hasRequests() {
        return (requested != null && !requested.isEmpty());
    }

    // Has friends boolean
    private boolean hasFriends() {
        return (friends != null && !friends.isEmpty());
    }

    // Get lists item at given adapter position
    /* Pos 0 -> friend request header
    *  Pos >0 && <= reqSize -> request item (offset 1)
    *  Pos = reqSize+1 -> friend list header
    *  Pos >= reqSize+2 -> friends item (offset reqSize+2)
    * */
    public User getUser(int adapterPosition) {
        // Example with 2 requests and 3 friends: positions 1 and 2 give requested[0] and
        // requested[1], position 3 is the friends header, and position 5 gives friends.get(5 - 2 -
        // 2), friends[1]. Null comes back when no list covers the position, such as position 0
        // when there are no requests.
        if (hasRequests()) {
            if (adapterPosition == 0 || adapterPosition > requested.size()) {
                if (hasFriends()) {
                    int friendPos = adapterPosition - requested.size() - 2;
                    return friends.get(friendPos);
                }
            } else {
                int reqPos = adapterPosition - 1;
                return requested.get(reqPos);
            }
        } else if (hasFriends()) {
            if (adapterPosition != 0) {
                // Without requests the friends header sits at 0, so the friend index is the
                // position minus one.
                return friends.get(adapterPosition - 1);
            }
        }
        return null;
    }

    // Insert item into lists at a particular item position
    public void addFriend(int adapterPosition, User friend) {
        // Uses the same position mapping as getUser; the new user goes in before whoever holds
        // that position now. A list that is empty or null gets nothing added, because its section
        // is not shown.
        if (hasRequests()) {
            if (adapterPosition == 0 || adapterPosition > requested.size()) {
                // If its a friend item
                if (hasFriends()) {
                    int friendPos = adapterPosition - requested.size() - 2;
                    friends.add(friendPos, friend);
                    // A full refresh also rebinds the section headers, whose count text depends on
                    // the list sizes.
                    notifyDataSetChanged();
                }
            } else {
                // If its a request item
                int reqPos = adapterPosition - 1;
                requested.add(reqPos, friend);
                notifyDataSetChanged();
            }
        } else if (hasFriends() && adapterPosition != 0) {
            friends.add(adapterPosition - 1, friend);
            notifyDataSetChanged();
        }
    }

    /**
     * Same mapping as addFriend, but set swaps the user in place, so list sizes and the layout
     * stay the same.
     */
    public void replaceFriend(int adapterPosition, User newFriend) {
        if (hasRequests()) {
            if (adapterPosition == 0 || adapterPosition > requested.size()) {
                // If its a friend item
                if (hasFriends()) {
                    int friendPos = adapterPosition - requested.size() - 2;
                    friends.set(friendPos, newFriend);
                    notifyDataSetChanged();
                }
            } else {
                // If its a request item
                int reqPos = adapterPosition - 1;
                requested.set(reqPos, newFriend);
                notifyDataSetChanged();
            }
        } else if (hasFriends() && adapterPosition != 0) {
            friends.set(adapterPosition - 1, newFriend);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types share one layout; their text is only set at bind time.
        if (viewType == SECTION_HEADER_FRIENDS_VIEW_TYPE || viewType == SECTION_HEADER_REQUEST_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.basic_recycler_view_section_header, parent, false);
            return new SectionHeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.friend_item, parent, false);
            // Every non-header type gets the friend_item layout with its accept and decline
            // buttons.
            final FriendViewHolder holder = new FriendViewHolder(v);

            holder.binding.accept.setOnClickListener(view -> {
                // The position is read when the click happens, not when the holder is made,
                // because a holder is reused for other rows; NO_POSITION means the row is leaving
                // the layout and the click is dropped.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    interactor.acceptFriendRequest(pos, getUser(pos));
                }
            });

            holder.binding.decline.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    interactor.declineFriendRequest(pos, getUser(pos));
                }
            });

            holder.itemView.setOnLongClickListener(view -> {
                final int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // Only the adapter position is passed, so the Interactor has to map it to a
                    // user itself.
                    interactor.removeFriend(pos);
                    return true;
                }
                return false;
            });

            holder.itemView.setOnClickListener(view -> {
                final int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    interactor.startUserProfileActivity(getUser(pos));
                }
            });

            return holder;
        }
    }

    /* Pos 0 -> friend request header
    *  Pos >0 && <= reqSize -> request item (offset 1)
    *  Pos = reqSize+1 -> friend list header
    *  Pos >= reqSize+2 -> friends item (offset reqSize+2)
    * */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == SECTION_HEADER_REQUEST_VIEW_TYPE) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            Resources res = sectionHeaderViewHolder.itemView.getContext().getResources();
            // The plural form is picked by the count, and the count is also the format argument,
            // so 3 requests gives the plural form showing 3.
            sectionHeaderViewHolder.bind(res.getQuantityString(
                    R.plurals.friend_request, requested.size(), requested.size()));
        } else if (getItemViewType(position) == SECTION_HEADER_FRIENDS_VIEW_TYPE) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            Resources res = sectionHeaderViewHolder.itemView.getContext().getResources();
            sectionHeaderViewHolder.bind(res.getQuantityString(
                    R.plurals.ship_mate_plural, friends.size(), friends.size()));
        } else {
            // We have a friend
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            friendViewHolder.bind(getUser(position));
        }

        // With 30 rows, binding position 25 asks for the next page; a list of 5 rows or fewer
        // never triggers paging.
        final int load_more_trigger_position = getItemCount() - 5;
        if (interactor.canLoadMore()) {
            if (position == load_more_trigger_position && getItemCount() > 5) {
                interactor.requestNextPage();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requests only gives size + 1, with no friends header; both lists add 2 for the two
        // headers; with neither the list is empty and shows no headers.
        if (hasRequests()) {
            if (hasFriends()) {
                // Pos 0 is reqs header, then # of items + friend header and # of items
                return requested.size() + friends.size() + 2;
            } else {
                // Friends do not exist
                // Pos 0 is reqs header then # of items
                return requested.size() + 1;
            }
        } else if (hasFriends()) {
            return friends.size() + 1;
        } else {
            return 0;
        }
    }

    // Define item view types for user lists
    /* Pos 0 -> friend request header
     *  Pos >0 && <= reqSize -> request item (offset 1)
     *  Pos = reqSize+1 -> friend list header
     *  Pos >= reqSize+2 -> friends item (offset reqSize+2)
     * */
    @Override
    public int getItemViewType(int position) {
        if (hasRequests()) {
            if (position == 0) {
                // Return reqs section header
                return SECTION_HEADER_REQUEST_VIEW_TYPE;
            } else if (position <= requested.size()) {
                // Return request item
                return REQUEST_VIEW_TYPE;
            } else {
                if (position == requested.size() + 1) {
                    // Return friend list header
                    return SECTION_HEADER_FRIENDS_VIEW_TYPE;
                } else {
                    // Return friend item
                    return FRIEND_VIEW_TYPE;
                }
            }
        } else {
            // Without requests the friends header is at 0 and every later position is a friend.
            if (position == 0) {
                // Return friend list header
                return SECTION_HEADER_FRIENDS_VIEW_TYPE;
            } else {
                // Return friend item
                return FRIEND_VIEW_TYPE;
            }
        }
    }

    /**
     * True when at least one section has users, which is when getItemCount is above zero.
     */
    public boolean isPopulated() {
        return hasRequests() || hasFriends();
    }

    /**
     * Callbacks from the host; the positions passed are adapter positions, headers included.
     */
    public interface Interactor {
        void requestNextPage();

        void acceptFriendRequest(int friendsPosition, User friend);

        void declineFriendRequest(int friendsPosition, User friend);

        void removeFriend(int friendsPosition);

        boolean canLoadMore();

        void startUserProfileActivity(User user);
    }
}
