/*
 * Gives typed access to the views of the no-cruise layout. inflate builds the layout and passes
 * its root to bind. bind checks the add-cruise button, the description and the title in that
 * order, then calls the private constructor. The root also serves as the noCruiseView field, so
 * rootView and noCruiseView are the same object.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * A view binding for the view shown when the user has no cruise.
 */
public final class NoCruiseViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView noCruiseView;

  @NonNull
  public final Button noCruiseViewAddCruise;

  @NonNull
  public final TextView noCruiseViewDescription;

  @NonNull
  public final TextView noCruiseViewTitle;

  private NoCruiseViewBinding(@NonNull ScrollView rootView, @NonNull ScrollView noCruiseView,
      @NonNull Button noCruiseViewAddCruise, @NonNull TextView noCruiseViewDescription,
      @NonNull TextView noCruiseViewTitle) {
    this.rootView = rootView;
    this.noCruiseView = noCruiseView;
    this.noCruiseViewAddCruise = noCruiseViewAddCruise;
    this.noCruiseViewDescription = noCruiseViewDescription;
    this.noCruiseViewTitle = noCruiseViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCruiseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoCruiseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so bind always receives the inflated ScrollView and not
    // the parent.
    View root = inflater.inflate(R.layout.no_cruise_view, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoCruiseViewBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast before any lookup, so a root that is not a ScrollView throws
    // ClassCastException before any missing-ID check runs. After that, each lookup that finds
    // nothing breaks out with id naming it.
    missingId: {
      // The root itself is the no-cruise view
      ScrollView noCruiseView = (ScrollView) rootView;

      id = R.id.no_cruise_view_add_cruise;
      Button noCruiseViewAddCruise = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseViewAddCruise == null) {
        break missingId;
      }

      id = R.id.no_cruise_view_description;
      TextView noCruiseViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseViewDescription == null) {
        break missingId;
      }

      id = R.id.no_cruise_view_title;
      TextView noCruiseViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseViewTitle == null) {
        break missingId;
      }

      return new NoCruiseViewBinding((ScrollView) rootView, noCruiseView, noCruiseViewAddCruise,
          noCruiseViewDescription, noCruiseViewTitle);
    }
    // For example, a missing title reaches this line with id set to no_cruise_view_title, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
