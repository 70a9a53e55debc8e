/*
 * Binds the filter screen's layout to typed fields: a ScrollView root holding six RelativeLayouts
 * whose ids end in _filter, plus one button. inflate creates
 * R.layout.find_a_cruise_filter_fragment and passes its root to bind. bind looks up the seven
 * views in a fixed order and returns a binding only when all are present. The first absent id ends
 * the search and is reported by resource name in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Fields are final and set once, so a binding always refers to the views of the single inflated
 * layout it was built from.
 */
public final class FindACruiseFilterFragmentBinding implements ViewBinding {
  /**
   * The ScrollView root, which getRoot returns with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout cruiselineFilter;

  @NonNull
  public final RelativeLayout destinationFilter;

  /**
   * The only Button field; the other six fields are RelativeLayouts.
   */
  @NonNull
  public final Button emptyStateAskQuestionButton;

  @NonNull
  public final RelativeLayout lengthFilter;

  @NonNull
  public final RelativeLayout portFilter;

  @NonNull
  public final RelativeLayout sailMonthFilter;

  @NonNull
  public final RelativeLayout shipFilter;

  private FindACruiseFilterFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout cruiselineFilter, @NonNull RelativeLayout destinationFilter,
      @NonNull Button emptyStateAskQuestionButton, @NonNull RelativeLayout lengthFilter,
      @NonNull RelativeLayout portFilter, @NonNull RelativeLayout sailMonthFilter,
      @NonNull RelativeLayout shipFilter) {
    this.rootView = rootView;
    this.cruiselineFilter = cruiselineFilter;
    this.destinationFilter = destinationFilter;
    this.emptyStateAskQuestionButton = emptyStateAskQuestionButton;
    this.lengthFilter = lengthFilter;
    this.portFilter = portFilter;
    this.sailMonthFilter = sailMonthFilter;
    this.shipFilter = shipFilter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_* attributes on the root are not applied and the caller
   * must attach the ScrollView itself.
   */
  @NonNull
  public static FindACruiseFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindACruiseFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false yields parent-typed layout params and keeps root
    // pointing at the ScrollView rather than at parent.
    View root = inflater.inflate(R.layout.find_a_cruise_filter_fragment, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindACruiseFilterFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run cruiseline, destination, ask-question button, length, port, sail month, then
    // ship. With several ids missing, only the first in this order is reported.
    missingId: {
      id = R.id.cruiseline_filter;
      RelativeLayout cruiselineFilter = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineFilter == null) {
        break missingId;
      }

      id = R.id.destination_filter;
      RelativeLayout destinationFilter = ViewBindings.findChildViewById(rootView, id);
      if (destinationFilter == null) {
        break missingId;
      }

      id = R.id.empty_state_ask_question_button;
      Button emptyStateAskQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateAskQuestionButton == null) {
        break missingId;
      }

      id = R.id.length_filter;
      RelativeLayout lengthFilter = ViewBindings.findChildViewById(rootView, id);
      if (lengthFilter == null) {
        break missingId;
      }

      id = R.id.port_filter;
      RelativeLayout portFilter = ViewBindings.findChildViewById(rootView, id);
      if (portFilter == null) {
        break missingId;
      }

      id = R.id.sail_month_filter;
      RelativeLayout sailMonthFilter = ViewBindings.findChildViewById(rootView, id);
      if (sailMonthFilter == null) {
        break missingId;
      }

      id = R.id.ship_filter;
      RelativeLayout shipFilter = ViewBindings.findChildViewById(rootView, id);
      if (shipFilter == null) {
        break missingId;
      }

      // The ScrollView cast happens after all seven lookups, so a wrong root type throws
      // ClassCastException instead of the missing-view error.
      return new FindACruiseFilterFragmentBinding((ScrollView) rootView, cruiselineFilter,
          destinationFilter, emptyStateAskQuestionButton, lengthFilter, portFilter, sailMonthFilter,
          shipFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the fixed prefix followed by the full resource name of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
