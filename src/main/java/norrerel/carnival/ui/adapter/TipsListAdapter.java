/*
 * Shows a paged list of ship tips followed by a loading footer, and asks the owning activity's
 * presenter for the next page as the user nears the end. New pages arrive through addTips, which
 * appends to the shared list and announces the inserted range, or redraws the whole list on the
 * first page. Each tip row shows the message and the author's name and photo, and tapping the name
 * or the photo opens the author's profile. Stable ids come from each tip's id, with the footer
 * fixed at -1.
 */
package norrerel.carnival.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.TipsListItemBinding;
import norrerel.carnival.model.database.Tip;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.ui.view.ShipTipsActivity;
import norrerel.carnival.utils.glide.GlideUtil;

public class TipsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the caller's list, getTips and this adapter all share one instance.
     */
    private final ArrayList<Tip> tips;

    private static final int TIP_VIEW_TYPE = 0;
    private static final int LOADING_FOOTER_VIEW_TYPE = 1;

    /**
     * Set while addTips runs and cleared at its end; the footer bind hides its progress bar while
     * it is set.
     */
    private boolean isAdding;

    public TipsListAdapter(ShipTipsActivity tipsActivity, ArrayList<Tip> tips) {
        this.tipsActivity = tipsActivity;
        this.tips = tips;

        setHasStableIds(true);
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {
        TipsListItemBinding binding;

        public TipViewHolder(View v) {
            super(v);

            binding = TipsListItemBinding.bind(v);
        }

        public static String getTipUsernameText(String postUsername) {
            // Joins the localized submitted-by label and the username with one space.
            return NorreRelApp.getAppContext().getString(R.string.submitted_by) + " " + postUsername;
        }
    }

    public void addTips(List<Tip> tips) {
        isAdding = true;
        // Flags the footer at its position before the insert, while isAdding is set.
        notifyItemChanged(getItemCount() - 1);

        int oldSize = this.tips.size();
        this.tips.addAll(tips);

        // On the first page there are no tip rows to shift, so everything is redrawn. Later pages
        // insert at the old size: with 20 tips and 10 new ones, positions 20 to 29 are inserted
        // and the footer moves from 20 to 30.
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, tips.size());
        }

        isAdding = false;
        // The footer has moved to the new last position, so it is flagged again there with
        // isAdding cleared.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * The owning activity supplies the presenter used for paging and the context used to start the
     * profile activity.
     */
    private final ShipTipsActivity tipsActivity;

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TIP_VIEW_TYPE) {
            // inflate the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_list_item, parent, false);
            return new TipViewHolder(v);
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
        if (getItemViewType(position) == TIP_VIEW_TYPE) {
            Tip tip = tips.get(position);

            TipViewHolder tipsViewHolder = (TipViewHolder) holder;

            tipsViewHolder.binding.tipMessage.setText(tip.getTipMessage());

            tipsViewHolder.binding.tipUsername.setText(TipViewHolder.getTipUsernameText(tip.getUser().getUsername()));
            // Both click listeners capture this tip, and they are set again on every bind, so a
            // recycled holder opens the profile of the user it currently shows.
            GlideUtil.loadUserPhoto(tip.getUser().getUserPhotoURL(), tipsViewHolder.binding.tipUserPhoto);

            tipsViewHolder.binding.tipUsername.setOnClickListener((v) -> {
                Intent profileIntent = ProfileActivity.getActivityStartIntent(tipsActivity, tip.getUser());

                tipsActivity.startActivity(profileIntent);
            });

            tipsViewHolder.binding.tipUserPhoto.setOnClickListener((v) -> {
                Intent profileIntent = ProfileActivity.getActivityStartIntent(tipsActivity, tip.getUser());

                tipsActivity.startActivity(profileIntent);
            });
        } else {
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;

            // The spinner shows only when more pages exist, at least one tip is loaded and no
            // append is in progress.
            if (tipsActivity.getPresenter().canLoadMore() && tips.size() != 0 && !isAdding) {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
            }
        }

        // Any bind in the last five positions requests a page. With 20 tips the count is 21, so
        // binding any position from 16 to 20 calls requestNextPage while canLoadMore is true.
        int loadMoreItemPosition = getItemCount() - 5;
        if (tipsActivity.getPresenter().canLoadMore() && holder.getAdapterPosition() >= loadMoreItemPosition) {
            tipsActivity.getPresenter().requestNextPage();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == (getItemCount() - 1)) {
            return LOADING_FOOTER_VIEW_TYPE;
        } else {
            return TIP_VIEW_TYPE;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return tips.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TIP_VIEW_TYPE) {
            // Tip ids are the stable ids, and the footer gets -1.
            return tips.get(position).getId();
        }

        return -1L;
    }

    public ArrayList<Tip> getTips() {
        return tips;
    }
}
