/*
 * Binds map_layout, a FrameLayout root with a single AirMapView that bind finds by ID and stores
 * alongside the root. Both inflate overloads inflate the layout and then call bind.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.android.airmapview.AirMapView;

import norrerel.carnival.R;

/**
 * Binding for map_layout, a screen-filling map.
 */
public final class MapLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AirMapView mapView;

  private MapLayoutBinding(@NonNull FrameLayout rootView, @NonNull AirMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the view is not attached here. addView below attaches
    // it only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_view;
      AirMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's root type, and a mismatched root throws
      // ClassCastException. A missing map_view instead throws the NullPointerException below,
      // naming its resource.
      return new MapLayoutBinding((FrameLayout) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
