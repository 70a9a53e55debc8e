/*
 * Binds the detail_item_location layout: a FrameLayout root with text views for title, address and
 * address title, an icon, two LinearLayouts, a FrameLayout map container holding an AirMapView,
 * and a plain View called mapClicker. inflate builds the tree and passes it to bind. bind checks
 * nine ids in field order and throws NullPointerException naming the first absent one. Only when
 * all nine resolve does the private constructor store them next to the root.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.android.airmapview.AirMapView;

import norrerel.carnival.R;

public final class DetailItemLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView icon;

  /**
   * Typed only as View, so any class under map_clicker satisfies the lookup and its assignment
   * cannot fail a cast.
   */
  @NonNull
  public final View mapClicker;

  @NonNull
  public final FrameLayout mapLayout;

  /**
   * The map widget from the AirMapView library; the binding only holds the reference, and nothing
   * here sets the map up.
   */
  @NonNull
  public final AirMapView mapView;

  @NonNull
  public final TextView title;

  private DetailItemLocationBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout addressContainer, @NonNull TextView addressTitle,
      @NonNull LinearLayout body, @NonNull ImageView icon, @NonNull View mapClicker,
      @NonNull FrameLayout mapLayout, @NonNull AirMapView mapView, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.addressTitle = addressTitle;
    this.body = body;
    this.icon = icon;
    this.mapClicker = mapClicker;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true, addView adds the root to parent,
   * which must then be non-null.
   */
  @NonNull
  public static DetailItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from address to title, so the first missing id in that order is the one reported
   * even if several are absent.
   */
  @NonNull
  public static DetailItemLocationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.map_clicker;
      // A plain View lookup, so only the absence of map_clicker, never its class, can end the
      // binding here.
      View mapClicker = ViewBindings.findChildViewById(rootView, id);
      if (mapClicker == null) {
        break missingId;
      }

      id = R.id.map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_view;
      // Casting to AirMapView happens on assignment, so a different view class under map_view
      // throws ClassCastException instead of the missing-id exception.
      AirMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine children resolved; the root is cast to FrameLayout here, so a root of another
      // class fails only at this point.
      return new DetailItemLocationBinding((FrameLayout) rootView, address, addressContainer,
          addressTitle, body, icon, mapClicker, mapLayout, mapView, title);
    }
    // id was assigned just before the lookup that returned null, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
