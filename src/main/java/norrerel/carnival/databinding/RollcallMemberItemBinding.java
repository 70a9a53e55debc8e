/*
 * Inflates or wraps the rollcall_member_item layout, whose root is a LinearLayout, and exposes its
 * since-joined text, photo and username views as final fields. Both inflate overloads end in bind,
 * which is the only place an instance is built. bind fails fast with a NullPointerException naming
 * the first missing child id, so a caller never gets a binding with a null field.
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

public final class RollcallMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sinceJoined;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private RollcallMemberItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sinceJoined,
      @NonNull ImageView userPhoto, @NonNull TextView username) {
    this.rootView = rootView;
    this.sinceJoined = sinceJoined;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RollcallMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root layout_* attributes have nothing to build
    // LayoutParams from, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RollcallMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies LayoutParams.
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.rollcall_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RollcallMemberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.since_joined;
      TextView sinceJoined = ViewBindings.findChildViewById(rootView, id);
      if (sinceJoined == null) {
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

      return new RollcallMemberItemBinding((LinearLayout) rootView, sinceJoined, userPhoto,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
