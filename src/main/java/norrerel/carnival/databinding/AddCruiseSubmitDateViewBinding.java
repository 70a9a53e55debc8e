/*
 * Binds the cruise date and length form, a ScrollView root with a date text, a length field and a
 * save button. inflate builds the view and calls bind, which finds the three children by id and
 * also stores the root under a second name. A missing child produces an exception naming it.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddCruiseSubmitDateViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView cruiseDate;

  @NonNull
  public final EditText cruiseLength;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  private AddCruiseSubmitDateViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView cruiseDate, @NonNull EditText cruiseLength, @NonNull Button saveButton,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cruiseDate = cruiseDate;
    this.cruiseLength = cruiseLength;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCruiseSubmitDateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCruiseSubmitDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to the given parent by hand, which requires that parent to
    // be non-null.
    View root = inflater.inflate(R.layout.add_cruise_submit_date_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCruiseSubmitDateViewBinding bind(@NonNull View rootView) {
    int id;
    // The three child lookups stop at the first null, leaving id on that view.
    missingId: {
      id = R.id.cruise_date;
      TextView cruiseDate = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDate == null) {
        break missingId;
      }

      id = R.id.cruise_length;
      EditText cruiseLength = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLength == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The scroll view is the layout's root itself
      ScrollView scrollView = (ScrollView) rootView;

      // rootView and scrollView end up as the same object, so getRoot and the scrollView field
      // refer to one view.
      return new AddCruiseSubmitDateViewBinding((ScrollView) rootView, cruiseDate, cruiseLength,
          saveButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
