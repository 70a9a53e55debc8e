/*
 * Inflates or binds the ports layout, whose LinearLayout root holds one required child,
 * port_list_layout, exposed as a typed field. Both inflate overloads end in bind, which throws a
 * NullPointerException naming that child's resource if it is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FragmentRatePortsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout portListLayout;

  private FragmentRatePortsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout portListLayout) {
    this.rootView = rootView;
    this.portListLayout = portListLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatePortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatePortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, so bind gets the
    // right view; a true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_rate_ports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatePortsBinding bind(@NonNull View rootView) {
    LinearLayout portListLayout = ViewBindings.findChildViewById(rootView, R.id.port_list_layout);
    if (portListLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.port_list_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
    return new FragmentRatePortsBinding((LinearLayout) rootView, portListLayout);
  }
}
