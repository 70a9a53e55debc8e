/*
 * Binds the excursion_booking_step_2 layout to typed fields. inflate builds the view tree and
 * passes its root to bind, and bind can also be called on a tree the caller already holds. bind
 * looks up ten child views by id in a fixed order and stops at the first absent one, so any
 * returned binding has every field non-null. Only these final references are kept, with no further
 * state.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * The private constructor leaves bind as the only way to obtain an instance; coordinatorLayout and
 * the private rootView are the same object.
 */
public final class ExcursionBookingStep2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ScrollView body;

  @NonNull
  public final Button complete;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Spinner country;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView phoneCountryCode;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView ship;

  private ExcursionBookingStep2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ScrollView body, @NonNull Button complete,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Spinner country,
      @NonNull EditText email, @NonNull EditText firstName, @NonNull EditText lastName,
      @NonNull TextView phoneCountryCode, @NonNull EditText phoneNumber,
      @NonNull ProgressBar progressBar, @NonNull TextView ship) {
    this.rootView = rootView;
    this.body = body;
    this.complete = complete;
    this.coordinatorLayout = coordinatorLayout;
    this.country = country;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phoneCountryCode = phoneCountryCode;
    this.phoneNumber = phoneNumber;
    this.progressBar = progressBar;
    this.ship = ship;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ExcursionBookingStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is then called and a null
   * parent ends in a NullPointerException.
   */
  @NonNull
  public static ExcursionBookingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the parent's layout params while still passing
    // the layout's own root, not the parent, to bind.
    View root = inflater.inflate(R.layout.excursion_booking_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingStep2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error names the first missing
    // view.
    int id;
    missingId: {
      id = R.id.body;
      ScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      // The root is bound by cast instead of lookup; a root that is not a CoordinatorLayout throws
      // ClassCastException here, once body and complete are found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.country;
      Spinner country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phone_country_code;
      TextView phoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCode == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ship;
      TextView ship = ViewBindings.findChildViewById(rootView, id);
      if (ship == null) {
        break missingId;
      }

      return new ExcursionBookingStep2Binding((CoordinatorLayout) rootView, body, complete,
          coordinatorLayout, country, email, firstName, lastName, phoneCountryCode, phoneNumber,
          progressBar, ship);
    }
    // Reached only by a break. If country is absent, body and complete resolve, id stays
    // R.id.country, and the message ends in the resource name, such as <package>:id/country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
