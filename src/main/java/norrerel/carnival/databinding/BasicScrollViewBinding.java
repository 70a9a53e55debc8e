/*
 * Wraps an inflated basic_scroll_view layout and exposes the LinearLayout inside the ScrollView as
 * linearLayout. inflate passes the new root to bind, which requires that one child.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for basic_scroll_view: a scrolling column that callers fill with views.
 */
public final class BasicScrollViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The container that callers add content to; getRoot returns the enclosing ScrollView, not this
   * layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private BasicScrollViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches the root when asked, and throws
    // NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.basic_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicScrollViewBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, a failed lookup always reports linear_layout.
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after the child was found.
      return new BasicScrollViewBinding((ScrollView) rootView, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
