/*
 * Gives typed access to one chat comment row from chat_comment_item: the button bar, comment text,
 * delete, like, more and reply controls, and the like and reply counts. bind looks up all eight
 * children by id in a fixed order and builds the object only when each is present; otherwise it
 * throws, naming the first absent id. An instance comes either from inflate, which loads the
 * layout then calls bind, or from calling bind on an existing row view.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

public final class ChatCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * Typed as the app's CheckableImageView, so the view under like_button must be that class or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageButton replyButton;

  @NonNull
  public final TextView replyCount;

  private ChatCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBar, @NonNull TextView commentText,
      @NonNull ImageButton deleteButton, @NonNull CheckableImageView likeButton,
      @NonNull TextView likeCount, @NonNull ImageButton moreButton,
      @NonNull ImageButton replyButton, @NonNull TextView replyCount) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.commentText = commentText;
    this.deleteButton = deleteButton;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.moreButton = moreButton;
    this.replyButton = replyButton;
    this.replyCount = replyCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.chat_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCommentItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    // Lookups run button_bar, comment_text, delete_button, like_button, like_count, more_button,
    // reply_button, reply_count, and the block exits at the first null. For example, a row lacking
    // like_count and reply_count reports like_count.
    missingId: {
      id = R.id.button_bar;
      RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      CheckableImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.reply_button;
      ImageButton replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.reply_count;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and is checked only after all eight children were
      // found.
      return new ChatCommentItemBinding((LinearLayout) rootView, buttonBar, commentText,
          deleteButton, likeButton, likeCount, moreButton, replyButton, replyCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
