/*
 * Wraps the full_review_child_fragment_layout layout, whose root is itself the one view exposed.
 * inflate builds the view tree and passes it to bind, which casts the root twice into the private
 * root and childFragmentLinearLayout; no child lookups happen, so nothing can be reported as
 * missing.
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

public final class FullReviewChildFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout childFragmentLinearLayout;

  private FullReviewChildFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childFragmentLinearLayout) {
    this.rootView = rootView;
    this.childFragmentLinearLayout = childFragmentLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullReviewChildFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullReviewChildFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.full_review_child_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullReviewChildFragmentLayoutBinding bind(@NonNull View rootView) {
    // Guards the null case explicitly because bind has no lookup that would otherwise fail on a
    // null root with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout childFragmentLinearLayout = (LinearLayout) rootView;

    return new FullReviewChildFragmentLayoutBinding((LinearLayout) rootView,
        childFragmentLinearLayout);
  }
}
