/*
 * Binds one sea-location row layout to typed view fields. It uses the same path as the other
 * bindings: inflate builds layout_sea_location_item, then bind finds each child by id and passes
 * them to the private constructor. The root is kept as a RelativeLayout, and a missing child stops
 * construction with an exception naming that child's id. The row's parts are two images, two text
 * views and the inner ship_layout container.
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

public final class LayoutSeaLocationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView cruiselineLogo;

  @NonNull
  public final TextView cruiselineName;

  @NonNull
  public final TextView shipCount;

  /**
   * Found by id like the other fields, so it is a descendant of the root and not the root itself,
   * unlike the mainContent pattern in other bindings.
   */
  @NonNull
  public final RelativeLayout shipLayout;

  private LayoutSeaLocationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView cruiselineLogo,
      @NonNull TextView cruiselineName, @NonNull TextView shipCount,
      @NonNull RelativeLayout shipLayout) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.cruiselineLogo = cruiselineLogo;
    this.cruiselineName = cruiselineName;
    this.shipCount = shipCount;
    this.shipLayout = shipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeaLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row. Attaching it to a list or container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeaLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the returned view is the row root even when a parent is given.
    // The manual addView then attaches it only on request.
    View root = inflater.inflate(R.layout.layout_sea_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeaLocationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The five lookups run top to bottom and stop at the first null. id always names the lookup
      // that failed.
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.cruiseline_logo;
      ImageView cruiselineLogo = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineLogo == null) {
        break missingId;
      }

      id = R.id.cruiseline_name;
      TextView cruiselineName = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineName == null) {
        break missingId;
      }

      id = R.id.ship_count;
      TextView shipCount = ViewBindings.findChildViewById(rootView, id);
      if (shipCount == null) {
        break missingId;
      }

      id = R.id.ship_layout;
      RelativeLayout shipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // every child was found.
      return new LayoutSeaLocationItemBinding((RelativeLayout) rootView, arrowIcon, cruiselineLogo,
          cruiselineName, shipCount, shipLayout);
    }
    // Only a failed lookup reaches this line. The resource name turns the numeric id into a
    // readable layout id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
