/*
 * Pages cabin reviews into a list that always ends with a loading-footer row. Binding any row
 * within five positions of the end asks the Interactor for the next page whenever canLoadMore
 * returns true. addReviews appends a page and notifies the footer both before and after the
 * insert. The footer's progress bar is shown only when more can load, at least one review exists,
 * and no append is in progress. Stable ids come from each review's id, with NO_ID for the footer.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReviewViewHolder;

public class CabinReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Interactor {
        void startUserProfileActivity(User user);
        void requestNextPage();
        boolean canLoadMore();
    }

    private static final int REVIEW_VIEW_TYPE = 1;
    private static final int LOADING_FOOTER_VIEW_TYPE = 0;

    private final Interactor interactor;
    private ArrayList<CabinReview> reviews;
    private boolean isAdding;

    public CabinReviewListAdapter(Interactor interactor, ArrayList<CabinReview> cabinReviews) {
        this.interactor = interactor;
        reviews = cabinReviews;
        // Stable ids make RecyclerView use getItemId, so every review id must be unique within the
        // list.
        setHasStableIds(true);
    }

    public void addReviews(ArrayList<CabinReview> cabinReviews) {
        // The footer is notified once while isAdding is true and again after it is cleared, and
        // onBindViewHolder reads the flag when deciding the progress bar's visibility.
        isAdding = true;
        notifyItemChanged(getItemCount() - 1);
        int count = reviews.size();
        reviews.addAll(cabinReviews);
        // When the list was empty, a full refresh is used; otherwise only the new range is
        // inserted. For example, 10 existing reviews plus 10 new ones notifies an insert at 10 of
        // size 10, and the footer moves from position 10 to 20.
        if (count == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(count, cabinReviews.size());
        }
        isAdding = false;
        // getItemCount now includes the new page, so this targets the footer at its new position.
        notifyItemChanged(getItemCount() - 1);
    }

    public void resetReviews(ArrayList<CabinReview> cabinReviews) {
        // The list reference is replaced rather than copied, so later changes to the passed list
        // show up here.
        reviews = cabinReviews;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == REVIEW_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_short, parent, false);
            ReviewViewHolder reviewViewHolder = new ReviewViewHolder(view);
            // One listener is shared by the username and the photo, so both open the same user's
            // profile.
            View.OnClickListener onClickListener = v -> {
                int adapterPosition = reviewViewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    interactor.startUserProfileActivity(reviews.get(adapterPosition).getUser());
                }
            };
            reviewViewHolder.username.setOnClickListener(onClickListener);
            reviewViewHolder.userPhoto.setOnClickListener(onClickListener);
            return reviewViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
            return new LoadingFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == REVIEW_VIEW_TYPE) {
            ((ReviewViewHolder)holder).bindCabinReview(reviews.get(position));
        } else {
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
            // isAdapterPopulated keeps the spinner hidden when there are no reviews, since only
            // the footer row exists then.
            if (interactor.canLoadMore() && isAdapterPopulated() && !isAdding) {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
            }
        }

        int prefetchSize = 5;
        // With 10 reviews, getItemCount is 11 and the threshold is 6, so binding any of positions
        // 6 to 10 requests the next page; with no reviews the threshold is -4, so binding the
        // footer alone triggers a request.
        int prefetchThreshold = getItemCount() - prefetchSize;
        if (interactor.canLoadMore() && holder.getAdapterPosition() >= prefetchThreshold) {
            interactor.requestNextPage();
        }
    }

    public boolean isAdapterPopulated() {
        // The footer always counts as one row, so a result above 1 means at least one review is
        // present.
        return getItemCount() > 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with no reviews position 0 is the footer.
        return position == getItemCount() - 1 ? LOADING_FOOTER_VIEW_TYPE : REVIEW_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return reviews.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == REVIEW_VIEW_TYPE) {
            return reviews.get(position).getId();
        } else {
            // The footer has no stable id, because it is not backed by a review.
            return RecyclerView.NO_ID;
        }
    }

    public ArrayList<CabinReview> getReviews() {
        // Returns the live list, so changes made through it bypass this adapter's notify calls.
        return reviews;
    }
}
