/*
 * Binds the find-a-cruise screen: a RelativeLayout root holding nine Buttons, two CheckBoxes, a
 * horizontal scroller, a progress bar, a RecyclerView, the app's swipe-refresh container and an
 * embedded empty-state layout. Inflation always detaches first and optionally attaches, then bind
 * collects each view by id in a fixed order. The root is cast early and reused as
 * coordinatorLayout. The empty-state subtree is found as a plain View and passed to
 * EmptyStateViewBinding.bind, so callers reach it through a nested binding. The first missing id
 * stops the lookup with a NullPointerException naming that id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.utils.SwipeRefreshLayout;

public final class FindACruiseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clearFiltersButton;

  /**
   * Not a separate child: bind sets it to the root itself, so it and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final Button cruiselineButton;

  @NonNull
  public final CheckBox dealsButton;

  @NonNull
  public final Button destinationButton;

  /**
   * Holds a nested binding, not a view; bind produced it by passing the view found under
   * empty_state_view to EmptyStateViewBinding.bind.
   */
  @NonNull
  public final EmptyStateViewBinding emptyStateView;

  @NonNull
  public final RelativeLayout facMainLayout;

  @NonNull
  public final HorizontalScrollView horizontalScrollview;

  @NonNull
  public final Button lengthButton;

  @NonNull
  public final Button portButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox roundtripButton;

  @NonNull
  public final Button sailMonthButton;

  @NonNull
  public final Button shipButton;

  @NonNull
  public final Button sortButton;

  @NonNull
  public final Button stateroomButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private and reached only from bind once every lookup has succeeded, so no field is ever null.
   */
  private FindACruiseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button clearFiltersButton, @NonNull RelativeLayout coordinatorLayout,
      @NonNull Button cruiselineButton, @NonNull CheckBox dealsButton,
      @NonNull Button destinationButton, @NonNull EmptyStateViewBinding emptyStateView,
      @NonNull RelativeLayout facMainLayout, @NonNull HorizontalScrollView horizontalScrollview,
      @NonNull Button lengthButton, @NonNull Button portButton, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull CheckBox roundtripButton,
      @NonNull Button sailMonthButton, @NonNull Button shipButton, @NonNull Button sortButton,
      @NonNull Button stateroomButton, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.clearFiltersButton = clearFiltersButton;
    this.coordinatorLayout = coordinatorLayout;
    this.cruiselineButton = cruiselineButton;
    this.dealsButton = dealsButton;
    this.destinationButton = destinationButton;
    this.emptyStateView = emptyStateView;
    this.facMainLayout = facMainLayout;
    this.horizontalScrollview = horizontalScrollview;
    this.lengthButton = lengthButton;
    this.portButton = portButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.roundtripButton = roundtripButton;
    this.sailMonthButton = sailMonthButton;
    this.shipButton = shipButton;
    this.sortButton = sortButton;
    this.stateroomButton = stateroomButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindACruiseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindACruiseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the returned root is the
    // screen's RelativeLayout and not parent; attaching then uses addView, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.find_a_cruise_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindACruiseActivityBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.clear_filters_button;
      Button clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      // The root is cast between the first and second lookups: if clear_filters_button is missing
      // the NullPointerException wins, otherwise a root that is not a RelativeLayout throws
      // ClassCastException before any later missing id can be reported.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      id = R.id.cruiseline_button;
      Button cruiselineButton = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineButton == null) {
        break missingId;
      }

      id = R.id.deals_button;
      CheckBox dealsButton = ViewBindings.findChildViewById(rootView, id);
      if (dealsButton == null) {
        break missingId;
      }

      id = R.id.destination_button;
      Button destinationButton = ViewBindings.findChildViewById(rootView, id);
      if (destinationButton == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      // Typed as a plain View because it is wrapped rather than stored, but the null check still
      // applies, so an absent empty-state layout reports empty_state_view.
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      // The nested bind runs at once, before fac_main_layout and the later ids are checked, so
      // anything it throws comes ahead of those lookups.
      EmptyStateViewBinding binding_emptyStateView = EmptyStateViewBinding.bind(emptyStateView);

      id = R.id.fac_main_layout;
      RelativeLayout facMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (facMainLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_scrollview;
      HorizontalScrollView horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.length_button;
      Button lengthButton = ViewBindings.findChildViewById(rootView, id);
      if (lengthButton == null) {
        break missingId;
      }

      id = R.id.port_button;
      Button portButton = ViewBindings.findChildViewById(rootView, id);
      if (portButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.roundtrip_button;
      CheckBox roundtripButton = ViewBindings.findChildViewById(rootView, id);
      if (roundtripButton == null) {
        break missingId;
      }

      id = R.id.sail_month_button;
      Button sailMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (sailMonthButton == null) {
        break missingId;
      }

      id = R.id.ship_button;
      Button shipButton = ViewBindings.findChildViewById(rootView, id);
      if (shipButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.stateroom_button;
      Button stateroomButton = ViewBindings.findChildViewById(rootView, id);
      if (stateroomButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // This is norrerel.carnival.utils.SwipeRefreshLayout, not the androidx one. A view of
      // another type under this id throws ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly; many share the Button
      // type, so a swap would still compile and bind the wrong button to a field.
      return new FindACruiseActivityBinding((RelativeLayout) rootView, clearFiltersButton,
          coordinatorLayout, cruiselineButton, dealsButton, destinationButton,
          binding_emptyStateView, facMainLayout, horizontalScrollview, lengthButton, portButton,
          progressBar, recyclerView, roundtripButton, sailMonthButton, shipButton, sortButton,
          stateroomButton, swipeRefreshLayout);
    }
    // Because the lookups run in the order above, a layout lacking both port_button and
    // sort_button reports port_button, since the break fires at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
