/*
 * Gives typed access to one comment entry from comment_item_layout: its age, text, author photo,
 * rank and username, a flag button, a like toggle and the user layout group. bind resolves all
 * eight by id in field order and builds the object only when every one is present. The first
 * absent id aborts the bind with a NullPointerException carrying its resource name. inflate loads
 * the layout detached and then calls bind, so both entry points run the same checks.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

public final class CommentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentAge;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView commentUserPhoto;

  @NonNull
  public final TextView commentUserRank;

  @NonNull
  public final TextView commentUsername;

  @NonNull
  public final ImageButton flagCommentButton;

  /**
   * Must be a CheckableImageView under like_comment_button. Another view type there makes bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final CheckableImageView likeCommentButton;

  /**
   * A nested LinearLayout found by id, not the root itself.
   */
  @NonNull
  public final LinearLayout userLayout;

  private CommentItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView commentAge,
      @NonNull TextView commentText, @NonNull ImageView commentUserPhoto,
      @NonNull TextView commentUserRank, @NonNull TextView commentUsername,
      @NonNull ImageButton flagCommentButton, @NonNull CheckableImageView likeCommentButton,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.commentAge = commentAge;
    this.commentText = commentText;
    this.commentUserPhoto = commentUserPhoto;
    this.commentUserRank = commentUserRank;
    this.commentUsername = commentUsername;
    this.flagCommentButton = flagCommentButton;
    this.likeCommentButton = likeCommentButton;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    // id is reassigned before each lookup, so breaking out leaves it on the first child not found.
    // For example, a layout lacking comment_user_rank and user_layout reports comment_user_rank.
    missingId: {
      id = R.id.comment_age;
      TextView commentAge = ViewBindings.findChildViewById(rootView, id);
      if (commentAge == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_user_photo;
      ImageView commentUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (commentUserPhoto == null) {
        break missingId;
      }

      id = R.id.comment_user_rank;
      TextView commentUserRank = ViewBindings.findChildViewById(rootView, id);
      if (commentUserRank == null) {
        break missingId;
      }

      id = R.id.comment_username;
      TextView commentUsername = ViewBindings.findChildViewById(rootView, id);
      if (commentUsername == null) {
        break missingId;
      }

      id = R.id.flag_comment_button;
      ImageButton flagCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (flagCommentButton == null) {
        break missingId;
      }

      id = R.id.like_comment_button;
      CheckableImageView likeCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (likeCommentButton == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is checked only after all eight children were
      // found.
      return new CommentItemLayoutBinding((LinearLayout) rootView, commentAge, commentText,
          commentUserPhoto, commentUserRank, commentUsername, flagCommentButton, likeCommentButton,
          userLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
