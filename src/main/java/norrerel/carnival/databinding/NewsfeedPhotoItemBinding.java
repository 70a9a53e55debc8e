/*
 * Binds a photo post item whose LinearLayout root holds a user header include, a photo, a button
 * bar with like, reply, share, flag and delete controls, and like and reply counters. bind checks
 * ten children in field order, wraps the header through its own binding, and builds the instance
 * only when every child exists; otherwise it throws naming the first missing id. Both inflate
 * methods end in bind, so the public fields are always the views bind found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

public final class NewsfeedPhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposes the bar container itself; the buttons are looked up from the root separately and held
   * in their own fields.
   */
  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton flagButton;

  /**
   * Declared with the app's own checkable image class, so the view under like_button must be that
   * class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageButton replyButton;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final ImageButton shareButton;

  /**
   * A nested binding for the included header rather than a View, built by
   * UserPostHeaderBinding.bind at the end of the lookups.
   */
  @NonNull
  public final UserPostHeaderBinding userHeader;

  private NewsfeedPhotoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBar, @NonNull ImageButton deleteButton,
      @NonNull ImageButton flagButton, @NonNull CheckableImageView likeButton,
      @NonNull TextView likeCount, @NonNull ImageView photo, @NonNull ImageButton replyButton,
      @NonNull TextView replyCount, @NonNull ImageButton shareButton,
      @NonNull UserPostHeaderBinding userHeader) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.deleteButton = deleteButton;
    this.flagButton = flagButton;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.photo = photo;
    this.replyButton = replyButton;
    this.replyCount = replyCount;
    this.shareButton = shareButton;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; when attachToParent is
    // true the view is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.newsfeed_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedPhotoItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is reset before each lookup, so the report follows this order: if both photo and
      // share_button are missing, the message names photo, because it is looked up first.
      id = R.id.button_bar;
      RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.flag_button;
      ImageButton flagButton = ViewBindings.findChildViewById(rootView, id);
      if (flagButton == null) {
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

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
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

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.user_header;
      View userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }
      // UserPostHeaderBinding.bind is called only after all ten children of this layout were
      // found.
      UserPostHeaderBinding binding_userHeader = UserPostHeaderBinding.bind(userHeader);

      // The cast throws ClassCastException if the root is not a LinearLayout, even though every
      // child was found.
      return new NewsfeedPhotoItemBinding((LinearLayout) rootView, buttonBar, deleteButton,
          flagButton, likeButton, likeCount, photo, replyButton, replyCount, shareButton,
          binding_userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When only the header is absent, the message reads "Missing required view with ID:
    // norrerel.carnival:id/user_header".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
