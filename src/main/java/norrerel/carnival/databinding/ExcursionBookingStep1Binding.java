/*
 * Holds typed references to the nineteen views of the excursion_booking_step_1 layout, whose root
 * must be a CoordinatorLayout; upcomingCruisesSpinner is a MaterialSpinner from the fr.ganfra
 * library. Both inflate overloads produce the tree and hand its root to bind. bind looks up
 * eighteen ids under the root in a fixed order and takes the nineteenth view, coordinatorLayout,
 * from the root itself. The binding is constructed only when every lookup succeeds, so each field
 * is non-null; the first absent id is named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ganfra.materialspinner.MaterialSpinner;

import norrerel.carnival.R;

public final class ExcursionBookingStep1Binding implements ViewBinding {
  /**
   * The root, returned by getRoot; the same object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView arriveAndDepartHeader;

  @NonNull
  public final TextView availabilityCountText;

  /**
   * A ScrollView found under the root, so the scrolling area is a descendant of the
   * CoordinatorLayout rather than the root itself.
   */
  @NonNull
  public final ScrollView body;

  @NonNull
  public final TextView clearSelectionButton;

  @NonNull
  public final Button complete;

  /**
   * Not looked up by id: bind sets it to the root itself, so it and getRoot always return the same
   * view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView cruiseDate;

  /**
   * Declared as EditText, so the view with id cruise_length is cast to EditText when bind assigns
   * it.
   */
  @NonNull
  public final EditText cruiseLength;

  @NonNull
  public final LinearLayout cruiseSelectorLayout;

  @NonNull
  public final ImageView dateMismatchIcon;

  @NonNull
  public final TextView excursionPort;

  @NonNull
  public final TextView excursionPortHeader;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout segOptionsContainer;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final TextView tourDate;

  /**
   * Typed as the framework Spinner, while upcomingCruisesSpinner uses MaterialSpinner, so code
   * that fills them must use the matching type.
   */
  @NonNull
  public final Spinner tourTime;

  @NonNull
  public final TextView tourTimeDescription;

  @NonNull
  public final MaterialSpinner upcomingCruisesSpinner;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * coordinatorLayout.
   */
  private ExcursionBookingStep1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView arriveAndDepartHeader, @NonNull TextView availabilityCountText,
      @NonNull ScrollView body, @NonNull TextView clearSelectionButton, @NonNull Button complete,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView cruiseDate,
      @NonNull EditText cruiseLength, @NonNull LinearLayout cruiseSelectorLayout,
      @NonNull ImageView dateMismatchIcon, @NonNull TextView excursionPort,
      @NonNull TextView excursionPortHeader, @NonNull LinearLayout optionsContainer,
      @NonNull LinearLayout segOptionsContainer, @NonNull TextView totalCost,
      @NonNull TextView tourDate, @NonNull Spinner tourTime, @NonNull TextView tourTimeDescription,
      @NonNull MaterialSpinner upcomingCruisesSpinner) {
    this.rootView = rootView;
    this.arriveAndDepartHeader = arriveAndDepartHeader;
    this.availabilityCountText = availabilityCountText;
    this.body = body;
    this.clearSelectionButton = clearSelectionButton;
    this.complete = complete;
    this.coordinatorLayout = coordinatorLayout;
    this.cruiseDate = cruiseDate;
    this.cruiseLength = cruiseLength;
    this.cruiseSelectorLayout = cruiseSelectorLayout;
    this.dateMismatchIcon = dateMismatchIcon;
    this.excursionPort = excursionPort;
    this.excursionPortHeader = excursionPortHeader;
    this.optionsContainer = optionsContainer;
    this.segOptionsContainer = segOptionsContainer;
    this.totalCost = totalCost;
    this.tourDate = tourDate;
    this.tourTime = tourTime;
    this.tourTimeDescription = tourTimeDescription;
    this.upcomingCruisesSpinner = upcomingCruisesSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no ViewGroup to build LayoutParams from
    // and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcursionBookingStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. parent, when given, only supplies LayoutParams, and the attach
    // is done by hand below, which requires a non-null parent when attachToParent is true. bind
    // runs after that attach, so a missing id throws with the root already added to parent.
    View root = inflater.inflate(R.layout.excursion_booking_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. For example, a layout missing both cruise_date and tour_time
    // stops at cruise_date, the first of the two, and reports a name of the form
    // package:id/cruise_date.
    missingId: {
      id = R.id.arrive_and_depart_header;
      TextView arriveAndDepartHeader = ViewBindings.findChildViewById(rootView, id);
      if (arriveAndDepartHeader == null) {
        break missingId;
      }

      id = R.id.availability_count_text;
      TextView availabilityCountText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityCountText == null) {
        break missingId;
      }

      id = R.id.body;
      ScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.clear_selection_button;
      TextView clearSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSelectionButton == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups. A root that is not a CoordinatorLayout
      // fails with ClassCastException after the first five lookups pass and before cruise_date is
      // checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.cruise_date;
      TextView cruiseDate = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDate == null) {
        break missingId;
      }

      id = R.id.cruise_length;
      EditText cruiseLength = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLength == null) {
        break missingId;
      }

      id = R.id.cruise_selector_layout;
      LinearLayout cruiseSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cruiseSelectorLayout == null) {
        break missingId;
      }

      id = R.id.date_mismatch_icon;
      ImageView dateMismatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateMismatchIcon == null) {
        break missingId;
      }

      id = R.id.excursion_port;
      TextView excursionPort = ViewBindings.findChildViewById(rootView, id);
      if (excursionPort == null) {
        break missingId;
      }

      id = R.id.excursion_port_header;
      TextView excursionPortHeader = ViewBindings.findChildViewById(rootView, id);
      if (excursionPortHeader == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.seg_options_container;
      LinearLayout segOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (segOptionsContainer == null) {
        break missingId;
      }

      id = R.id.total_cost;
      TextView totalCost = ViewBindings.findChildViewById(rootView, id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.tour_date;
      TextView tourDate = ViewBindings.findChildViewById(rootView, id);
      if (tourDate == null) {
        break missingId;
      }

      id = R.id.tour_time;
      Spinner tourTime = ViewBindings.findChildViewById(rootView, id);
      if (tourTime == null) {
        break missingId;
      }

      id = R.id.tour_time_description;
      TextView tourTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tourTimeDescription == null) {
        break missingId;
      }

      id = R.id.upcoming_cruises_spinner;
      // A view with this id of a class other than MaterialSpinner fails with ClassCastException at
      // this assignment, not with the missing-view error.
      MaterialSpinner upcomingCruisesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (upcomingCruisesSpinner == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout a second time here; this cannot fail, since the same
      // cast already succeeded above.
      return new ExcursionBookingStep1Binding((CoordinatorLayout) rootView, arriveAndDepartHeader,
          availabilityCountText, body, clearSelectionButton, complete, coordinatorLayout, cruiseDate,
          cruiseLength, cruiseSelectorLayout, dateMismatchIcon, excursionPort, excursionPortHeader,
          optionsContainer, segOptionsContainer, totalCost, tourDate, tourTime, tourTimeDescription,
          upcomingCruisesSpinner);
    }
    // id holds the last lookup attempted, which is the failed one, because id is reassigned before
    // each lookup. getResourceName throws Resources.NotFoundException for an id unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
