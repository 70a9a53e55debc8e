/*
 * Holds typed references to the three child views of the excursion_booking_option_edit_text_item
 * layout, rooted in a LinearLayout. Both inflate overloads end in bind, which requires
 * additional_info, description and edit_text to exist, in that order, before constructing the
 * binding. The first one missing is named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionBookingOptionEditTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText editText;

  /**
   * Only bind calls this, so the fields are set exactly once and are never null.
   */
  private ExcursionBookingOptionEditTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalInfo, @NonNull TextView description,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.description = description;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingOptionEditTextItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent type to build LayoutParams
    // from, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcursionBookingOptionEditTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.excursion_booking_option_edit_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingOptionEditTextItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for the message: if description and edit_text are both absent, only
    // description is reported.
    missingId: {
      id = R.id.additional_info;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type fails with ClassCastException
      // only after all three lookups succeed.
      return new ExcursionBookingOptionEditTextItemBinding((LinearLayout) rootView, additionalInfo,
          description, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
