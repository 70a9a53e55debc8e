/*
 * Binds the basic_detail_item layout, whose root is a FrameLayout, to typed fields for its body
 * container, icon and title. inflate builds the view tree and hands it to bind, which resolves the
 * three ids under the root in order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class BasicDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout detailItemBody;

  @NonNull
  public final ImageView detailItemIcon;

  @NonNull
  public final TextView detailItemTitle;

  /**
   * Only bind calls this, once all three child views have been resolved.
   */
  private BasicDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout detailItemBody, @NonNull ImageView detailItemIcon,
      @NonNull TextView detailItemTitle) {
    this.rootView = rootView;
    this.detailItemBody = detailItemBody;
    this.detailItemIcon = detailItemIcon;
    this.detailItemTitle = detailItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params at inflate time; the root is attached
    // afterwards only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block early with id naming that view; for example, if
    // the icon is absent, id still holds R.id.detail_item_icon and the title is never searched.
    missingId: {
      id = R.id.detail_item_body;
      LinearLayout detailItemBody = ViewBindings.findChildViewById(rootView, id);
      if (detailItemBody == null) {
        break missingId;
      }

      id = R.id.detail_item_icon;
      ImageView detailItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailItemIcon == null) {
        break missingId;
      }

      id = R.id.detail_item_title;
      TextView detailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailItemTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a FrameLayout.
      return new BasicDetailItemBinding((FrameLayout) rootView, detailItemBody, detailItemIcon,
          detailItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
