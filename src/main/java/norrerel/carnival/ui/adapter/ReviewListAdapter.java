/*
 * Shows a mutable list of reviews in a RecyclerView, followed by one loading-footer row, and
 * passes most taps on a review row to an Interactor supplied by the host. Listeners are attached
 * once per holder in onCreateViewHolder and look up the row only when an event fires, so they read
 * the current list. Binding near the end of the list asks the interactor for another page. The
 * host feeds results back through addReviews, resetReviews or the position-based edit methods,
 * each of which notifies the RecyclerView. Likes and subscription toggles change the Review and
 * redraw the row before the interactor is told.
 */
package norrerel.carnival.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReviewViewHolder;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.TwitterUtils;

public class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Review rows use this type; the single footer at the last adapter position uses
     * LOADING_FOOTER_VIEW_TYPE.
     */
    static final int REVIEW_VIEW_TYPE = 0;
    static final int LOADING_FOOTER_VIEW_TYPE = 1;

    private final Interactor interactor;
    /**
     * Not final because resetReviews swaps it; the adapter keeps the caller's list reference
     * rather than its own copy.
     */
    private ArrayList<Review> reviews;

    public ReviewListAdapter(Interactor interactor, ArrayList<Review> reviews) {
        this.interactor = interactor;
        this.reviews = reviews;
    }

    /**
     * A full refresh also rebinds the footer, so its spinner visibility is recomputed against the
     * new size.
     */
    public void addReviews(List<Review> reviews) {
        this.reviews.addAll(reviews);

        notifyDataSetChanged();
    }

    public void resetReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;

        notifyDataSetChanged();
    }

    /**
     * Review indexes equal adapter positions because the footer comes after every review, so
     * position may range from 0 to the current review count.
     */
    public void addReview(int position, Review review) {
        this.reviews.add(position, review);

        notifyItemInserted(position);
    }

    public void replaceReview(int position, Review review) {
        this.reviews.set(position, review);

        notifyItemChanged(position);
    }

    /**
     * Calling addReview with the returned review at the same position puts the list back in its
     * earlier order.
     */
    public Review removeReview(int position) {
        Review toReturn = this.reviews.remove(position);

        notifyItemRemoved(position);

        return toReturn;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case REVIEW_VIEW_TYPE: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.review_item_short, parent, false);

                final ReviewViewHolder viewHolder = new ReviewViewHolder(view);

                // The username and the photo share one listener so both open the same profile.
                View.OnClickListener profileClickListener = v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        interactor.startProfileActivity(reviews.get(position).getUser());
                    }
                };

                viewHolder.username.setOnClickListener(profileClickListener);
                viewHolder.userPhoto.setOnClickListener(profileClickListener);

                // A ShipReview opens the full review screen and any other review opens the reply
                // screen; a row tap passes focused as false, while the reply button below passes
                // true.
                viewHolder.itemView.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        if (reviews.get(position) instanceof ShipReview) {
                            interactor.startFullReviewActivity(position, reviews.get(position), false);
                        } else {
                            interactor.startReviewReplyActivity(position, reviews.get(position), false);
                        }
                    }
                });

                viewHolder.sourceText.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        interactor.startSourceDetailActivity(reviews.get(position));
                    }
                });

                viewHolder.replyButton.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        if (reviews.get(position) instanceof ShipReview) {
                            interactor.startFullReviewActivity(position, reviews.get(position), true);
                        } else {
                            interactor.startReviewReplyActivity(position, reviews.get(position), true);
                        }
                    }
                });

                // The model is updated and the row redrawn before the interactor sends the change.
                // When the row has no position or the user may not act, the toggle is flipped back
                // so the button does not show a state the model lacks.
                viewHolder.likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
                        if (isChecked) {
                            Review review = reviews.get(position);
                            review.like();

                            notifyItemChanged(position);
                            interactor.likeReview(position, review);
                        } else {
                            Review review = reviews.get(position);
                            review.unlike();

                            notifyItemChanged(position);
                            interactor.unlikeReview(position, review);
                        }
                    } else {
                        buttonView.setChecked(!isChecked);
                    }
                });

                viewHolder.moreButton.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        Review review = reviews.get(position);
                        PopupMenu popupMenu = new PopupMenu(interactor.requireActivity(), v);
                        popupMenu.inflate(R.menu.more_menu);

                        // Exactly one of the two notification items is visible, chosen by the
                        // review's current subscription state.
                        if (review.hasSubscribed()) {
                            popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                        } else {
                            popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(true);
                        }

                        // Flag and block items are hidden on the current user's own reviews by
                        // comparing the author id with the signed-in user id.
                        if (review.getUser().getId().longValue() == User.CurrentUser.getUserId()) {
                            popupMenu.getMenu().findItem(R.id.flag).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.block_user).setVisible(false);
                        } else {
                            popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                            popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);
                        }

                        // The position and review were captured when the menu opened and are not
                        // re-read when an item is chosen. Every handled item returns true even
                        // when canPerformUserAction refuses it, so the click is consumed either
                        // way.
                        popupMenu.setOnMenuItemClickListener(item -> {
                            switch (item.getItemId()) {
                                case R.id.flag_and_block_user:
                                    if (interactor.canPerformUserAction()) {
                                        interactor.flagAndBlock(position);
                                    }
                                    return true;
                                case R.id.flag:
                                    if (interactor.canPerformUserAction()) {
                                        interactor.flagReview(position);
                                    }
                                    return true;
                                case R.id.block_user:
                                    if (interactor.canPerformUserAction()) {
                                        interactor.blockUser(position, review);
                                    }
                                    return true;
                                case R.id.turn_notifications_off:
                                    if (interactor.canPerformUserAction()) {
                                        // Same order as likes: update the model and redraw the
                                        // row, then ask the interactor to persist the change.
                                        review.setHasSubscribed(false);

                                        notifyItemChanged(position);
                                        interactor.deleteSubscription(position, review);
                                    }
                                    return true;
                                case R.id.turn_notifications_on:
                                    if (interactor.canPerformUserAction()) {
                                        review.setHasSubscribed(true);

                                        notifyItemChanged(position);
                                        interactor.addSubscription(position, review);
                                    }
                                    return true;
                                default:
                                    return false;
                            }
                        });

                        popupMenu.show();
                    }
                });

                // Only the interactor is asked here; the row leaves the list only when the host
                // calls removeReview.
                viewHolder.deleteButton.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION && interactor.canPerformUserAction()) {
                        interactor.deleteReview(position);
                    }
                });

                viewHolder.shareButton.setOnClickListener(v -> {
                    int position = viewHolder.getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        // The interactor's activity anchors the popup and is also the context
                        // passed to each share helper.
                        PopupMenu popupMenu = new PopupMenu(interactor.requireActivity(), v);
                        popupMenu.inflate(R.menu.share);

                        popupMenu.setOnMenuItemClickListener(item -> {
                            switch (item.getItemId()) {
                                case R.id.share_facebook:
                                    FacebookUtils.shareReview(interactor.requireActivity(), reviews.get(position));
                                    return true;
                                case R.id.share_twitter:
                                    TwitterUtils.shareReview(interactor.requireActivity(),
                                            reviews.get(position).getReviewTitle(),
                                            reviews.get(position).getContentUrl());
                                    return true;
                                case R.id.share_email:
                                    EmailUtil.shareReview(interactor.requireActivity(), reviews.get(position));
                                    return true;
                                case R.id.share_other:
                                    ShareUtils.shareReview(interactor.requireActivity(), reviews.get(position));
                                    return true;
                                default:
                                    return false;
                            }
                        });

                        popupMenu.show();
                    }
                });

                return viewHolder;
            }

            // Any unrecognised view type falls through to the footer layout.
            case LOADING_FOOTER_VIEW_TYPE:
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);

                return new LoadingFooterViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A review holder never sits at the footer position, so reviews.get is always in range
        // here.
        if (holder.getItemViewType() == REVIEW_VIEW_TYPE) {
            ((ReviewViewHolder) holder).bind(reviews.get(position));
        } else {
            LoadingFooterViewHolder footer = (LoadingFooterViewHolder) holder;

            // The spinner shows only while more pages exist and at least one review is present, so
            // an empty list shows no spinner.
            if (interactor.canLoadMore() && isPopulated()) {
                footer.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            } else {
                footer.binding.basicFooterProgressBar.setVisibility(View.GONE);
            }
        }

        // Request the next page once binding gets within 5 items of the end
        int threshold = getItemCount() - 5;

        // With 20 reviews the item count is 21 and the threshold is 16, so binding positions 16 to
        // 20 each call requestNextPage. Several binds can fire for one page; canLoadMore is the
        // only guard here.
        if (interactor.canLoadMore() && holder.getAdapterPosition() >= threshold) {
            interactor.requestNextPage();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1, so position 0 is the footer.
        if (position == getItemCount() - 1) {
            return LOADING_FOOTER_VIEW_TYPE;
        } else {
            return REVIEW_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, which is always present.
        return reviews.size() + 1;
    }

    public boolean isPopulated() {
        return reviews.size() > 0;
    }

    /**
     * This is the live list; changing it directly without a notify call leaves the view stale.
     */
    public ArrayList<Review> getReviews() {
        return reviews;
    }

    /**
     * Clears in place, so the list the caller passed in is emptied too.
     */
    public void clearReviews() {
        reviews.clear();

        notifyDataSetChanged();
    }

    public Interactor getInteractor() {
        return interactor;
    }

    /**
     * Contract the host implements. canPerformUserAction gates likes, menu actions and delete, and
     * canLoadMore controls both the footer spinner and page requests.
     */
    public interface Interactor {
        void likeReview(int position, Review review);
        void unlikeReview(int position, Review review);
        void addSubscription(int position, Review review);
        void deleteSubscription(int position, Review review);
        void startReviewReplyActivity(int position, Review review, boolean focused);
        void startFullReviewActivity(int position, Review review, boolean focused);
        void startSourceDetailActivity(Review review);
        void startProfileActivity(User user);
        void flagAndBlock(int position);
        void flagReview(int position);
        void blockUser(int position, Review review);
        void deleteReview(int position);
        boolean canLoadMore();
        boolean canPerformUserAction();
        void requestNextPage();
        Activity requireActivity();
    }
}
