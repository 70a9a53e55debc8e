/*
 * Shows blocked users sorted by username, ignoring case, and reports a tap on any row to
 * Interactor.unblockUser with its position and user. The list is held by reference and sorted in
 * place, both at construction and in updateLists, so the caller's list is reordered as well. A
 * null or empty list gives zero rows, and getUser and replaceBlockedUser check for that before
 * indexing.
 */
package norrerel.carnival.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.BlockedUserViewHolder;

public class BlockedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Interactor {
        void unblockUser(int adapterPosition, User user);
    }

    public static final int BLOCKED_USER_VIEW_TYPE = 1;

    private final Interactor interactor;
    private List<User> blockedUsers;

    public BlockedUsersAdapter(Interactor interactor, List<User> blockedUsers) {
        this.interactor = interactor;
        this.blockedUsers = blockedUsers;
        sortUsersByName();
    }

    public void updateLists(List<User> blockedUsers) {
        this.blockedUsers = blockedUsers;
        sortUsersByName();
        // A full refresh is used because sorting may have moved any row.
        notifyDataSetChanged();
    }

    private void sortUsersByName() {
        try {
            // A null or empty list is left alone, and the other methods treat it as having no
            // rows.
            if (blockedUsers != null && !blockedUsers.isEmpty()) {
                Collections.sort(blockedUsers, (u1, u2) -> {
                    // A null or empty username sorts before any non-empty one; two such usernames
                    // compare as equal.
                    boolean u1Empty = TextUtils.isEmpty(u1.getUsername());
                    boolean u2Empty = TextUtils.isEmpty(u2.getUsername());
                    if (u1Empty || u2Empty) {
                        return Boolean.compare(u2Empty, u1Empty);
                    } else {
                        // Non-empty usernames compare ignoring case, so "alice" and "Alice" are
                        // equal and keep their relative order, because Collections.sort is stable.
                        return u1.getUsername().compareToIgnoreCase(u2.getUsername());
                    }
                });
            }
        } catch (Exception e) {
            // sorting failures leave the list as it was
        }
    }

    private boolean hasBlockedUsers() {
        return blockedUsers != null && !blockedUsers.isEmpty();
    }

    public User getUser(int position) {
        // Returns null only when the list is null or empty; otherwise the position must be in
        // range, or List.get throws.
        return hasBlockedUsers() ? blockedUsers.get(position) : null;
    }

    public void replaceBlockedUser(int position, User replacementUser) {
        if (hasBlockedUsers()) {
            // The replacement is not re-sorted, so a changed username can leave the list out of
            // order until the next updateLists.
            blockedUsers.set(position, replacementUser);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blocked_user_item, parent, false);
        BlockedUserViewHolder blockedUserViewHolder = new BlockedUserViewHolder(view);
        blockedUserViewHolder.itemView.setOnClickListener(v -> {
            int adapterPosition = blockedUserViewHolder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The click reads blockedUsers directly rather than through getUser, and it can
                // only fire when rows exist, because getItemCount is 0 otherwise.
                interactor.unblockUser(adapterPosition, blockedUsers.get(adapterPosition));
            }
        });
        return blockedUserViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BlockedUserViewHolder)holder).bind(getUser(position));
    }

    @Override
    public int getItemCount() {
        // Same test as hasBlockedUsers, so a null list counts as zero rows instead of throwing.
        return blockedUsers != null && !blockedUsers.isEmpty() ? blockedUsers.size() : 0;
    }

    public boolean isPopulated() {
        return hasBlockedUsers();
    }

    @Override
    public int getItemViewType(int position) {
        return BLOCKED_USER_VIEW_TYPE;
    }
}
