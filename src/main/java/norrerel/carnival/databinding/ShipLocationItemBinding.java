/*
 * Binds the ship_location_item layout, a LinearLayout root with one TextView for the ship name,
 * through inflate or bind. bind throws a NullPointerException naming ship_name if that child is
 * absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShipLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shipName;

  private ShipLocationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView shipName) {
    this.rootView = rootView;
    this.shipName = shipName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and its layout_* attributes do
    // not yield LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ship_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found. A root of another type
      // throws ClassCastException rather than the missing-id error.
      return new ShipLocationItemBinding((LinearLayout) rootView, shipName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
