/*
 * Fills a chat comment row whose header and comment parts are two bindings over the same item
 * view. The one-argument bind sets the author, photo, text, relative time, counts, like state and
 * delete button, and it ends by hiding the source line. The ship, port and cruise overloads call
 * it first, then fill the source line from the new_message_in_source string with a button color
 * and the source's name, and show it. That order is what keeps the source line visible.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ChatCommentItemBinding;
import norrerel.carnival.databinding.UserPostHeaderBinding;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.LikeUtil;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    public UserPostHeaderBinding userBinding;
    public ChatCommentItemBinding chatBinding;

    public CommentViewHolder(View view) {
        super(view);
        // Both bindings look up their views in the same root view.
        userBinding = UserPostHeaderBinding.bind(view);
        chatBinding = ChatCommentItemBinding.bind(view);
    }

    public void bind(ChatComment comment, CruiseShip cruiseShip) {
        // This runs first because it hides sourceText at its end; calling it afterwards would hide
        // the source line again.
        bind(comment);
        // add source text
        userBinding.sourceText.setText(Html.fromHtml(userBinding.sourceText.getContext().getString(R.string.new_message_in_source, ContextCompat.getColor(userBinding.sourceText.getContext(), R.color.blue_button), cruiseShip.getName())));
        userBinding.sourceText.setVisibility(View.VISIBLE);
    }

    public void bind(ChatComment comment, Port port) {
        bind(comment);
        // add source text
        userBinding.sourceText.setText(Html.fromHtml(userBinding.sourceText.getContext().getString(R.string.new_message_in_source, ContextCompat.getColor(userBinding.sourceText.getContext(), R.color.blue_button), port.getName())));
        userBinding.sourceText.setVisibility(View.VISIBLE);
    }

    public void bind(ChatComment comment, Cruise cruise) {
        bind(comment);
        // add source text
        userBinding.sourceText.setText(Html.fromHtml(userBinding.sourceText.getContext().getString(R.string.new_message_in_source, ContextCompat.getColor(userBinding.sourceText.getContext(), R.color.blue_button), cruise.getCruiseName())));
        userBinding.sourceText.setVisibility(View.VISIBLE);
    }

    public void bind(ChatComment comment) {
        User user = comment.getUser();
        // The creation time is stored as epoch seconds and is placed in the device's zone before
        // the relative text is worked out.
        Instant instant = Instant.ofEpochSecond(comment.getCreatedDateEpochSeconds());

        userBinding.username.setText(user.getUsername());

        // user photo
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), userBinding.userPhoto);
        // The comment text is set as plain text, unlike the source line, which goes through
        // Html.fromHtml.
        chatBinding.commentText.setText(comment.getText());

        // date difference
        userBinding.sinceSubmittedTime.setText(ThreeTenUtils.getDateDifferenceText(instant.atZone(ZoneId.systemDefault())));

        // like count
        if (comment.getLikeCount() == 0) {
            chatBinding.likeCount.setVisibility(View.GONE); // Don't show like count if it is zero
        } else {
            // Both branches set visibility because a recycled row may still show the previous
            // comment's count.
            chatBinding.likeCount.setText(String.format("%d", comment.getLikeCount()));
            chatBinding.likeCount.setVisibility(View.VISIBLE);
        }

        // reply count
        if (comment.getReplyCount() == 0) {
            chatBinding.replyCount.setVisibility(View.GONE); // Don't show reply count if it is zero
        } else {
            chatBinding.replyCount.setText(String.format("%d", comment.getReplyCount()));
            chatBinding.replyCount.setVisibility(View.VISIBLE);
        }

        // liked by current user
        chatBinding.likeButton.setCheckedSilently(LikeUtil.isLiked(comment.getId()));

        // Authorship is decided by comparing the comment's user id with the id from
        // User.CurrentUser.
        if (comment.getUser().getId() == User.CurrentUser.getUserId()) {
            // show delete button if the user posted the comment
            chatBinding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // hide delete button
            chatBinding.deleteButton.setVisibility(View.GONE);
        }

        // Hide source text unless a source is bound
        userBinding.sourceText.setVisibility(View.GONE);
    }
}
