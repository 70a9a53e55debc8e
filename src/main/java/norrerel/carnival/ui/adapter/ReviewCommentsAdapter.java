package norrerel.carnival.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Collections;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.databinding.CommentItemLayoutBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.viewholder.FullReviewChildFragmentViewHolder;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.TimeAgo;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Shows all comments of a full review inside a single RecyclerView row, whose LinearLayout is
 * cleared and refilled with one inflated view per comment on each bind. Comments are sorted by id
 * with the highest first, and those with empty text are skipped. Each comment view shows the
 * author's name, rank and photo, the comment's relative age and its text. It presets its like
 * button from the review's own-likes list and sends profile, like, unlike and flag actions to the
 * FullReviewAdapter.Interactor.
 */
public class ReviewCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every user action from the comment views: opening a profile, liking, unliking and
     * confirming a flag.
     */
    private final FullReviewAdapter.Interactor callback;
    private final FullReviewResponse review;

    public ReviewCommentsAdapter(@NonNull FullReviewAdapter.Interactor callback,
                                 FullReviewResponse fullReview) {
        this.review = fullReview;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.full_review_child_fragment_layout, parent, false);
        return new FullReviewChildFragmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FullReviewChildFragmentViewHolder commentHolder = (FullReviewChildFragmentViewHolder) holder;
        LayoutInflater inflater = LayoutInflater.from(commentHolder.binding.childFragmentLinearLayout.getContext());
        bindComments(inflater, commentHolder);
    }

    /**
     * Bind each comment of the review to the UI using the {@link LayoutInflater}
     */
    private void bindComments(LayoutInflater inflater, final FullReviewChildFragmentViewHolder viewHolder) {
        // Clearing first keeps a rebind from stacking a second copy of every comment.
        viewHolder.binding.childFragmentLinearLayout.removeAllViews();
        // A null review or a null comment set leaves the container empty.
        if (review != null && review.getComments() != null) {
            // Sort the comments by their ID such that the newest comments are displayed first
            Collections.sort(review.getComments().getChat(),
                    (lhs, rhs) -> Long.compare(rhs.getId(), lhs.getId())
            );
            // Iterates the chat list that was just sorted in place on the review object, so the
            // new order is also seen by anything else holding that review.
            for (final ChatCommentEntity chatCommentEntity : review.getComments().getChat()) {
                // Skip comments with empty text.
                if (!TextUtils.isEmpty(chatCommentEntity.getText())) {
                    CommentItemLayoutBinding binding = CommentItemLayoutBinding.inflate(inflater, viewHolder.binding.childFragmentLinearLayout, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 16 above and below each comment, and none at the
                    // sides.
                    layoutParams.setMargins(0, 16, 0, 16);
                    binding.getRoot().setLayoutParams(layoutParams);

                    // Set up the UI widgets
                    final TextView commentUsername = binding.commentUsername;
                    final TextView commentUserRank = binding.commentUserRank;
                    final ImageView commentUserPhoto = binding.commentUserPhoto;
                    final TextView commentAge = binding.commentAge;
                    final TextView commentText = binding.commentText;
                    final CheckableImageView likeCommentButton = binding.likeCommentButton;
                    final ImageButton flagCommentButton = binding.flagCommentButton;

                    // Set up on clicks
                    binding.userLayout.setOnClickListener(view -> callback.startProfileActivity(User.newInstance(chatCommentEntity.getUser())));

                    // Each listener captures this comment's entity, so every view reports its own
                    // comment id and user.
                    View.OnClickListener flagCommentClick = view -> callback.showFlagReplyConfirmDialog(chatCommentEntity.getId());
                    CheckableImageView.OnCheckedChangeListener likeCommentClick = (buttonView, isChecked) -> {
                        if (isChecked) {
                            // The user has liked the comment.
                            callback.likeComment(ChatComment.newInstance(chatCommentEntity));
                        } else {
                            // The user has unliked the comment.
                            callback.unlikeComment(ChatComment.newInstance(chatCommentEntity));
                        }
                    };

                    // Check to see if the comment was already liked by the current user
                    // or not and set up the like button appropriately.
                    for (Long myLike : review.getComments().getMyLikes()) {
                        if (chatCommentEntity.getId() == myLike) {
                            // Presets the checked state without firing a listener. The like
                            // listener is attached further down, so this cannot trigger
                            // likeComment.
                            likeCommentButton.setCheckedSilently(true);
                        }
                    }

                    // Set the UI components to reflect the current data item
                    commentUsername.setText(chatCommentEntity.getUser().getDisplayName());
                    commentUserRank.setText(chatCommentEntity.getUser().getRank());
                    GlideUtil.loadUserPhoto(chatCommentEntity.getUser().getUserPhotoURL(), commentUserPhoto);
                    ZonedDateTime commentDate = ThreeTenUtils.getZonedDateTime(chatCommentEntity.getCreatedDate());
                    // The age is the current time minus the creation time, in milliseconds. For
                    // example, a comment created 90,000 ms ago passes 90000 to TimeAgo, with level
                    // 1.
                    commentAge.setText(
                            TimeAgo.toRelativeWithLevel(
                                    Calendar.getInstance().getTimeInMillis() - commentDate.toInstant().toEpochMilli(),
                                    1
                            )
                    );
                    commentText.setText(chatCommentEntity.getText());
                    // Attached after the preset state, so only user toggles reach likeComment or
                    // unlikeComment. Each call gets a ChatComment built from this entity.
                    likeCommentButton.setOnCheckedChangeListener(likeCommentClick);
                    flagCommentButton.setOnClickListener(flagCommentClick);

                    // Add the new item to the GUI
                    viewHolder.binding.childFragmentLinearLayout.addView(binding.getRoot());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always a single row: the whole comment list lives inside that one holder's LinearLayout.
        return 1;
    }
}
