/*
 * Holds typed references to the three child views of the excursion_booking_option_spinner_item
 * layout, rooted in a LinearLayout, including a Spinner. inflate builds the tree and passes its
 * root to bind, which requires additional_info, description and spinner, in that order, before
 * constructing the binding. A missing one is named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionBookingOptionSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final Spinner spinner;

  /**
   * Only bind calls this, after all three views are known to be non-null.
   */
  private ExcursionBookingOptionSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalInfo, @NonNull TextView description, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.description = description;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingOptionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcursionBookingOptionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only; a true attachToParent needs a non-null parent, as
    // addView is called on it below.
    View root = inflater.inflate(R.layout.excursion_booking_option_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingOptionSpinnerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, a layout with no spinner passes the first two lookups and then reports a name
    // of the form package:id/spinner.
    missingId: {
      id = R.id.additional_info;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.spinner;
      // A view with id spinner that is not a Spinner fails with ClassCastException at this
      // assignment.
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ExcursionBookingOptionSpinnerItemBinding((LinearLayout) rootView, additionalInfo,
          description, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
