/*
 * Binds a smaller countdown layout with only a days number and its label inside a LinearLayout
 * root. Both inflate methods build the view and pass it to bind, which finds the two text views
 * and constructs the binding, or throws naming the first one it could not find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * A view binding for {@link LinearLayout} that contains the days until
 * string.
 */
public final class NewsfeedCruiseCoutdownDaysViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysNumber;

  @NonNull
  public final TextView daysUntilText;

  private NewsfeedCruiseCoutdownDaysViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView daysNumber, @NonNull TextView daysUntilText) {
    this.rootView = rootView;
    this.daysNumber = daysNumber;
    this.daysUntilText = daysUntilText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedCruiseCoutdownDaysViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedCruiseCoutdownDaysViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attachToParent true needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.newsfeed_cruise_coutdown_days_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedCruiseCoutdownDaysViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // If days_number is absent, days_until_text is never looked up, so the message names
      // days_number even when both are missing.
      id = R.id.days_number;
      TextView daysNumber = ViewBindings.findChildViewById(rootView, id);
      if (daysNumber == null) {
        break missingId;
      }

      id = R.id.days_until_text;
      TextView daysUntilText = ViewBindings.findChildViewById(rootView, id);
      if (daysUntilText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after both text
      // views were found.
      return new NewsfeedCruiseCoutdownDaysViewBinding((LinearLayout) rootView, daysNumber,
          daysUntilText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
