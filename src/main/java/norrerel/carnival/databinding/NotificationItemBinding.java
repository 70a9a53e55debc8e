/*
 * Binds the notification item layout to typed fields. inflate builds the layout and hands its root
 * to bind. bind resolves the body, icon, time, title and user photo by ID and builds the binding
 * through the private constructor. The root LinearLayout is stored twice, as rootView and as
 * notificationContainer. Any missing child ends binding with a NullPointerException naming its ID.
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
 * A view binding for a notification item.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * Refers to the same object as rootView; bind assigns it from the root instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView sinceTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userPhoto;

  private NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull LinearLayout notificationContainer, @NonNull ImageView notificationIcon,
      @NonNull TextView sinceTime, @NonNull TextView title, @NonNull ImageView userPhoto) {
    this.rootView = rootView;
    this.body = body;
    this.notificationContainer = notificationContainer;
    this.notificationIcon = notificationIcon;
    this.sinceTime = sinceTime;
    this.title = title;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's own root. The optional
    // attach follows by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // body is checked before the root is cast. A missing body is therefore reported as a
    // NullPointerException even when the root is not a LinearLayout. A wrong root type with body
    // present throws ClassCastException instead.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The root itself is the notification container
      LinearLayout notificationContainer = (LinearLayout) rootView;

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.since_time;
      TextView sinceTime = ViewBindings.findChildViewById(rootView, id);
      if (sinceTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      return new NotificationItemBinding((LinearLayout) rootView, body, notificationContainer,
          notificationIcon, sinceTime, title, userPhoto);
    }
    // id still holds the lookup that failed, for example since_time if that was the first child
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
