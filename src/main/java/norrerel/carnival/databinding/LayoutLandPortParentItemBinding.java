/*
 * Binds the land-port parent row, giving callers its RelativeLayout root plus an arrow ImageView
 * and a port-name TextView. The inflate overloads build the row and pass it to bind, which looks
 * up both children in turn and constructs only when both exist.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutLandPortParentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView portName;

  private LayoutLandPortParentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView portName) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.portName = portName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandPortParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandPortParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent only provides layout params, and addView
    // attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_land_port_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandPortParentItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // arrow_icon is checked first, so if both children are missing the exception names
      // arrow_icon.
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.port_name;
      TextView portName = ViewBindings.findChildViewById(rootView, id);
      if (portName == null) {
        break missingId;
      }

      return new LayoutLandPortParentItemBinding((RelativeLayout) rootView, arrowIcon, portName);
    }
    // getResourceName yields package:type/entry, so when only the name view is missing the message
    // ends in ":id/port_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
