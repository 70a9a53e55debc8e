/*
 * Binds the itinerary item layout's two child views, a port image and a port name, to typed
 * fields. inflate builds R.layout.find_a_cruise_detail_itinerary_item and passes the root to bind.
 * bind looks up port_image, then port_name, and constructs the binding only if both exist;
 * otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * LinearLayout.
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

public final class FindACruiseDetailItineraryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView portImage;

  @NonNull
  public final TextView portName;

  private FindACruiseDetailItineraryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView portImage, @NonNull TextView portName) {
    this.rootView = rootView;
    this.portImage = portImage;
    this.portName = portName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindACruiseDetailItineraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindACruiseDetailItineraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, so bind always receives
    // this item's own root, never parent.
    View root = inflater.inflate(R.layout.find_a_cruise_detail_itinerary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindACruiseDetailItineraryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.port_image;
      ImageView portImage = ViewBindings.findChildViewById(rootView, id);
      if (portImage == null) {
        break missingId;
      }

      id = R.id.port_name;
      TextView portName = ViewBindings.findChildViewById(rootView, id);
      if (portName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // have succeeded.
      return new FindACruiseDetailItineraryItemBinding((LinearLayout) rootView, portImage, portName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
