/*
 * Binds reviews and a trailing loading footer from the parent review list adapter, showing each
 * review with the true flag. It also asks the interactor for the next page as the user scrolls
 * near the end of the list.
 */
package norrerel.carnival.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.model.base.Review;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReviewViewHolder;

public class UserReviewListAdapter extends ReviewListAdapter {

    public UserReviewListAdapter(Interactor interactor, ArrayList<Review> reviews) {
        super(interactor, reviews);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == REVIEW_VIEW_TYPE) {
            ((ReviewViewHolder) holder).bind(getReviews().get(position), true);
        } else {
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;

            // The spinner shows only while more pages exist and at least the first page has
            // already arrived.
            if (getInteractor().canLoadMore() && isPopulated()) {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
            }
        }

        // With 20 items the threshold is 15, so binding positions 15 to 19 triggers a request
        // whenever the interactor still reports more to load.
        final int THRESHOLD_POSITION = getItemCount() - 5;
        if (getInteractor().canLoadMore() && holder.getAdapterPosition() >= THRESHOLD_POSITION)
            getInteractor().requestNextPage();
    }
}
