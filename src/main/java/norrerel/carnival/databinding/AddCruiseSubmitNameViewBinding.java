/*
 * Binds the cruise name form: a ScrollView root with an autocomplete text field, a submit button
 * and a description text. inflate creates the tree and calls bind, which resolves all three
 * children by id and returns one holder. An absent child causes an exception naming it.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddCruiseSubmitNameViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView editText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleDescription;

  private AddCruiseSubmitNameViewBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView editText, @NonNull Button submitButton,
      @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.editText = editText;
    this.submitButton = submitButton;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCruiseSubmitNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCruiseSubmitNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.add_cruise_submit_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCruiseSubmitNameViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in order edit_text, submit_button, title_description. The first miss breaks out
    // with id set to it.
    missingId: {
      id = R.id.edit_text;
      // The field is typed AutoCompleteTextView, so callers can set suggestion adapters on it
      // without a cast.
      AutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new AddCruiseSubmitNameViewBinding((ScrollView) rootView, editText, submitButton,
          titleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
