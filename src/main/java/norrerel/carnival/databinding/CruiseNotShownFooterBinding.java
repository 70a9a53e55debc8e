/*
 * Wraps the footer layout R.layout.cruise_not_shown_footer, whose LinearLayout root must contain
 * one Button. inflate builds the tree and bind resolves that button, throwing if it is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CruiseNotShownFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cruiseNotShownButton;

  private CruiseNotShownFooterBinding(@NonNull LinearLayout rootView,
      @NonNull Button cruiseNotShownButton) {
    this.rootView = rootView;
    this.cruiseNotShownButton = cruiseNotShownButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CruiseNotShownFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CruiseNotShownFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the footer root. Requested attachment is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.cruise_not_shown_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CruiseNotShownFooterBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still holding the button's ID, which the error path
    // turns into a resource name.
    missingId: {
      id = R.id.cruise_not_shown_button;
      Button cruiseNotShownButton = ViewBindings.findChildViewById(rootView, id);
      if (cruiseNotShownButton == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after the button has been found.
      return new CruiseNotShownFooterBinding((LinearLayout) rootView, cruiseNotShownButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
