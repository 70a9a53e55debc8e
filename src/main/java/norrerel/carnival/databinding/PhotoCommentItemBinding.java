/*
 * Binds one photo comment row: an error image, delete and flag buttons, a checkable like view with
 * its count, the comment text and time, and the commenter's photo and name. inflate builds the row
 * and passes its root to bind. bind finds all nine children by ID in that order before calling the
 * private constructor. The first ID not found is named in a NullPointerException, so a binding is
 * only returned with every field filled.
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

/**
 * Fields are final and set only by the private constructor; callers get instances from inflate or
 * bind.
 */
public final class PhotoCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorButton;

  @NonNull
  public final ImageButton photoCommentDelete;

  @NonNull
  public final ImageButton photoCommentFlag;

  /**
   * The photo_comment_like lookup in bind is assigned to this type, so a view of another class at
   * that ID throws ClassCastException there.
   */
  @NonNull
  public final CheckableImageView photoCommentLike;

  @NonNull
  public final TextView photoCommentLikeCount;

  @NonNull
  public final TextView photoCommentText;

  @NonNull
  public final TextView photoCommentTime;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private PhotoCommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorButton,
      @NonNull ImageButton photoCommentDelete, @NonNull ImageButton photoCommentFlag,
      @NonNull CheckableImageView photoCommentLike, @NonNull TextView photoCommentLikeCount,
      @NonNull TextView photoCommentText, @NonNull TextView photoCommentTime,
      @NonNull ImageView userPhoto, @NonNull TextView username) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.photoCommentDelete = photoCommentDelete;
    this.photoCommentFlag = photoCommentFlag;
    this.photoCommentLike = photoCommentLike;
    this.photoCommentLikeCount = photoCommentLikeCount;
    this.photoCommentText = photoCommentText;
    this.photoCommentTime = photoCommentTime;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind receives the row root; attaching is a separate
    // addView.
    View root = inflater.inflate(R.layout.photo_comment_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCommentItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that the error after the block can name it.
    int id;
    // Each of the nine lookups can break out early. If both username and user_photo are missing,
    // user_photo is reported because it is looked up first.
    missingId: {
      id = R.id.error_button;
      ImageView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.photo_comment_delete;
      ImageButton photoCommentDelete = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentDelete == null) {
        break missingId;
      }

      id = R.id.photo_comment_flag;
      ImageButton photoCommentFlag = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentFlag == null) {
        break missingId;
      }

      id = R.id.photo_comment_like;
      CheckableImageView photoCommentLike = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentLike == null) {
        break missingId;
      }

      id = R.id.photo_comment_like_count;
      TextView photoCommentLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentLikeCount == null) {
        break missingId;
      }

      id = R.id.photo_comment_text;
      TextView photoCommentText = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentText == null) {
        break missingId;
      }

      id = R.id.photo_comment_time;
      TextView photoCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (photoCommentTime == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PhotoCommentItemBinding((LinearLayout) rootView, errorButton, photoCommentDelete,
          photoCommentFlag, photoCommentLike, photoCommentLikeCount, photoCommentText,
          photoCommentTime, userPhoto, username);
    }
    // getResourceName turns the int ID into its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
