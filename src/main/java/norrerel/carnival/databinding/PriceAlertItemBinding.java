/*
 * Gives typed access to the views of the price_alert_item layout, a LinearLayout holding a
 * BetterSwitch and two TextViews. Both inflate overloads build the view tree and hand it to bind.
 * bind finds each child by id, casts the root and returns a binding, or throws naming the first id
 * it could not find. The fields are set once by the private constructor and then read directly by
 * callers.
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
import norrerel.carnival.ui.view.custom.BetterSwitch;

public final class PriceAlertItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BetterSwitch alertSwitch;

  @NonNull
  public final TextView cabinType;

  @NonNull
  public final TextView currentPrice;

  /**
   * Reached only from bind after all three lookups succeed, so each field holds a real view.
   */
  private PriceAlertItemBinding(@NonNull LinearLayout rootView,
      @NonNull BetterSwitch alertSwitch, @NonNull TextView cabinType,
      @NonNull TextView currentPrice) {
    this.rootView = rootView;
    this.alertSwitch = alertSwitch;
    this.cabinType = cabinType;
    this.currentPrice = currentPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only lets the inflater build layout
    // params for the root. Attaching is done by the addView below, so passing true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.price_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceAlertItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.alert_switch;
      BetterSwitch alertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitch == null) {
        break missingId;
      }

      id = R.id.cabin_type;
      TextView cabinType = ViewBindings.findChildViewById(rootView, id);
      if (cabinType == null) {
        break missingId;
      }

      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      // The root is cast only here, after the children are found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new PriceAlertItemBinding((LinearLayout) rootView, alertSwitch, cabinType,
          currentPrice);
    }
    // The missing view is reported by resource name, such as "norrerel.carnival:id/cabin_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
