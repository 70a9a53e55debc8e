/*
 * Lists rollcall members between a header row with an invite button and a footer row with a
 * progress bar: members sit at positions 1 to size and the footer at size + 1. The member list
 * passed in is stored as given, so the caller's list and getMembers share it with the adapter.
 * Binding also drives infinite scroll: when the row five from the end is bound while the
 * interactor is online and reports more pages, the next page is requested, and addMembers appends
 * it before the footer.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.database.RollcallMember;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.RollcallHeaderViewHolder;
import norrerel.carnival.ui.adapter.viewholder.RollcallMemberViewHolder;

/**
 * Adapter for rollcall member list
 */

public class RollcallMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int HEADER_VIEW_TYPE = 0;
    private final static int MEMBER_VIEW_TYPE = 1;
    private final static int LOADING_FOOTER_VIEW_TYPE = 2;

    private final Interactor interactor;
    private final ArrayList<RollcallMember> members;

    public RollcallMemberListAdapter(Interactor interactor, ArrayList<RollcallMember> members) {
        this.interactor = interactor;
        this.members = members;
    }

    public void addMembers(ArrayList<RollcallMember> newMembers) {
        // New rows start where the footer was: with 10 members the footer sits at 11, the new
        // members take 11 onward and the footer moves past them.
        int positionStart = members.size() + 1;
        members.addAll(newMembers);
        notifyItemRangeInserted(positionStart, newMembers.size());
    }

    private RollcallMember getRollcallMember(int position) {
        // Position 0 is the header, so member i is at adapter position i + 1.
        return members.get(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rollcall_header_item, parent, false);
            RollcallHeaderViewHolder viewHolder = new RollcallHeaderViewHolder(view);

            viewHolder.binding.invite.setOnClickListener(v -> {
                // The invite click is ignored while the header holder has no position.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {return;}
                interactor.inviteToRollcall();
            });

            return viewHolder;
        } else if (viewType == MEMBER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rollcall_member_item, parent, false);
            RollcallMemberViewHolder viewHolder = new RollcallMemberViewHolder(view);

            viewHolder.itemView.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    interactor.startUserActivity(getRollcallMember(position).getUser());
                }
            });

            return viewHolder;
        } else {
            // loading progress bar footer view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
            return new LoadingFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == MEMBER_VIEW_TYPE) {
            RollcallMemberViewHolder memberViewHolder = (RollcallMemberViewHolder) holder;
            RollcallMember rollcallMember = getRollcallMember(position);

            memberViewHolder.bind(rollcallMember);
        } else if (getItemViewType(position) == LOADING_FOOTER_VIEW_TYPE) {
            // handle infinite scroll loading
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
            // The progress bar is hidden when no more pages remain or the list is still empty.
            if(!interactor.canLoadMore() || members.size() == 0) {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
            } else {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            }
        }

        // handle pagination

        int paginationTriggerIndex = getItemCount() - 5;
        // This check runs for every view type, not only members. With 20 members the count is 22
        // and the trigger is position 17, the fifth row from the end counting the footer; with 3
        // members the trigger is 0, so binding the header can request a page.
        if (interactor.isOnline()
                && interactor.canLoadMore()
                && holder.getAdapterPosition() == paginationTriggerIndex) {
            interactor.requestNextPage();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW_TYPE;
        } else if (position == getItemCount() - 1) {
            return LOADING_FOOTER_VIEW_TYPE;
        } else {
            return MEMBER_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // +2 for header and footer
        return members.size() + 2;
    }

    public boolean isPopulated() {
        // True once at least one member is present; the header and footer alone make 2.
        return getItemCount() != 2;
    }

    public ArrayList<RollcallMember> getMembers() {
        return members;
    }

    public interface Interactor {
        boolean canLoadMore();
        boolean isOnline();
        void requestNextPage();
        void startUserActivity(User user);
        void inviteToRollcall();
    }
}
