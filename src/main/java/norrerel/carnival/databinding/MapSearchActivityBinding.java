/*
 * Binds map_search_activity, a FrameLayout root holding an AirMapView, a toolbar, a back button, a
 * DropDownTextView search field and a user-location button. bind looks each one up by ID and
 * constructs the binding only once all five are found; otherwise it throws, naming the first
 * missing one. The fields are public final view references, and the binding holds no other state.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.android.airmapview.AirMapView;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.DropDownTextView;

/**
 * Binding for map_search_activity: a map under a toolbar with a back button and a ship search
 * field, and a button that centres on the user's location.
 */
public final class MapSearchActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AirMapView mapView;

  /**
   * Typed as the app's own DropDownTextView, so the layout must declare that class for the generic
   * lookup's assignment to succeed.
   */
  @NonNull
  public final DropDownTextView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton userLocationButton;

  private MapSearchActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull AirMapView mapView, @NonNull DropDownTextView searchView, @NonNull Toolbar toolbar,
      @NonNull ImageButton userLocationButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mapView = mapView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.userLocationButton = userLocationButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The optional addView afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.map_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // map_view is also used as an ID in map_layout. The lookup is scoped to this root, so the
      // same ID in another layout does not conflict.
      id = R.id.map_view;
      AirMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search_view;
      DropDownTextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_location_button;
      ImageButton userLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (userLocationButton == null) {
        break missingId;
      }

      // The cast to FrameLayout assumes the layout's root type; any other root throws
      // ClassCastException.
      return new MapSearchActivityBinding((FrameLayout) rootView, backButton, mapView, searchView,
          toolbar, userLocationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
