/*
 * Binds the clear-all-selections row from clear_all_selections_list_item, which has no children
 * looked up by id. The root LinearLayout is exposed both as rootView and as container. bind can
 * fail only on a null root or a root of another type.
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

public final class ClearAllSelectionsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private ClearAllSelectionsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearAllSelectionsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearAllSelectionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clear_all_selections_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearAllSelectionsListItemBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null root is checked at run time, before the cast, and reported as
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a LinearLayout; otherwise ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    return new ClearAllSelectionsListItemBinding((LinearLayout) rootView, container);
  }
}
