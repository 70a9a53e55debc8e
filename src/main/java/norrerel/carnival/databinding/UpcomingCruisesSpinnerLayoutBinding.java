/*
 * Binds a view from upcoming_cruises_spinner_layout to typed fields for one spinner entry. The
 * view can come from inflate, with or without a parent, or from an existing view passed to bind.
 * bind finds the sail date, description and ship name in that order and throws on the first one
 * absent, so callers can set the text of all three fields without null checks.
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

/**
 * Binding for upcoming_cruises_spinner_layout, one cruise in the spinner: ship, sail date and cruise
 * name.
 */
public final class UpcomingCruisesSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sailDate;

  @NonNull
  public final TextView sailDescription;

  @NonNull
  public final TextView shipName;

  private UpcomingCruisesSpinnerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sailDate, @NonNull TextView sailDescription, @NonNull TextView shipName) {
    this.rootView = rootView;
    this.sailDate = sailDate;
    this.sailDescription = sailDescription;
    this.shipName = shipName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingCruisesSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingCruisesSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater. A true flag with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.upcoming_cruises_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingCruisesSpinnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by the return at its end or by a break on a missing view. Only the
    // break path reaches the throw.
    missingId: {
      id = R.id.sail_date;
      // Each lookup is typed by assignment: the view found must be a TextView.
      TextView sailDate = ViewBindings.findChildViewById(rootView, id);
      if (sailDate == null) {
        break missingId;
      }

      id = R.id.sail_description;
      TextView sailDescription = ViewBindings.findChildViewById(rootView, id);
      if (sailDescription == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      // All three TextViews are found at this point. The cast assumes a LinearLayout root.
      return new UpcomingCruisesSpinnerLayoutBinding((LinearLayout) rootView, sailDate,
          sailDescription, shipName);
    }
    // Since sail_date is checked first, a layout missing every child reports only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
