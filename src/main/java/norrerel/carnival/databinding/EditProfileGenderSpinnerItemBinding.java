/*
 * Binds edit_profile_gender_spinner_item, a layout whose root is itself a TextView, so it has no
 * child lookups and the binding only holds that root.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import norrerel.carnival.R;

public final class EditProfileGenderSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EditProfileGenderSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileGenderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileGenderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent is used only for layout params, and attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.edit_profile_gender_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileGenderSpinnerItemBinding bind(@NonNull View rootView) {
    // The only check bind makes is this one for a null root; there are no child IDs to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView, or this cast throws ClassCastException.
    return new EditProfileGenderSpinnerItemBinding((TextView) rootView);
  }
}
