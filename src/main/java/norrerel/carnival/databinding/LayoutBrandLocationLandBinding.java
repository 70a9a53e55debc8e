/*
 * Binds the single required ExpandableListView of the layout_brand_location_land layout to a typed
 * field. Both inflate overloads inflate the layout without attaching it and hand its root to bind.
 * bind looks the list up by id and either builds the instance or throws a NullPointerException
 * that names the missing id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutBrandLocationLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView mainListview;

  private LayoutBrandLocationLandBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView mainListview) {
    this.rootView = rootView;
    this.mainListview = mainListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrandLocationLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrandLocationLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params from it. Attaching happens separately,
    // so bind sees the layout root and not parent.
    View root = inflater.inflate(R.layout.layout_brand_location_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrandLocationLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only a descendant of rootView can match; the root itself is not searched.
      id = R.id.main_listview;
      ExpandableListView mainListview = ViewBindings.findChildViewById(rootView, id);
      if (mainListview == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. Any other root type throws ClassCastException
      // instead of the missing-view error.
      return new LayoutBrandLocationLandBinding((LinearLayout) rootView, mainListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
