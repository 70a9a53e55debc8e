/*
 * Binds one reply under a chat comment, from chat_comment_reply_item: an error image, delete and
 * flag buttons, a like toggle and its count, the reply text and time, and the author's photo and
 * name. inflate loads the layout and passes its root to bind, and bind can also take an existing
 * reply view directly. All nine children must exist. bind returns an instance with every field set
 * or throws NullPointerException naming the first id it could not find.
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

public final class ChatCommentReplyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than an ImageButton; bind checks the found view against this type when
   * assigning it.
   */
  @NonNull
  public final ImageView errorButton;

  @NonNull
  public final ImageButton replyDelete;

  @NonNull
  public final ImageButton replyFlag;

  /**
   * Must be a CheckableImageView under reply_like. Otherwise bind fails with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final CheckableImageView replyLike;

  @NonNull
  public final TextView replyLikeCount;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView replyTime;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private ChatCommentReplyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView errorButton, @NonNull ImageButton replyDelete,
      @NonNull ImageButton replyFlag, @NonNull CheckableImageView replyLike,
      @NonNull TextView replyLikeCount, @NonNull TextView replyText, @NonNull TextView replyTime,
      @NonNull ImageView userPhoto, @NonNull TextView username) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.replyDelete = replyDelete;
    this.replyFlag = replyFlag;
    this.replyLike = replyLike;
    this.replyLikeCount = replyLikeCount;
    this.replyText = replyText;
    this.replyTime = replyTime;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root is returned, with any parent only supplying layout
    // params. Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_comment_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCommentReplyItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    // Children are checked in the order declared below, from error_button to username. Since id is
    // overwritten before each lookup, a break reports only the first gap; for example, user_photo
    // when both it and username are absent.
    missingId: {
      id = R.id.error_button;
      ImageView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.reply_delete;
      ImageButton replyDelete = ViewBindings.findChildViewById(rootView, id);
      if (replyDelete == null) {
        break missingId;
      }

      id = R.id.reply_flag;
      ImageButton replyFlag = ViewBindings.findChildViewById(rootView, id);
      if (replyFlag == null) {
        break missingId;
      }

      id = R.id.reply_like;
      CheckableImageView replyLike = ViewBindings.findChildViewById(rootView, id);
      if (replyLike == null) {
        break missingId;
      }

      id = R.id.reply_like_count;
      TextView replyLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (replyLikeCount == null) {
        break missingId;
      }

      id = R.id.reply_text;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.reply_time;
      TextView replyTime = ViewBindings.findChildViewById(rootView, id);
      if (replyTime == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ChatCommentReplyItemBinding((LinearLayout) rootView, errorButton, replyDelete,
          replyFlag, replyLike, replyLikeCount, replyText, replyTime, userPhoto, username);
    }
    // The message is built from the resource name, so it shows the id's name rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
