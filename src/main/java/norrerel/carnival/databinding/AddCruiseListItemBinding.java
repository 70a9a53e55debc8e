/*
 * Binds one row layout for a cruise list: a LinearLayout root with add and remove buttons and text
 * views for date, name and nights. inflate creates a row and calls bind, which resolves all five
 * children by id and stores them in one holder. A missing child makes bind throw with that child's
 * resource name.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddCruiseListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cruiseAddButton;

  @NonNull
  public final TextView cruiseDate;

  @NonNull
  public final TextView cruiseName;

  @NonNull
  public final TextView cruiseNights;

  @NonNull
  public final Button cruiseRemoveButton;

  private AddCruiseListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button cruiseAddButton, @NonNull TextView cruiseDate, @NonNull TextView cruiseName,
      @NonNull TextView cruiseNights, @NonNull Button cruiseRemoveButton) {
    this.rootView = rootView;
    this.cruiseAddButton = cruiseAddButton;
    this.cruiseDate = cruiseDate;
    this.cruiseName = cruiseName;
    this.cruiseNights = cruiseNights;
    this.cruiseRemoveButton = cruiseRemoveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCruiseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no container, so the row's layout params are not taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCruiseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the container with false lets the row take layout params from it while the container
    // still decides when to add it.
    View root = inflater.inflate(R.layout.add_cruise_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCruiseListItemBinding bind(@NonNull View rootView) {
    int id;
    // All five children are mandatory. The first one not found breaks out of the block with its id
    // kept for the message.
    missingId: {
      id = R.id.cruise_add_button;
      Button cruiseAddButton = ViewBindings.findChildViewById(rootView, id);
      if (cruiseAddButton == null) {
        break missingId;
      }

      id = R.id.cruise_date;
      TextView cruiseDate = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDate == null) {
        break missingId;
      }

      id = R.id.cruise_name;
      TextView cruiseName = ViewBindings.findChildViewById(rootView, id);
      if (cruiseName == null) {
        break missingId;
      }

      id = R.id.cruise_nights;
      TextView cruiseNights = ViewBindings.findChildViewById(rootView, id);
      if (cruiseNights == null) {
        break missingId;
      }

      id = R.id.cruise_remove_button;
      Button cruiseRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (cruiseRemoveButton == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new AddCruiseListItemBinding((LinearLayout) rootView, cruiseAddButton, cruiseDate,
          cruiseName, cruiseNights, cruiseRemoveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
