/*
 * Shows one review followed by its replies in a single RecyclerView. Adapter position 0 is the
 * review, position 1 is a load-previous row, and each position from 2 up is the reply at list
 * index position - 2. Earlier pages are inserted at the front of the reply list. A new reply is
 * appended at the end as a temporary comment and handed to the Interactor to post, and
 * replaceReplyAtPosition and onPostReplyError let the caller swap in another comment or mark it
 * failed. Clicks on the views are forwarded to the Interactor, several of them only after
 * canPerformUserAction allows it, and adding or removing a single reply also adjusts the review's
 * reply count and rebinds row 0.
 */
package norrerel.carnival.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.utils.ViewHolders;
import norrerel.carnival.ui.adapter.viewholder.LoadPreviousViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ReviewViewHolder;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.TwitterUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class ReviewReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the row at position 1; its value 2 is also passed in addReplies as the adapter
     * position of the first reply row.
     */
    private static final int LOAD_PREVIOUS_VIEW_TYPE_ID = 2;
    private static final int REVIEW_VIEW_TYPE = 0;
    private static final int REPLY_COMMENT_VIEW_TYPE = 1;
    /**
     * Ids that mark a reply as still posting (-1) or failed to post (-2); onBindViewHolder checks
     * the id to pick the greyed-out look and whether the retry button shows.
     */
    private static final long TEMP_COMMENT_ID = -1;
    private static final long POST_ERROR_COMMENT_ID = -2;

    private final Interactor interactor;
    /**
     * Replies in display order; index i is shown at adapter position i + 2.
     */
    private final ArrayList<ChatComment> replies;
    /**
     * Not final: replaceReview swaps it, and the click listeners read this field when clicked, so
     * they act on the current review rather than the one present when the holder was created.
     */
    private Review review;

    public ReviewReplyAdapter(Interactor interactor, Review review) {
        this.interactor = interactor;
        this.review = review;
        replies = new ArrayList<>();
    }

    public void replaceReview(Review review) {
        this.review = review;
        // The review is always row 0.
        notifyItemChanged(0);
    }

    public void addReplies(List<ChatComment> newReplies) {
        // Earlier pages go before the existing replies, so the new rows take positions 2 to 2 + n
        // - 1 and the old ones shift down by n; with 5 replies shown and 10 added, the old first
        // reply moves from position 2 to 12.
        replies.addAll(0, newReplies);
        notifyItemRangeInserted(LOAD_PREVIOUS_VIEW_TYPE_ID, newReplies.size());
        // Rebinds the load-previous row so it reflects the interactor's loading state after the
        // page has arrived.
        notifyItemChanged(1);
    }

    /**
     * Position is an adapter position, so it must be at least 2; the reply goes to list index
     * position - 2 and row 0 is rebound because the review's reply count went up.
     */
    public void addReply(int position, ChatComment reply) {
        replies.add(position - 2, reply);
        review.addReplyCount();
        notifyItemInserted(position);
        notifyItemChanged(0);
    }

    /**
     * Counterpart of addReply: it decrements the reply count, rebinds row 0 and returns the
     * removed comment so a caller such as the retry button can reuse its text.
     */
    public ChatComment removeReply(int position) {
        ChatComment removed = replies.remove(position - 2);
        review.subtractReplyCount();
        notifyItemRemoved(position);
        notifyItemChanged(0);
        return removed;
    }

    /**
     * Swaps the reply in place without touching the reply count, so the row keeps its position.
     */
    public void replaceReplyAtPosition(int originalPosition, ChatComment editedComment) {
        replies.set(originalPosition - 2, editedComment);
        notifyItemChanged(originalPosition);
    }

    /**
     * Posts the reply through the interactor once its temp reply is in place, so the answer always
     * finds it there.
     */
    public void addTempReply(String text) {

        // The current user is loaded on the io scheduler, and the list is changed only on the main
        // thread. A load error is swallowed: no reply is added.
        User.CurrentUser.get()
                .map(currentUser -> new ChatComment.Builder()
                        .id(TEMP_COMMENT_ID)
                        .user(currentUser)
                        .createdDateEpochSeconds(Instant.now().getEpochSecond())
                        .text(text)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tempComment -> {
                    // Appended at the end, so after the add it sits at adapter position
                    // replies.size() + 1; with 3 earlier replies the temp reply lands at index 3
                    // and position 5.
                    replies.add(tempComment);
                    review.addReplyCount();
                    // Rebinds every row, including row 0 whose reply count just changed.
                    notifyDataSetChanged();
                    interactor.postReply(tempComment, text);
                }, error -> {});
    }

    /**
     * Giving the reply the error id makes the rebind grey it out and show the retry button.
     */
    public void onPostReplyError(int position) {
        replies.get(position - 2).setId(POST_ERROR_COMMENT_ID);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here rather than in onBindViewHolder, so reply
        // listeners look up the holder's current adapter position when clicked instead of
        // capturing one.
        if (viewType == REVIEW_VIEW_TYPE) {
            // Review view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item_short, parent, false);
            ReviewViewHolder viewHolder = new ReviewViewHolder(view);

            View.OnClickListener openProfileListener = (v) -> interactor.startProfileActivity(review.getUser());

            viewHolder.username.setOnClickListener(openProfileListener);
            viewHolder.userPhoto.setOnClickListener(openProfileListener);

            // Like / unlike review listener; reverts the check state when no user action is allowed
            viewHolder.likeButton.setOnCheckedChangeListener((v, isChecked) -> {
                if (interactor.canPerformUserAction()) {
                    if (isChecked) {
                        review.like();
                        // The review is updated and row 0 rebound before the interactor call, so
                        // the new like state shows at once.
                        notifyItemChanged(0);
                        interactor.likeReview(review);
                    } else {
                        review.unlike();
                        notifyItemChanged(0);
                        interactor.unlikeReview(review);
                    }
                } else {
                    v.setChecked(!isChecked);
                }
            });

            viewHolder.replyButton.setOnClickListener((v) -> interactor.startReply());

            // More Button Click Listener
            viewHolder.moreButton.setOnClickListener(v -> {

                // Skip when the holder is no longer bound to a position
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {return;}

                // The popup is anchored to the tapped button and built on the interactor's
                // activity.
                PopupMenu popup = new PopupMenu(interactor.requireActivity(), v);
                popup.inflate(R.menu.more_menu);

                // Check if already subscribed
                if (review.hasSubscribed()) {
                    // Only the notification item that changes the current subscription state is
                    // shown.
                    popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(true);
                    popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
                } else {
                    popup.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
                    popup.getMenu().findItem(R.id.turn_notifications_on).setVisible(true);
                }

                // When the review's author id equals the current user's id, the three flag and
                // block items are hidden; otherwise all three are shown.
                if (review.getUser().getId() == User.CurrentUser.getUserId()) {
                    popup.getMenu().findItem(R.id.flag).setVisible(false);
                    popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(false);
                    popup.getMenu().findItem(R.id.block_user).setVisible(false);
                } else {
                    popup.getMenu().findItem(R.id.flag).setVisible(true);
                    popup.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                    popup.getMenu().findItem(R.id.block_user).setVisible(true);
                }

                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.turn_notifications_on:
                            // The flag is set locally and row 0 rebound before the interactor is
                            // told, so the menu shows the new state the next time it opens.
                            review.setHasSubscribed(true);
                            notifyItemChanged(0);
                            interactor.addSubscription(review);
                            return true;
                        case R.id.turn_notifications_off:
                            review.setHasSubscribed(false);
                            notifyItemChanged(0);
                            interactor.deleteSubscription(review);
                            return true;
                        case R.id.flag:
                            // Flagging the review goes straight to the dialog, while blocking
                            // below first checks canPerformUserAction.
                            interactor.showFlagReviewConfirmDialog();
                            return true;
                        case R.id.block_user:
                            if (interactor.canPerformUserAction()) {
                                interactor.showBlockUserConfirmDialog();
                            }
                            return true;
                        case R.id.flag_and_block_user:
                            if (interactor.canPerformUserAction()) {
                                interactor.showFlagAndBlockConfirmDialog();
                            }
                            return true;
                        // Unhandled items return false so the popup's default handling applies.
                        default:
                            return false;
                    }
                });

                popup.show();
            });

            // Delete button click listener
            viewHolder.deleteButton.setOnClickListener(v -> {
                if (interactor.canPerformUserAction()) {
                    interactor.showDeleteReviewConfirmDialog();
                }
            });

            // share button click listener
            viewHolder.shareButton.setOnClickListener(v -> {

                // Skip when the holder is no longer bound to a position
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {return;}

                PopupMenu popup = new PopupMenu(interactor.requireActivity(), v);
                popup.inflate(R.menu.share);

                // Each target gets the interactor's activity; the Twitter share gets only the
                // title and content URL, the others the whole review.
                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.share_facebook:
                            FacebookUtils.shareReview(interactor.requireActivity(), review);
                            return true;
                        case R.id.share_twitter:
                            TwitterUtils.shareReview(interactor.requireActivity(), review.getReviewTitle(), review.getContentUrl());
                            return true;
                        case R.id.share_email:
                            EmailUtil.shareReview(interactor.requireActivity(), review);
                            return true;
                        case R.id.share_other:
                            ShareUtils.shareReview(interactor.requireActivity(), review);
                            return true;
                    }
                    return false;
                });
                popup.show();
            });
            return viewHolder;
        } else if (viewType == REPLY_COMMENT_VIEW_TYPE) {
            // reply view holder
            ViewHolders.ReplyViewHolder viewHolder = new ViewHolders.ReplyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_comment_reply_item, parent, false));

            // The comment is looked up when clicked from the holder's current position, since
            // positions shift as replies are added or removed; NO_POSITION means the holder is no
            // longer tied to a row.
            View.OnClickListener openProfileListener = (v) -> {
                int position = viewHolder.getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    interactor.startProfileActivity(replies.get(position - 2).getUser());
                }
            };

            viewHolder.binding.username.setOnClickListener(openProfileListener);
            viewHolder.binding.userPhoto.setOnClickListener(openProfileListener);

            // like button click listener
            viewHolder.binding.replyLike.setOnCheckedChangeListener((v, isChecked) -> {

                int position = viewHolder.getAdapterPosition();
                // The like state is reverted when the holder has no position or the user may not
                // act.
                if (position != RecyclerView.NO_POSITION
                        && interactor.canPerformUserAction()) {

                    if (isChecked) {
                        ChatComment comment = replies.get(position - 2);
                        comment.like();
                        // The comment is changed and its row rebound before the interactor is
                        // called.
                        notifyItemChanged(position);
                        interactor.likeReply(position, comment);
                    } else {
                        ChatComment comment = replies.get(position - 2);
                        comment.unlike();
                        notifyItemChanged(position);
                        interactor.unlikeReply(position, comment);
                    }
                } else {
                    v.setChecked(!isChecked);
                }
            });

            // Report Reply Button Click Listener
            viewHolder.binding.replyFlag.setOnClickListener(v -> {

                // Skip when the holder is no longer bound to a position
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || !interactor.canPerformUserAction()) {return;}

                interactor.showFlagReplyConfirmDialog(position);
            });

            // Delete reply Click Listener
            viewHolder.binding.replyDelete.setOnClickListener(v -> {

                // Skip when the holder is no longer bound to a position
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || !interactor.canPerformUserAction()) {return;}

                interactor.showDeleteReplyConfirmDialog(position);
            });

            // Retry posting reply Click Listener
            viewHolder.binding.errorButton.setOnClickListener(v -> {

                // Skip when the holder is no longer bound to a position
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || !interactor.canPerformUserAction()) {return;}

                // The failed reply is removed and its text posted again through addTempReply. The
                // retried reply goes to the end of the list, not back to its old place.
                ChatComment removed = removeReply(position);
                addTempReply(removed.getText());
                // After the removal the reply that was below the failed one now sits at this
                // position and is rebound if it exists; with replies at positions 2 to 4 and
                // position 3 failing, the count drops to 4 and the reply formerly at 4 is rebound
                // at 3.
                if (position < getItemCount()) {
                    notifyItemChanged(position);
                }
            });

            return viewHolder;
        } else {
            // load previous view holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_load_previous_item, parent, false);
            LoadPreviousViewHolder viewHolder = new LoadPreviousViewHolder(view);

            viewHolder.itemView.setOnClickListener((v) -> {
                // Nothing happens when the interactor reports no more pages; otherwise row 1 is
                // rebound right after the request so it shows the interactor's new state.
                if (interactor.canLoadMore()) {
                    interactor.requestNextPage();
                    notifyItemChanged(1);
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type is taken from the holder.
        if (holder.getItemViewType() == REVIEW_VIEW_TYPE) {
                ReviewViewHolder reviewViewHolder = ((ReviewViewHolder) holder);

            // The review can either be a BasicReview or a ShipReview,
            // both of which have different data points, so we
            // need to use different bind logic
            if (review.getSource() == ReviewService.Source.SHIP) {
                // The cast relies on a review with the SHIP source being a ShipReview instance.
                reviewViewHolder.bindShipReview((ShipReview) review);
            } else {
                reviewViewHolder.bind(review);
            }

        } else if (holder.getItemViewType() == REPLY_COMMENT_VIEW_TYPE) {
            // Reply rows start at position 2, so the list index is position - 2.
            ChatComment comment = replies.get(position - 2);
            User user = comment.getUser();
            // Creation time is kept in epoch seconds and is shown only for posted replies, as
            // relative text in the device's default zone.
            Instant instant = Instant.ofEpochSecond(comment.getCreatedDateEpochSeconds());
            ViewHolders.ReplyViewHolder replyViewHolder = (ViewHolders.ReplyViewHolder) holder;

            replyViewHolder.binding.username.setText(user.getUsername());
            GlideUtil.loadUserPhoto(user.getUserPhotoURL(), replyViewHolder.binding.userPhoto);
            replyViewHolder.binding.replyText.setText(comment.getText());

            // A zero count hides the label rather than showing 0.
            if (comment.getLikeCount() == 0) {
                replyViewHolder.binding.replyLikeCount.setVisibility(View.GONE);
            } else {
                replyViewHolder.binding.replyLikeCount.setText(String.format("%d", comment.getLikeCount()));
                replyViewHolder.binding.replyLikeCount.setVisibility(View.VISIBLE);
            }

            replyViewHolder.binding.replyLike.setCheckedSilently(comment.hasLiked());

            // The current user's own replies show delete and hide flag; everyone else's show flag
            // and hide delete.
            if (comment.getUser().getId() == User.CurrentUser.getUserId()) {
                replyViewHolder.binding.replyDelete.setVisibility(View.VISIBLE);
                replyViewHolder.binding.replyFlag.setVisibility(View.GONE);
            } else {
                replyViewHolder.binding.replyDelete.setVisibility(View.GONE);
                replyViewHolder.binding.replyFlag.setVisibility(View.VISIBLE);
            }

            // Every branch sets the same text color, time text, like and delete state, alpha and
            // retry visibility, because holders are recycled and a look left from a temp or failed
            // reply would otherwise carry over to a posted one.
            if (comment.getId() == TEMP_COMMENT_ID) {
                // disabled view for temp comments
                replyViewHolder.binding.replyText.setTextColor(ContextCompat.getColor(interactor.requireActivity(), R.color.gray_text));
                replyViewHolder.binding.replyTime.setText(R.string.posting_comment);
                // Like and delete stay disabled at half alpha until the reply has been posted.
                replyViewHolder.binding.replyLike.setEnabled(false);
                replyViewHolder.binding.replyLike.setAlpha(0.5f);
                replyViewHolder.binding.replyDelete.setEnabled(false);
                replyViewHolder.binding.replyDelete.setAlpha(0.5f);
                replyViewHolder.binding.errorButton.setVisibility(View.GONE);
            } else if (comment.getId() == POST_ERROR_COMMENT_ID) {
                // disabled view for failure to post comments
                replyViewHolder.binding.replyText.setTextColor(ContextCompat.getColor(interactor.requireActivity(), R.color.gray_text));
                replyViewHolder.binding.replyTime.setText(R.string.failed_to_post);
                replyViewHolder.binding.replyLike.setEnabled(false);
                replyViewHolder.binding.replyLike.setAlpha(0.5f);
                replyViewHolder.binding.replyDelete.setEnabled(false);
                replyViewHolder.binding.replyDelete.setAlpha(0.5f);
                replyViewHolder.binding.errorButton.setVisibility(View.VISIBLE);
            } else {
                // normal view for comments already posted to backend
                replyViewHolder.binding.replyText.setTextColor(ContextCompat.getColor(interactor.requireActivity(), R.color.default_text));
                replyViewHolder.binding.replyTime.setText(ThreeTenUtils.getDateDifferenceText(instant.atZone(ZoneId.systemDefault())));
                replyViewHolder.binding.replyLike.setEnabled(true);
                replyViewHolder.binding.replyLike.setAlpha(1f);
                replyViewHolder.binding.replyDelete.setEnabled(true);
                replyViewHolder.binding.replyDelete.setAlpha(1f);
                replyViewHolder.binding.errorButton.setVisibility(View.GONE);
            }

        } else if (holder.getItemViewType() == LOAD_PREVIOUS_VIEW_TYPE_ID) {
            LoadPreviousViewHolder loadPreviousViewHolder = (LoadPreviousViewHolder) holder;

            // Loading shows the progress bar; otherwise being offline shows the no-internet text;
            // otherwise more pages give the load-previous text; when nothing is loading and no
            // pages remain the row is hidden. For example canLoadMore true, isLoading false and
            // isOnline false give the no-internet text.
            if (interactor.canLoadMore() || interactor.isLoading()) {
                if (interactor.isLoading()) {
                    loadPreviousViewHolder.showProgressBar();
                } else if (!interactor.isOnline()) {
                    loadPreviousViewHolder.showNoInternetText();
                } else {
                    loadPreviousViewHolder.showLoadPreviousText();
                }
            } else {
                loadPreviousViewHolder.hideAll();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the review and load-previous, plus one per reply, so the count is never
        // below 2.
        return replies.size() + 2;
    }

    /**
     * Returns the backing list itself; changes made through it are not announced to the
     * RecyclerView.
     */
    public ArrayList<ChatComment> getReplies() {
        return replies;
    }

    public Review getReview() {
        return review;
    }

    /**
     * Exposes the load-previous view type, 2, to other classes.
     */
    public static int getLoadPreviousViewTypeId() {
        return LOAD_PREVIOUS_VIEW_TYPE_ID;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return REVIEW_VIEW_TYPE;
        } else if (position == 1) {
            return LOAD_PREVIOUS_VIEW_TYPE_ID;
        } else {
            return REPLY_COMMENT_VIEW_TYPE;
        }
    }

    /**
     * Callbacks supplied by the hosting screen; the reply methods take the adapter position, so
     * the reply sits at list index position - 2.
     */
    public interface Interactor {
        boolean canPerformUserAction();
        void startProfileActivity(User user);
        void addSubscription(Review review);
        void deleteSubscription(Review review);
        void showFlagReviewConfirmDialog();
        void showBlockUserConfirmDialog();
        void showFlagAndBlockConfirmDialog();
        void showDeleteReviewConfirmDialog();
        void likeReview(Review review);
        void unlikeReview(Review review);
        void startReply();
        Activity requireActivity();

        boolean isOnline();
        boolean canLoadMore();
        boolean isLoading();
        void requestNextPage();

        void showDeleteReplyConfirmDialog(int position);
        void showFlagReplyConfirmDialog(int position);
        void likeReply(int position, ChatComment likedComment);
        void unlikeReply(int position, ChatComment unlikedComment);
        void postReply(ChatComment reply, String text);
    }
}
