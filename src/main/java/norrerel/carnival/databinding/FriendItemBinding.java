/*
 * Inflates or binds a friend list row and holds typed references to its LinearLayout root and six
 * children. These are accept and decline buttons, a buttons container, a requested label, a photo
 * ImageView and a username TextView. bind finds the six children in that order and builds the
 * holder only when every one is present; the first absent view is named in a NullPointerException.
 * The fields are final, so a holder keeps pointing at the views of the row it was built from.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FriendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button decline;

  @NonNull
  public final TextView requestedLabel;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView username;

  private FriendItemBinding(@NonNull LinearLayout rootView, @NonNull Button accept,
      @NonNull LinearLayout buttonsContainer, @NonNull Button decline,
      @NonNull TextView requestedLabel, @NonNull ImageView userPhoto, @NonNull TextView username) {
    this.rootView = rootView;
    this.accept = accept;
    this.buttonsContainer = buttonsContainer;
    this.decline = decline;
    this.requestedLabel = requestedLabel;
    this.userPhoto = userPhoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row root instead of parent, so bind gets the row;
    // with attachToParent true the row is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null; if both decline and username are
    // absent, the message names decline.
    missingId: {
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.requested_label;
      TextView requestedLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestedLabel == null) {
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

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FriendItemBinding((LinearLayout) rootView, accept, buttonsContainer, decline,
          requestedLabel, userPhoto, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
