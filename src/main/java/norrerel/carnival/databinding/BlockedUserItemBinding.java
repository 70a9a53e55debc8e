/*
 * Wraps one inflated blocked_user_item row and exposes the user photo ImageView and name TextView
 * under a LinearLayout root. inflate builds the row, usually with the list as parent, and passes
 * it to bind. bind looks up user_photo and then username, and throws NullPointerException naming
 * the first one missing.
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
 * Binding for one blocked_user_item row: the user's photo and name.
 */
public final class BlockedUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private BlockedUserItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView userPhoto,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // In a list row, passing the list as parent with attachToParent false gives the row the right
    // layout params and leaves adding it to the list itself. Passing true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.blocked_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUserItemBinding bind(@NonNull View rootView) {
    int id;
    // user_photo is looked up before username, so a row missing both reports user_photo.
    missingId: {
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

      // The root is cast to LinearLayout only after both lookups succeed.
      return new BlockedUserItemBinding((LinearLayout) rootView, userPhoto, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
