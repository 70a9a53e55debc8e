/*
 * Shows a list of venue reviews as a single RecyclerView row: one holder is created and, on bind,
 * filled with a child view for each review that has a comment. The venue name, rating and plain
 * comment text come from each review, and the list given to the constructor is read again at each
 * bind.
 */
package norrerel.carnival.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.VenueReview;
import norrerel.carnival.databinding.VenueReviewItemLayoutBinding;
import norrerel.carnival.ui.adapter.viewholder.FullReviewChildFragmentViewHolder;

public class VenueReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VenueReview> reviews;

    public VenueReviewsAdapter(List<VenueReview> reviews) {
        this.reviews = reviews;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_review_child_fragment_layout, parent, false);
        return new FullReviewChildFragmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FullReviewChildFragmentViewHolder childFragmentViewHolder = (FullReviewChildFragmentViewHolder) holder;
        bindVenueReviews(LayoutInflater.from(childFragmentViewHolder.binding.childFragmentLinearLayout.getContext()), childFragmentViewHolder);
    }

    @Override
    public int getItemCount() {
        // Exactly one row, because every review is stacked inside the one linear layout rather
        // than becoming its own item.
        return 1;
    }

    private void bindVenueReviews(LayoutInflater inflater, FullReviewChildFragmentViewHolder holder) {
        // Clearing first keeps a rebind from appending a second copy of every review.
        holder.binding.childFragmentLinearLayout.removeAllViews();
        if (reviews != null && !reviews.isEmpty()) {
            for (VenueReview venueReview : reviews) {
                // Reviews with a null or empty comment are skipped entirely, so their name and
                // rating are not shown either.
                if (!TextUtils.isEmpty(venueReview.getComment())) {
                    VenueReviewItemLayoutBinding binding = VenueReviewItemLayoutBinding.inflate(inflater, holder.binding.childFragmentLinearLayout, false);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // These margins are in pixels, 16 above and below each review.
                    params.setMargins(0, 16, 0, 16);
                    binding.getRoot().setLayoutParams(params);

                    TextView venueName = binding.venueName;
                    RatingBar ratingBar = binding.ratingBar;
                    TextView venueReviewText = binding.venueReviewText;

                    venueName.setText(venueReview.getVenueName());
                    // The rating is truncated to a whole number, so 4.7 shows as 4 on the bar.
                    ratingBar.setRating(venueReview.getRating().intValue());
                    venueReviewText.setText(venueReview.getCommentPlain());

                    holder.binding.childFragmentLinearLayout.addView(binding.getRoot());
                }
            }
        }
    }
}
