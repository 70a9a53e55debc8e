/*
 * Binds the bad_rating_dialog layout, which has no required child views, so the binding only wraps
 * its LinearLayout root. inflate works as in the other bindings, but bind has no id lookups.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import norrerel.carnival.R;

public final class BadRatingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BadRatingDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadRatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bad_rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadRatingDialogBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else touches rootView, and casting null succeeds; this check stops
    // a null root from producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BadRatingDialogBinding((LinearLayout) rootView);
  }
}
