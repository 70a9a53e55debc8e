/*
 * Binds the views of the brand_location_decoration_layout resource to typed fields, so callers
 * reach them without their own id lookups. Both inflate overloads lead to bind. bind looks up each
 * required child by id in a fixed order. It either builds the binding or throws, naming the first
 * id it could not find. The layout root must be a FrameLayout because bind casts to that type, and
 * all three child fields are non-null once construction succeeds.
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

public final class BrandLocationDecorationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout detailItemBody;

  @NonNull
  public final ImageView detailItemIcon;

  @NonNull
  public final TextView detailItemTitle;

  private BrandLocationDecorationLayoutBinding(@NonNull FrameLayout rootView,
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
  public static BrandLocationDecorationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandLocationDecorationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here, so the parent only supplies layout params and the
    // returned view is the layout root, which is what bind needs. Attaching is then done by hand.
    // A true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.brand_location_decoration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandLocationDecorationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      return new BrandLocationDecorationLayoutBinding((FrameLayout) rootView, detailItemBody,
          detailItemIcon, detailItemTitle);
    }
    // Example: if the body is found but the icon is absent, id still holds R.id.detail_item_icon
    // here. getResourceName gives the package:type/entry form, so the message ends with a name
    // such as norrerel.carnival:id/detail_item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
