/*
 * Turns a tips_list_item view into a binding with typed fields, either by inflating the layout or
 * by binding a view inflated elsewhere. bind checks the message, photo and username ids in that
 * order and stops at the first one it cannot find, naming it in the exception.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for one tips_list_item row: the tip and its author's photo and name.
 */
public final class TipsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final ImageView tipUserPhoto;

  @NonNull
  public final TextView tipUsername;

  private TipsListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tipMessage,
      @NonNull ImageView tipUserPhoto, @NonNull TextView tipUsername) {
    this.rootView = rootView;
    this.tipMessage = tipMessage;
    this.tipUserPhoto = tipUserPhoto;
    this.tipUsername = tipUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the addView below does the attaching, so
    // parent must not be null when it is true.
    View root = inflater.inflate(R.layout.tips_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still set to the failing
    // view. Control reaches the throw only that way.
    missingId: {
      id = R.id.tip_message;
      // Only descendants of rootView are searched, so an id placed on the root itself would count
      // as missing.
      TextView tipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tip_user_photo;
      ImageView tipUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tipUserPhoto == null) {
        break missingId;
      }

      id = R.id.tip_username;
      TextView tipUsername = ViewBindings.findChildViewById(rootView, id);
      if (tipUsername == null) {
        break missingId;
      }

      // This throws ClassCastException if the row's root is not a LinearLayout.
      return new TipsListItemBinding((LinearLayout) rootView, tipMessage, tipUserPhoto,
          tipUsername);
    }
    // The reported name follows the check order, so if both the photo and the username are
    // missing, only tip_user_photo is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
