/*
 * Binds the cruise_detail_cabin_activity layout, a RelativeLayout root containing a TextView named
 * cabin and a LinearLayout named cabinContainer. inflate builds the view tree and passes it to
 * bind. bind looks up cabin, then cabin_container, and returns a binding only if both exist;
 * otherwise it throws with the missing ID's resource name.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CruiseDetailCabinActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cabin;

  @NonNull
  public final LinearLayout cabinContainer;

  private CruiseDetailCabinActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cabin, @NonNull LinearLayout cabinContainer) {
    this.rootView = rootView;
    this.cabin = cabin;
    this.cabinContainer = cabinContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CruiseDetailCabinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CruiseDetailCabinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cruise_detail_cabin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CruiseDetailCabinActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If cabin is missing, id still equals R.id.cabin on exit and cabin_container is never
    // searched; if only cabin_container is missing, id equals R.id.cabin_container.
    missingId: {
      id = R.id.cabin;
      TextView cabin = ViewBindings.findChildViewById(rootView, id);
      if (cabin == null) {
        break missingId;
      }

      id = R.id.cabin_container;
      LinearLayout cabinContainer = ViewBindings.findChildViewById(rootView, id);
      if (cabinContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found, so a wrong root
      // type shows up as ClassCastException, not as a missing-ID error.
      return new CruiseDetailCabinActivityBinding((RelativeLayout) rootView, cabin, cabinContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
