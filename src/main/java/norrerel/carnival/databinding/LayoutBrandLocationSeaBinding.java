/*
 * Gives typed access to the one ExpandableListView in the layout_brand_location_sea layout. The
 * inflate overloads create the view tree and delegate to bind. bind either returns an instance
 * with a non-null list or throws a NullPointerException carrying the resource name of the absent
 * id.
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

public final class LayoutBrandLocationSeaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView mainListview;

  private LayoutBrandLocationSeaBinding(@NonNull LinearLayout rootView,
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
  public static LayoutBrandLocationSeaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, and its own layout_ attributes get no parent to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrandLocationSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_brand_location_sea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrandLocationSeaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error path below can name it.
      id = R.id.main_listview;
      ExpandableListView mainListview = ViewBindings.findChildViewById(rootView, id);
      if (mainListview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even though the list
      // was found.
      return new LayoutBrandLocationSeaBinding((LinearLayout) rootView, mainListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
